/*
 * Drives a progress screen for one exercise id, or for the special ids SL_BODY_WEIGHT and
 * SL_TOTAL_WEIGHT, through a set of read-only state flows. initialize stores the id and calls
 * updateData. updateData loads settings, workouts, the program definition and exercises from
 * DatabaseRepository, chooses a button layout from the id or the exercise goal type, and then
 * emits chart entries from calculateProgressDataEntries. Each toggle handler flips a stored
 * preference and reruns updateData with the saved id. Before initialize, a toggle changes only the
 * preference.
 */
package com.belvaro.app.compose.screen.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.app.compose.screen.progress.util.calculateProgressDataEntries
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

/**
 * The parameter of updateData and a local in onExerciseBookmarkToggled shadow the exerciseId
 * field, which is why this warning is suppressed.
 */
@Suppress("NAME_SHADOWING")
class ProgressViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val databaseRepository: DatabaseRepository,
    private val progressPrefsRepository: ProgressPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Theme and pro status are read once, at construction, and are not refreshed by any method
     * here.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()
    private val _isPro = MutableStateFlow(featureRepository.hasProSubscription())
    val isPro = _isPro.asStateFlow()
    private val _entriesFlow = MutableStateFlow<List<Pair<ProgressDataEntry, Float>>>(emptyList())
    val entriesFlow = _entriesFlow.asStateFlow()
    private val _exerciseBookmarkedFlow = MutableStateFlow<Boolean?>(null)
    val exerciseBookmarkedFlow = _exerciseBookmarkedFlow.asStateFlow()
    /**
     * Each pair starts with false. The second value mirrors the saved toggle, and e1rm, volume and
     * reps also require a pro subscription. The state stays like this until updateData emits a
     * layout.
     */
    private val _visibleButtonsFlow =
        MutableStateFlow(
            VisibleButtons(
                weightVisibleEnabled = Pair(false, progressPrefsRepository.isToggleWeightEnabled),
                e1rmVisibleEnabled = Pair(
                    false,
                    progressPrefsRepository.isToggleE1rmEnabled && featureRepository.hasProSubscription()
                ),
                volumeVisibleEnabled = Pair(
                    false,
                    progressPrefsRepository.isToggleVolumeEnabled && featureRepository.hasProSubscription()
                ),
                repsVisibleEnabled = Pair(
                    false,
                    progressPrefsRepository.isToggleRepsEnabled && featureRepository.hasProSubscription()
                )
            )
        )
    val visibleButtonsFlow = _visibleButtonsFlow.asStateFlow()
    private val _selectedEntryFlow = MutableStateFlow<ProgressDataEntry?>(null)
    val selectedEntryFlow = _selectedEntryFlow.asStateFlow()
    /**
     * Holds the exercise id and its name. The name is null for SL_BODY_WEIGHT and SL_TOTAL_WEIGHT,
     * and the whole value stays null until updateData resolves the id.
     */
    private val _exerciseIdAndNameFlow = MutableStateFlow<Pair<String, String?>?>(null)
    val exerciseIdAndNameFlow = _exerciseIdAndNameFlow.asStateFlow()
    /**
     * Only initialize sets this. Toggle handlers reload data only when it is non-null.
     */
    private var exerciseId: String? = null

    /**
     * In the body-weight layout, every first value is false. Only weight gets a true second value,
     * and it ignores the saved toggle.
     */
    private suspend fun updateButtonVisibilityForBodyWeight() {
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
     * Emits the same values as the body-weight layout.
     */
    private suspend fun updateButtonVisibilityForTimeExercise() {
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
     * Total weight marks only weight and e1rm with true. As in every layout, e1rm enabled still
     * needs both the toggle and pro.
     */
    private suspend fun updateButtonVisibilityForTotalWeight() {
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(true, progressPrefsRepository.isToggleWeightEnabled),
                e1rmVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleE1rmEnabled && featureRepository.hasProSubscription()
                ),
                volumeVisibleEnabled = Pair(false, false),
                repsVisibleEnabled = Pair(false, false)
            )
        )
    }

    /**
     * Weight exercises mark all four with true. Weight enabled follows its toggle alone, while the
     * other three also need pro.
     */
    private suspend fun updateButtonVisibilityForWeightExercise() {
        _visibleButtonsFlow.emit(
            VisibleButtons(
                weightVisibleEnabled = Pair(true, progressPrefsRepository.isToggleWeightEnabled),
                e1rmVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleE1rmEnabled && featureRepository.hasProSubscription()
                ),
                volumeVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleVolumeEnabled && featureRepository.hasProSubscription()
                ),
                repsVisibleEnabled = Pair(
                    true,
                    progressPrefsRepository.isToggleRepsEnabled && featureRepository.hasProSubscription()
                )
            )
        )
    }

    /**
     * Each call launches its own coroutine, and nothing here cancels an earlier one. Several rapid
     * toggles can therefore run loads side by side.
     */
    private fun updateData(exerciseId: String) {
        viewModelScope.launch {
            // The two special ids have no bookmark state, so null is emitted rather than false.
            if (exerciseId == "SL_TOTAL_WEIGHT" || exerciseId == "SL_BODY_WEIGHT") {
                _exerciseBookmarkedFlow.emit(null)
            } else {
                _exerciseBookmarkedFlow.emit(exerciseId in progressPrefsRepository.bookmarkedExerciseIds)
            }

            _entriesFlow.emit(_entriesFlow.value)

            // The database settings value wins. Shared prefs are used when the settings row or its
            // unit field is null.
            val weightUnit =
                databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()

            val bodyWeightUnit =
                databaseRepository.getSettings()?.bodyweightUnit
                    ?: sharedPrefsRepository.getBodyWeightUnit()

            val workouts = databaseRepository.getAllWorkouts()
            // The program id falls back to "SL5x5". If no definition is found, the coroutine ends
            // with buttons, name and entries left as they were.
            val program = databaseRepository.getProgramDefinition(
                id = databaseRepository.getSettings()?.workoutProgram
                    ?: "SL5x5"
            ) ?: return@launch
            val exercises = databaseRepository.getAllExercises()
            when (exerciseId) {
                "SL_BODY_WEIGHT" -> {
                    updateButtonVisibilityForBodyWeight()
                    _exerciseIdAndNameFlow.emit(exerciseId to null)
                }
                "SL_TOTAL_WEIGHT" -> {
                    updateButtonVisibilityForTotalWeight()
                    _exerciseIdAndNameFlow.emit(exerciseId to null)
                }
                else -> {
                    // For an unknown id, the coroutine stops before emitting a name or entries. A
                    // null goalType stops it after the name is emitted.
                    val exercise = exercises.firstOrNull { it.id == exerciseId } ?: return@launch
                    _exerciseIdAndNameFlow.emit(exercise.id to exercise.name)
                    // Both GoalType branches are handled. A TIME exercise gets the same layout as
                    // body weight.
                    when (exercise.goalType ?: return@launch) {
                        Exercise.GoalType.WEIGHT -> updateButtonVisibilityForWeightExercise()
                        Exercise.GoalType.TIME -> updateButtonVisibilityForTimeExercise()
                    }
                }
            }


            // Entries are computed from the raw id, whichever layout branch ran. The special ids
            // are also passed straight to calculateProgressDataEntries.
            _entriesFlow.emit(
                calculateProgressDataEntries(
                    currentProgram = program,
                    allWorkouts = workouts,
                    exerciseId = exerciseId,
                    weightUnit = weightUnit,
                    bodyWeightUnit = bodyWeightUnit
                )
            )
        }
    }

    fun initialize(exerciseId: String) {
        this.exerciseId = exerciseId

        updateData(exerciseId)
    }

    /**
     * Persists the inverted toggle, then reloads so that the button states and entries reflect the
     * new preference.
     */
    fun onE1rmButtonToggled() {
        progressPrefsRepository.setToggleE1rmEnabled(!progressPrefsRepository.isToggleE1rmEnabled)
        exerciseId?.let { updateData(it) }
    }

    fun onEntrySelected(selectedEntry: ProgressDataEntry?) {
        // tryEmit on a MutableStateFlow always succeeds. Passing null clears the selection.
        _selectedEntryFlow.tryEmit(selectedEntry)
    }

    fun onExerciseBookmarkToggled() {
        viewModelScope.launch {
            // Without a prior initialize, nothing happens.
            val exerciseId = exerciseId ?: return@launch
            val bookmarkedExerciseIds = progressPrefsRepository.bookmarkedExerciseIds

            // isRemoved is true when the id is already bookmarked. In that case it is removed and
            // false is emitted. Otherwise it is appended and true is emitted.
            val isRemoved = exerciseId in bookmarkedExerciseIds
            if (isRemoved) {
                // The stored list is copied before the change, and the new list is written back
                // whole.
                progressPrefsRepository.setBookmarkedExerciseIds(
                    bookmarkedExerciseIds.toMutableList().apply { remove(exerciseId) })
            } else {
                progressPrefsRepository.setBookmarkedExerciseIds(
                    bookmarkedExerciseIds.toMutableList().apply { add(exerciseId) })
            }

            _exerciseBookmarkedFlow.emit(!isRemoved)
        }
    }

    fun onRepsButtonToggled() {
        progressPrefsRepository.setToggleRepsEnabled(!progressPrefsRepository.isToggleRepsEnabled)
        exerciseId?.let { updateData(it) }
    }

    fun onVolumeButtonToggled() {
        progressPrefsRepository.setToggleVolumeEnabled(
            !progressPrefsRepository.isToggleVolumeEnabled)
        exerciseId?.let { updateData(it) }
    }

    fun onWeightButtonToggled() {
        progressPrefsRepository.setToggleWeightEnabled(
            !progressPrefsRepository.isToggleWeightEnabled)
        exerciseId?.let { updateData(it) }
    }

    /**
     * The first value of each pair is set per layout, and the second comes from the saved toggles.
     * For example, a WEIGHT exercise with the volume toggle on but no pro subscription gets
     * volumeVisibleEnabled = (true, false).
     */
    data class VisibleButtons(
        val weightVisibleEnabled: Pair<Boolean, Boolean>,
        val e1rmVisibleEnabled: Pair<Boolean, Boolean>,
        val volumeVisibleEnabled: Pair<Boolean, Boolean>,
        val repsVisibleEnabled: Pair<Boolean, Boolean>
    )
}
