/*
 * Holds the UI state of an exercise progress screen as read-only StateFlows: theme, pro status,
 * chart entries, bookmark state, button layout, selected chart point, and exercise id with name.
 * `initialize` must run first, because it stores the id that every later reload uses. Each toggle
 * handler flips a stored preference and reruns `updateData`. `updateData` reads settings,
 * workouts, the program definition and exercises from the database, picks a button layout by id or
 * goal type, then emits freshly computed entries.
 */
package com.belvaro.compose.screen.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.compose.screen.progress.util.calculateProgressDataEntries
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

/**
 * A [ViewModel] for the exercise progress screens.
 */
class ProgressViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val databaseRepository: DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Read once at construction with `false`; nothing in this class updates it afterwards.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * A snapshot taken at construction; a later change in subscription is not reflected here or in
     * `_visibleButtonsFlow`.
     */
    private val _isPro = MutableStateFlow(featureRepository.hasProSubscription())
    private val isPro = _isPro.asStateFlow()

    /**
     * Empty until the first `updateData` coroutine reaches its final emit, and kept unchanged
     * whenever that coroutine returns early.
     */
    private val _entriesFlow = MutableStateFlow<List<Pair<ProgressDataEntry, Float>>>(emptyList())
    val entriesFlow: StateFlow<List<Pair<ProgressDataEntry, Float>>> =
        _entriesFlow.asStateFlow()

    /**
     * Stays null before `initialize` and for the ids SL_TOTAL_WEIGHT and SL_BODY_WEIGHT; it is
     * true or false for every other id.
     */
    private val _exerciseBookmarkedFlow = MutableStateFlow<Boolean?>(null)
    val exerciseBookmarkedFlow: StateFlow<Boolean?> = _exerciseBookmarkedFlow.asStateFlow()

    /**
     * Every first component starts false; each second component comes from the stored toggle, and
     * for e1rm, volume and reps it also needs a pro subscription.
     */
    private val _visibleButtonsFlow = MutableStateFlow(
        VisibleButtons(
            weightVisibleEnabled = Pair(
                first = false,
                second = progressPrefsRepository.isToggleWeightEnabled()
            ),
            e1rmVisibleEnabled = Pair(
                first = false,
                second = progressPrefsRepository.isToggleE1rmEnabled() &&
                        featureRepository.hasProSubscription()
            ),
            volumeVisibleEnabled = Pair(
                first = false,
                second = progressPrefsRepository.isToggleVolumeEnabled() &&
                        featureRepository.hasProSubscription()
            ),
            repsVisibleEnabled = Pair(
                first = false,
                second = progressPrefsRepository.isToggleRepsEnabled() &&
                        featureRepository.hasProSubscription()
            )
        )
    )
    val visibleButtonsFlow: StateFlow<VisibleButtons> = _visibleButtonsFlow.asStateFlow()

    /**
     * Written only by `onEntrySelected`; passing null clears the selection.
     */
    private val _selectedEntryFlow = MutableStateFlow<ProgressDataEntry?>(null)
    val selectedEntryFlow: StateFlow<ProgressDataEntry?> = _selectedEntryFlow.asStateFlow()

    /**
     * Holds the id with the exercise name, or with null for the two SL_ ids. It stays null until a
     * reload gets past the program lookup.
     */
    private val _exerciseIdAndNameFlow = MutableStateFlow<Pair<String, String?>?>(null)
    val exerciseIdAndNameFlow: StateFlow<Pair<String, String?>?> =
        _exerciseIdAndNameFlow.asStateFlow()

    /**
     * Null until `initialize`; while it is null, the toggle and bookmark handlers do nothing.
     */
    private var exerciseId: String? = null

    /**
     * Sets the exercise ID and the initial data. Must be called as first method, when creating this view model.
     */
    fun initialize(exerciseId: String) {
        // Stored before loading so that later toggle handlers can reload the same exercise.
        this.exerciseId = exerciseId
        updateData(exerciseId)
    }

    /**
     * Exposes the private read-only flow through a function rather than a property.
     */
    fun isPro(): StateFlow<Boolean> = isPro

    /**
     * Should be called when the user toggled the "e1rm" button.
     */
    fun onE1rmButtonToggled() {
        // The stored flag is flipped first, so the reload's button layout reads the new value. No
        // flow mirrors these preferences, so only the reload updates the buttons.
        progressPrefsRepository.setToggleE1rmEnabled(!progressPrefsRepository.isToggleE1rmEnabled())

        exerciseId?.let {
            updateData(it)
        }
    }

    /**
     * Should be called when a data point on the chart gets selected.
     *
     * @param selectedEntry The selected data point.
     */
    fun onEntrySelected(selectedEntry: ProgressDataEntry?) {
        // On a MutableStateFlow, `tryEmit` never suspends and always succeeds.
        _selectedEntryFlow.tryEmit(selectedEntry)
    }

    /**
     * Should be called when the user taps on the bookmark icon.
     */
    fun onExerciseBookmarkToggled() {
        viewModelScope.launch {
            exerciseId?.let {
                val bookmarks = progressPrefsRepository.getBookmarkedExerciseIds().toMutableList()
                // `wasBookmarked` records membership before the change, and the `also` block then
                // removes or adds the id. Example: list [a] and id a gives `wasBookmarked` true
                // and an empty list, so the code emits false.
                val wasBookmarked = bookmarks.contains(it).also { contained ->
                    if (contained) {
                        // `remove` drops only the first matching occurrence.
                        bookmarks.remove(it)
                    } else {
                        bookmarks.add(it)
                    }
                }

                // Persisted before the emit, so a reload started afterwards reads the same
                // membership that is emitted.
                progressPrefsRepository.setBookmarkedExerciseIds(bookmarks)
                _exerciseBookmarkedFlow.emit(!wasBookmarked)
            }
        }
    }

    /**
     * Should be called when the user toggled the "reps" button.
     */
    fun onRepsButtonToggled() {
        progressPrefsRepository.setToggleRepsEnabled(!progressPrefsRepository.isToggleRepsEnabled())

        exerciseId?.let {
            updateData(it)
        }
    }

    /**
     * Should be called when the user toggled the "volume" button.
     */
    fun onVolumeButtonToggled() {
        progressPrefsRepository.setToggleVolumeEnabled(!progressPrefsRepository.isToggleVolumeEnabled())

        exerciseId?.let {
            updateData(it)
        }
    }

    /**
     * Should be called when the user toggled the "weight" button.
     */
    fun onWeightButtonToggled() {
        progressPrefsRepository.setToggleWeightEnabled(!progressPrefsRepository.isToggleWeightEnabled())

        exerciseId?.let {
            updateData(it)
        }
    }

    /**
     * Weight gets (false, true); all others get (false, false). Stored preferences and pro status
     * are not consulted.
     */
    private suspend fun updateButtonVisibilityForBodyWeight() {
        // for body weight progress only show the weight button
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(false, true),
                e1rmVisibleEnabled = Pair(false, false),
                volumeVisibleEnabled = Pair(false, false),
                repsVisibleEnabled = Pair(false, false)
            )
        )
    }

    /**
     * Emits the same layout as body weight.
     */
    private suspend fun updateButtonVisibilityForTimeExercise() {
        // for time progress only show the weight button
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(false, true),
                e1rmVisibleEnabled = Pair(false, false),
                volumeVisibleEnabled = Pair(false, false),
                repsVisibleEnabled = Pair(false, false)
            )
        )
    }

    /**
     * Weight and e1rm get a true first component; e1rm's second component also needs pro. Volume
     * and reps get (false, false).
     */
    private suspend fun updateButtonVisibilityForTotalWeight() {
        // for total weight progress only show the weight and e1rm buttons
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(true, progressPrefsRepository.isToggleWeightEnabled()),
                e1rmVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleE1rmEnabled() && featureRepository.hasProSubscription()
                ),
                volumeVisibleEnabled = Pair(false, false),
                repsVisibleEnabled = Pair(false, false)
            )
        )
    }

    /**
     * All four get a true first component; e1rm, volume and reps still need pro for their second
     * component.
     */
    private suspend fun updateButtonVisibilityForWeightExercise() {
        // for weight progress show the weight, e1rm, volume and reps buttons
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(true, progressPrefsRepository.isToggleWeightEnabled()),
                e1rmVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleE1rmEnabled() && featureRepository.hasProSubscription()
                ),
                volumeVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleVolumeEnabled() && featureRepository.hasProSubscription()
                ),
                repsVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleRepsEnabled() && featureRepository.hasProSubscription()
                )
            )
        )
    }

    /**
     * Updates the progress data based on the given exercise id.
     */
    private fun updateData(exerciseId: String) {
        // Each call starts its own coroutine in `viewModelScope`, so quick successive toggles can
        // run reloads that overlap.
        viewModelScope.launch {
            // The two SL_ ids have no bookmark, so the screen receives null for them.
            if (exerciseId != "SL_TOTAL_WEIGHT" && exerciseId != "SL_BODY_WEIGHT") {
                val isBookmarked = progressPrefsRepository.getBookmarkedExerciseIds().contains(exerciseId)
                _exerciseBookmarkedFlow.emit(isBookmarked)
            } else {
                _exerciseBookmarkedFlow.emit(null)
            }

            _entriesFlow.emit(_entriesFlow.value)

            // A unit from the database settings wins; shared prefs are used when the settings or
            // the field are null. Settings are fetched separately for each of the three values.
            val weightUnit = databaseRepository.getSettings()?.weightUnit
                    ?: sharedPrefsRepository.getWeightUnit()
            val bodyWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
                ?: sharedPrefsRepository.getBodyWeightUnit()
            val workouts = databaseRepository.getAllWorkouts()

            // Falls back to "SL5x5" when there are no settings or no program is set.
            val workoutProgram = databaseRepository
                .getSettings()?.workoutProgram ?: "SL5x5"

            // Without a definition, the coroutine ends after the bookmark emit, and buttons, name
            // and entries keep their previous values.
            val program = databaseRepository.getProgramDefinition(workoutProgram)
                ?: return@launch

            val exercises = databaseRepository.getAllExercises()

            when {
                exerciseId == "SL_BODY_WEIGHT" -> {
                    updateButtonVisibilityForBodyWeight()
                    _exerciseIdAndNameFlow.emit(Pair(exerciseId, null))
                }
                exerciseId == "SL_TOTAL_WEIGHT" -> {
                    updateButtonVisibilityForTotalWeight()
                    _exerciseIdAndNameFlow.emit(Pair(exerciseId, null))
                }
                else -> {
                    // An id matching no exercise stops here, after bookmark state was already
                    // emitted but before buttons or entries change.
                    val exercise = exercises.firstOrNull { exercise ->
                        exercise.id == exerciseId
                    } ?: return@launch

                    _exerciseIdAndNameFlow.emit(Pair(exercise.id, exercise.name))

                    // WEIGHT and TIME replace the button layout. A null goal stops before entries
                    // are computed. Any other goal keeps the current layout and still computes
                    // entries.
                    when (exercise.goalType) {
                        Exercise.GoalType.WEIGHT -> updateButtonVisibilityForWeightExercise()
                        Exercise.GoalType.TIME -> updateButtonVisibilityForTimeExercise()
                        null -> return@launch
                        else -> {}
                    }
                }
            }

            // The special SL_ ids go through this same call, passed as the id.
            val entries = calculateProgressDataEntries(
                program, workouts, exerciseId, weightUnit, bodyWeightUnit
            )

            _entriesFlow.emit(entries)
        }
    }

    /**
     * Each property pairs two booleans, read as first and second by the layout functions above.
     */
    data class VisibleButtons(
        val weightVisibleEnabled: Pair<Boolean, Boolean>,
        val e1rmVisibleEnabled: Pair<Boolean, Boolean>,
        val volumeVisibleEnabled: Pair<Boolean, Boolean>,
        val repsVisibleEnabled: Pair<Boolean, Boolean>
    )
}
