/*
 * Backs a screen for editing one exercise of a workout program by keeping a working copy in
 * `exercise`, whose setter reruns updateUi so every state flow the screen reads is rebuilt from
 * the new value. The event handlers below build a changed copy and assign it back, so the data
 * path is handler, then setter, then one cancellable background refresh. Changing a set's weight
 * records the set's pre-edit weight, a focus change compares against that record and may ask for a
 * recalculate dialog, and the dialog result regenerates Madcow, ramp or back-off sets and clears
 * the record. initialExercise is meant to be assigned once, after previewWeight and
 * workoutDefinition, because its setter reads both. Clearing the ViewModel starts a sync with the
 * server that outlives it.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.data.util.applySettingsCopying
import com.belvaro.compose.data.util.changeSetsReps
import com.belvaro.compose.data.util.convertForExercise
import com.belvaro.compose.data.util.convertWeight
import com.belvaro.compose.screen.copy_settings.CopiedSettings
import com.belvaro.compose.screen.form.FormVideoData
import com.belvaro.compose.screen.progress.util.getE1rm
import com.belvaro.compose.ui3.plate_calculator.PlateCalculatorUiState
import com.belvaro.compose.util.generatePlateCalculatorUiState
import com.belvaro.compose.util.updateExercise
import com.belvaro.core2.api.util.regenerateBackoffSets
import com.belvaro.core2.api.util.regenerateRampSets
import com.belvaro.core2.internal.util.calculateMadcowWorkoutBFromGivenStartingSet
import com.belvaro.core2.internal.util.calculateMadcowWorkoutBFromTopSetInWorkoutA
import com.belvaro.core2.internal.util.calculateMadcowWorkoutCFromTopSetInWorkoutA
import com.belvaro.core2.internal.util.recalculateMadcowForWorkoutC
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutA
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutB
import com.belvaro.core2.internal.util.recalculateMadcowWorkoutBSquat
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.changeSets
import com.belvaro.lib.core.temp.data.util.data.getSetsReps
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

/**
 * Settings, program definitions, finished workouts, feature flags and preferences come from the
 * injected repositories; dataSyncRepository and remoteDataRepository are only used by onCleared.
 */
class EditExerciseViewModel2(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val dataSyncRepository: DataSyncRepository,
) : ViewModel(), KoinComponent {

    /**
     * Read once when the ViewModel is built, with argument false; nothing in this class updates it
     * later.
     */
    private val _theme =
        MutableStateFlow( sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    /**
     * The list that generateExerciseEntries picks decides which inputs the screen shows and which
     * value flows updateUi fills; PLATES gets no flow of its own, because plate calculator state
     * depends on weight type and the power pack instead.
     */
    enum class Entry {
        WEIGHT,
        BAR_WEIGHT,
        MACHINE_WEIGHT,
        ADDED_WEIGHT,
        DURATION,
        INCREMENTS,
        SETS_REPS,
        SETS,
        PLATES,
    }

    /**
     * updateUi and onResetExercisePressed choose TIME for a TIME goal and WEIGHT otherwise, except
     * that updateUi maps every goal other than WEIGHT to TIME.
     */
    enum class IncrementType {
        WEIGHT,
        TIME,
    }

    /**
     * Every handler writes through this setter, so each edit triggers a UI refresh; assigning null
     * stores null but leaves every flow holding its previous value.
     */
    var exercise: Exercise? = null
        set(value) {
            // The first assignment, when field is still null, never saves anything; only replacing
            // an existing exercise can trigger a save.
            field?.let { oldExercise ->
                value?.let {
                    if(oldExercise.name != it.name) {
                        viewModelScope.launch {
                            // The saved copy is marked as a template; the working exercise keeps
                            // its own flag.
                            val newExercise = it.copy(isTemplate = true)
                            databaseRepository.insertOrUpdateExercise(newExercise)
                        }
                    }
                }
            }
            // Stored before the refresh so handlers that read `exercise` right away see the new
            // value.
            field = value
            value?.let { updateUi(it) }
        }
    /**
     * Write-once: only the first non-null assignment is kept and later ones, including null, are
     * ignored, so onResetExercisePressed always resets to this first value.
     */
    var initialExercise: Exercise? = null
        set(value) {
            if (field == null && value != null) {
                field = value
                // Sets are copied one by one because handlers change Set objects in place
                // (set.target = ..., set.weight = ...); without the copies those edits would also
                // change initialExercise.
                exercise = value.copy(
                    sets = value.sets?.map { set ->
                        set.copy()
                    },
                    warmupSets = value.warmupSets?.map { set ->
                        set.copy()
                    },
                )

                // Instruction video entry whose id matches the exercise id, or null when none
                // does.
                val formData = FormVideoData.values().firstOrNull { it.id == value.id }
                _exerciseInstructionsIdFlow.value = formData

                var isStraightSetsEnabled = false
                // && binds tighter than ||, so this reads (equal weights and equal reps) or a TIME
                // goal; a 3×5 at 60, 60, 60 qualifies, while 60, 70, 80 does not unless the goal
                // is TIME.
                if (areAllSetsEqualWeight(value) && areAllSetsEqualReps(value) || value.goalType == Exercise.GoalType.TIME) {
                    isStraightSetsEnabled = true
                }
                // A preview weight forces straight sets on; updateUi also writes this flow with a
                // stricter test, and whichever write lands last is what the screen shows.
                if(previewWeight != null) {
                    _straightSetsEnabled.value = true
                } else {
                    _straightSetsEnabled.value = isStraightSetsEnabled

                }

                viewModelScope.launch {
                    // Falls back to "SL5x5" when there are no settings or no program is stored;
                    // with no matching definition, the coroutine returns and both Madcow flags
                    // stay false.
                    val currentWorkoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
                    val programDefinition = databaseRepository.getProgramDefinition(currentWorkoutProgram) ?: return@launch
                    _isMadcowSpecificExercise.value = value.usesMadcow
                    // A Madcow exercise counts as dependent only when the current workout is not
                    // SL_WorkoutA and SL_WorkoutA of the program lists the same exercise id; the
                    // == true turns any missing workout or exercise list into false.
                    _isMadcowDependantExercise.value = value.usesMadcow && workoutDefinition != "SL_WorkoutA" && programDefinition.workouts?.firstOrNull { it.id == "SL_WorkoutA" }?.exercises?.map { it.id }?.contains(value.id) == true
                }
            }
        }

    /**
     * Weight and index of the set being edited, captured before its first change; null means no
     * recalculation is pending. onExerciseSetWeightChanged sets them,
     * onExerciseSetWeightFocusChanged reads them and onRecalculateDialogResult clears them.
     */
    private var oldTopSetWeight: Double? = null
    private var oldTopSetIndex: Int? = null
    private var oldBottomSetWeight: Double? = null
    private var oldBottomSetIndex: Int? = null

    /**
     * Compared with "SL_WorkoutA", "SL_WorkoutB" and "SL_WorkoutC" to pick Madcow top-set indexes
     * and recalculation formulas; while null, no top set is detected and onCopySettingsPressed
     * emits nothing.
     */
    var workoutDefinition: String? = null

    /**
     * Starts as kilograms and is reloaded from settings on every updateUi run; handlers that build
     * a Weight use whichever unit was loaded last.
     */
    var weightUnit = Weight.Unit.KILOGRAMS

    private val _isWeightEditingEnabledStateFlow = MutableStateFlow(true)
    val isWeightEditingEnabledStateFlow =
        _isWeightEditingEnabledStateFlow.asStateFlow()
    /**
     * Holds the exercise with every set's weight replaced by the displayed weight, then the bar
     * weight (zero unless barbell), then the next set to perform.
     */
    private val _editExerciseToolbarStateFlow =
        MutableStateFlow<Triple<Exercise, Weight, Exercise.Set>?>(null)
    val editExerciseToolbarStateFlow =  _editExerciseToolbarStateFlow.asStateFlow()
    private val _editExerciseEntriesStateFlow =
        MutableStateFlow<List<Entry>>(emptyList())
    val editExerciseEntriesStateFlow =  _editExerciseEntriesStateFlow.asStateFlow()
    private val _exerciseWeightStateFlow =
        MutableStateFlow(Weight(Weight.Unit.KILOGRAMS, 0.0))
    val exerciseWeightStateFlow =  _exerciseWeightStateFlow.asStateFlow()
    private val _exerciseIncrementStateFlow =
        MutableStateFlow<Pair<IncrementType, Weight?>?>(null)
    val exerciseIncrementStateFlow =  _exerciseIncrementStateFlow.asStateFlow()
    /**
     * Finished workouts containing this exercise, newest first, with each set paired with its
     * estimated one-rep max.
     */
    private val _exerciseHistoryFlow = MutableStateFlow <List<ExerciseHistoryEntry>>(emptyList())
    val exerciseHistoryFlow =  _exerciseHistoryFlow.asStateFlow()
    private val _exerciseDurationStateFlow =
        MutableStateFlow<Int>(0)
    val exerciseDurationStateFlow =  _exerciseDurationStateFlow.asStateFlow()
    private val _exerciseBarWeightStateFlow =
        MutableStateFlow(Weight(Weight.Unit.KILOGRAMS, 0.0))
    val exerciseBarWeightStateFlow =  _exerciseBarWeightStateFlow.asStateFlow()
    private val _exerciseSetsRepsStateFlow =
        MutableStateFlow(Pair(0, 0))
    val exerciseSetsRepsStateFlow =  _exerciseSetsRepsStateFlow.asStateFlow()
    private val _exerciseSetsStateFlow =
        MutableStateFlow(0)
    val exerciseSetsStateFlow =  _exerciseSetsStateFlow.asStateFlow()
    private val _plateCalculatorAvailableStateFlow =
        MutableStateFlow(false)
    val plateCalculatorAvailableStateFlow =  _plateCalculatorAvailableStateFlow.asStateFlow()
    val _plateCalculatorUiStateFlow =
        MutableStateFlow<PlateCalculatorUiState?>(null)
    val plateCalculatorUiStateFlow =  _plateCalculatorUiStateFlow.asStateFlow()
    private val _exerciseInstructionsIdFlow =
        MutableStateFlow<FormVideoData?>(null)
    val exerciseInstructionsIdFlow =  _exerciseInstructionsIdFlow.asStateFlow()
    /**
     * With extraBufferCapacity 1, tryEmit can pass one value to a busy subscriber without
     * suspending; with no subscriber, the value is not kept. The same holds for the other shared
     * flows below.
     */
    private val _saveExerciseAsResult =
        MutableSharedFlow<Exercise>(extraBufferCapacity = 1)
    val saveExerciseAsResult =  _saveExerciseAsResult.asSharedFlow()

    private val _straightSetsEnabled = MutableStateFlow(true)
    val straightSetsEnabled = _straightSetsEnabled.asStateFlow()

    private val _isMadcowSpecificExercise =
        MutableStateFlow(false)
    val isMadcowSpecificExercise =  _isMadcowSpecificExercise.asStateFlow()
    private val _isMadcowDependantExercise =
        MutableStateFlow(false)
    val isMadcowDependantExercise =  _isMadcowDependantExercise.asStateFlow()

    /**
     * Emitted when a user without the pro subscription tries to toggle straight sets.
     */
    private val _goProScreen = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val goProScreen = _goProScreen.asSharedFlow()

    /**
     * Emitted after a focus change finds that the recorded top or bottom set weight was changed.
     */
    private val _showRecalculateDialog = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val showRecalculateDialog = _showRecalculateDialog.asSharedFlow()

    /**
     * Carries the exercise, the current workout id and the program definition to the copy-settings
     * screen.
     */
    private val _goToCopySettings = MutableSharedFlow<Triple<Exercise, String, ProgramDefinition>>(extraBufferCapacity = 1)
    val goToCopySettings = _goToCopySettings.asSharedFlow()

    var isMadcow = false

    /**
     * Only the newest refresh is allowed to finish, so a slower older run cannot overwrite flows
     * with stale values; cancellation takes effect at the run's next suspension point.
     */
    private var updateUiJob: Job? = null

    private fun updateUi(exercise: Exercise) {
        updateUiJob?.cancel()
        // Runs on Dispatchers.Default, so it reads previewWeight and isUsingCustomSetRepScheme as
        // they are when it executes, not when the edit was made.
        updateUiJob = viewModelScope.launch(Dispatchers.Default) {
            weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS

            // Bar weight is stored per unit and per exercise id; with nothing stored it defaults
            // to 20 in kilograms or 45 in any other unit, so pounds with no entry gives
            // Weight(POUNDS, 45.0).
            val barbellWeight = (databaseRepository.getSettings()?.weightSettings?.get(weightUnit)?.barbellWeight?.get(exercise.id)
                ?: Weight(
                    weightUnit,
                    if (weightUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0,
                ))

            // getNextSet throws when the exercise has no sets, so every exercise shown here needs
            // at least one set; a preview weight replaces the next set's weight.
            val nextSetToBePerformed = getNextSet(exercise).let { set ->
                if(previewWeight != null) {
                    set.copy(weight = previewWeight)
                } else {
                    set
                }
            }
            // Despite its name this is a weight: the preview weight, else the next set's weight,
            // else zero in the current unit.
            val nextSetReps = previewWeight ?: nextSetToBePerformed.weight ?: Weight(weightUnit, 0.0)
            val entries = generateExerciseEntries(exercise)
            val addedIncrement = exercise.incrementFrequency
            val setsCount = exercise.sets?.size ?: 0
            val setsReps = getSetsReps(exercise)
            val weightIncrements =
                if (addedIncrement > 0) exercise.increments else Weight(
                    weightUnit,
                    0.0,
                )

            // The toolbar shows all sets at the displayed weight; bar weight counts only for
            // barbell exercises and is zero otherwise.
            _editExerciseToolbarStateFlow.value = Triple(exercise.copy(sets = exercise.sets?.map { set ->
                set.copy(weight = nextSetReps)
            }), if(exercise.weightType == Exercise.WeightType.BARBELL) barbellWeight else Weight(weightUnit, 0.0), nextSetToBePerformed)
            // A preview weight is display-only, so weight editing is locked while it is set.
            if(previewWeight != null) {
                _isWeightEditingEnabledStateFlow.value = false

            } else {
                _isWeightEditingEnabledStateFlow.value = true

            }
            _editExerciseEntriesStateFlow.value = entries

            // WEIGHT, MACHINE_WEIGHT and ADDED_WEIGHT all fill the same weight flow; each entries
            // list holds at most one of them.
            if(entries.contains(Entry.WEIGHT)) {
                _exerciseWeightStateFlow.value = nextSetReps

            }
            if(entries.contains(Entry.BAR_WEIGHT)) {
                _exerciseBarWeightStateFlow.value = barbellWeight

            }
            if(entries.contains(Entry.MACHINE_WEIGHT)) {
                _exerciseWeightStateFlow.value = nextSetReps

            }
            if(entries.contains(Entry.ADDED_WEIGHT)) {
                _exerciseWeightStateFlow.value = nextSetReps

            }
            if(entries.contains(Entry.SETS)) {
                _exerciseSetsStateFlow.value = setsCount

            }
            if(entries.contains(Entry.SETS_REPS)) {
                _exerciseSetsRepsStateFlow.value = setsReps

            }
            if(entries.contains(Entry.DURATION)) {
                // Duration is read from the first set's target; a null set list gives 0.
                _exerciseDurationStateFlow.value = exercise.sets?.first()?.target ?: 0

            }
            if(entries.contains(Entry.INCREMENTS)) {
                // weightIncrements is zero whenever incrementFrequency is 0 or less, so the screen
                // shows no increment in that case.
                _exerciseIncrementStateFlow.value = Pair(
                    if (exercise.goalType == Exercise.GoalType.WEIGHT) IncrementType.WEIGHT else IncrementType.TIME,
                    weightIncrements,
                )
            }

            // Stricter than the check in initialExercise: equal weights and reps also need no ramp
            // increment and no back-off percentage, and a custom set/rep scheme turns the flag off
            // even for TIME goals; only a preview weight overrides all of this.
            var isStraightSetsEnabled = false
            if(previewWeight != null) {
                isStraightSetsEnabled = true
            } else if (
                ((areAllSetsEqualWeight(exercise) && areAllSetsEqualReps(exercise) && exercise.rampSetIncrement == null && exercise.backOffPercentage == null) ||
                exercise.goalType == Exercise.GoalType.TIME) && isUsingCustomSetRepScheme.not()
            ) {
                isStraightSetsEnabled = true
            }
            _straightSetsEnabled.value = isStraightSetsEnabled

            // Emitted on every refresh, so a subscriber receives the exercise after each edit.
            _saveExerciseAsResult.tryEmit(exercise)

            // History keeps only finished workouts that contain this exercise and have at least
            // one set done, with weights converted to the current unit before the one-rep max is
            // estimated.
            val exerciseHistory = mutableListOf<ExerciseHistoryEntry>()
            databaseRepository.getAllWorkouts().filter { workout ->
                workout.finish != null
            }.filter { workout ->
                val workoutExercisesIds = workout.exercises?.map { it }?.map { it.id } ?: emptyList()
                workoutExercisesIds.contains(exercise.id)
            }.map {
                it.convertWeight(weightUnit)
            }.forEach { workout ->
                val workoutExercise =
                    workout.exercises?.firstOrNull { it.id == exercise.id }
                if (workoutExercise != null && workoutExercise.areAnySetsDone()) {
                    // Uses the workout's start time as the entry date; a finished workout is
                    // expected to have a start, and a null start would throw here.
                    val date = workout.start!!
                    val sets =
                        (workoutExercise.sets ?: listOf()).map { set ->
                            Pair(set, set.getE1rm(workoutExercise, weightUnit))
                        }
                    exerciseHistory += ExerciseHistoryEntry(
                        date,
                        sets,
                    )
                }
            }

            // Newest first: the entry with the largest start time is first.
            _exerciseHistoryFlow.emit(exerciseHistory.sortedByDescending { it.date })

            // This check comes after the history is built, so history updates for every user;
            // without the power pack the run returns before plate calculator state is computed.
            if (featureRepository.hasPowerPack() == false) {
                _plateCalculatorAvailableStateFlow.value = false
                return@launch
            } else {
                _plateCalculatorAvailableStateFlow.value = true
            }
            // Only barbell and machine exercises get plates; the last argument is true for barbell
            // and false for machine.
            if (exercise.weightType != Exercise.WeightType.BARBELL && exercise.weightType != Exercise.WeightType.MACHINE) {
                _plateCalculatorUiStateFlow.value = null
            } else {
                val settings = databaseRepository.getSettings()
                val weight = generatePlateCalculatorUiState(
                    nextSetReps,
                    barbellWeight,
                    settings,
                    weightUnit,
                    exercise.weightType == Exercise.WeightType.BARBELL,
                )

                _plateCalculatorUiStateFlow.value = weight
            }
        }
    }

    /**
     * Written by getNextSet; when every set has a result, indexOf(null) gives -1 while the
     * returned set is the first one.
     */
    var nextExerciseSetIndex: Int = 0

    private fun getNextSet(exercise: Exercise): Exercise.Set {
        // The next set is the first one with no result; results of [done, done, null, null] give
        // index 2.
        val nextSet = exercise.sets?.firstOrNull { it.result == null }

        nextExerciseSetIndex = exercise.sets?.indexOf(nextSet) ?: 0

        if (nextSet == null) {
            return exercise.sets?.first() ?: throw IllegalStateException("Exercise has no sets.")
        } else {
            return nextSet
        }
    }

    /**
     * Checks are tried in order; a TIME goal gets DURATION, SETS and INCREMENTS whatever its
     * weight type, and any other combination falls back to WEIGHT, INCREMENTS and SETS_REPS.
     */
    private fun generateExerciseEntries(exercise: Exercise): List<Entry> {
        return if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.BARBELL) {
            listOf(
                Entry.WEIGHT,
                Entry.BAR_WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
                Entry.PLATES,
            )
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.DUMBBELL) {
            listOf(
                Entry.WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
            )
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.BODYWEIGHT) {
            listOf(
                Entry.ADDED_WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
            )
        } else if (exercise.goalType == Exercise.GoalType.WEIGHT && exercise.weightType == Exercise.WeightType.MACHINE) {
            listOf(
                Entry.MACHINE_WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
                Entry.PLATES,
            )
        } else if (exercise.goalType == Exercise.GoalType.TIME) {
            listOf(
                Entry.DURATION,
                Entry.SETS,
                Entry.INCREMENTS,
            )
        } else {
            listOf(
                Entry.WEIGHT,
                Entry.INCREMENTS,
                Entry.SETS_REPS,
            )
        }
    }

    /**
     * date is the workout's start time; each set is paired with the estimated one-rep max computed
     * for it.
     */
    data class ExerciseHistoryEntry(
        val date: Long,
        val sets: List<Pair<Exercise.Set, Weight>>,
    )




    var disableRampHighlighting = false
    /**
     * When true, updateUi turns straight sets off unless a preview weight is set; the
     * initialExercise setter does not look at it.
     */
    var isUsingCustomSetRepScheme = false

    /**
     * Must be set before initialExercise and before any exercise assignment, because both the
     * setters and updateUi read it; while set, it replaces the displayed weight, locks weight
     * editing and forces straight sets on.
     */
    var previewWeight: Weight? = null

    /**
     * Read once at construction; onStraightSetsEnabled queries the repository again instead of
     * using this.
     */
    var isProUser = featureRepository.hasProSubscription()
    var isPowerPackUser = featureRepository.hasPowerPack()

    /**
     * Reps of 0 or less are ignored; the chosen set's target is changed in place, and warm-up sets
     * are dropped even when setIndex is null and no set changes.
     */
    fun onExerciseSetRepsChanged(newReps: Int, setIndex: Int?) {
        if(newReps <= 0) {
           return
        }
        exercise =
            exercise?.copy(sets = exercise?.sets?.mapIndexed { index: Int, set: Exercise.Set ->
                val shouldEditTopSet = setIndex != null && setIndex == index
                if (shouldEditTopSet) {
                    set.target = newReps
                }
                set
            }, warmupSets = null)
    }

    fun onSetsRepsPressed() {}

    /**
     * Out-of-range indexes are ignored, and the last remaining set is never removed; a one-set
     * exercise stays as it is.
     */
    fun onRemoveSetPressed(setIndex: Int) {
        val sets = exercise?.sets?.toMutableList() ?: mutableListOf()
        if (sets.getOrNull(setIndex) != null && sets.size > 1) {
            sets.removeAt(setIndex)
            exercise = exercise?.copy(sets = sets)
        }
    }

    /**
     * The copy is inserted at the same index, so duplicating index 1 of [A, B] gives [A, B', B];
     * its result is cleared so it counts as not yet performed.
     */
    fun onDuplicateSetPressed(setIndex: Int) {
        val sets = exercise?.sets?.toMutableList() ?: mutableListOf()

        val copy = sets.getOrNull(setIndex)

        if (copy != null) {
            sets.add(setIndex, copy.copy(result = null))

            exercise = exercise?.copy(sets = sets)
        }
    }

    /**
     * Only sets after the source take its weight and lose their result; with 4 sets and index 1,
     * sets 2 and 3 change while 0 and 1 stay as they are.
     */
    fun onCopyWeightPressed(copyFromIndex: Int) {
        if (copyFromIndex < 0) return

        val sets = exercise?.sets ?: emptyList()
        val copyFrom = sets.getOrNull(copyFromIndex)

        if (copyFrom != null) {
            val newSets = mutableListOf<Exercise.Set>()
            sets.forEachIndexed { index, set ->
                if (index > copyFromIndex) newSets.add(set.copy(weight = copyFrom.weight, result = null)) else newSets.add(set)
            }

            exercise = exercise?.copy(sets = newSets)
        }
    }

    /**
     * Same rule as onCopyWeightPressed but for the target reps: later sets take the source target
     * and lose their result.
     */
    fun onCopyRepsPressed(copyFromIndex: Int) {
        if (copyFromIndex < 0) return

        val sets = exercise?.sets ?: emptyList()
        val copyFrom = sets.getOrNull(copyFromIndex)

        if (copyFrom != null) {
            val newSets = mutableListOf<Exercise.Set>()
            sets.forEachIndexed { index, set ->
                if (index > copyFromIndex) newSets.add(set.copy(target = copyFrom.target, result = null)) else newSets.add(set)
            }

            exercise = exercise?.copy(sets = newSets)
        }
    }

    /**
     * Appends a copy of the last set with its result cleared; does nothing when there are no sets.
     */
    fun onAddSetPressed() {
        val sets = exercise?.sets?.toMutableList() ?: mutableListOf()
        exercise?.sets?.lastOrNull()?.let { set ->
            exercise = exercise?.copy(
                sets = sets + set.copy(result = null),
            )
        }
    }

    /**
     * Emits only when the exercise, the program definition and workoutDefinition are all non-null;
     * otherwise it silently does nothing.
     */
    fun onCopySettingsPressed() {
        viewModelScope.launch {
            val exercise: Exercise? = exercise
            val programDefinition: ProgramDefinition? =
                databaseRepository.getProgramDefinition(
                    databaseRepository.getSettings()?.workoutProgram ?: "SL5x5",
                )
            val workoutDefinition: String? = workoutDefinition

            if (exercise != null && programDefinition != null && workoutDefinition != null) {
                _goToCopySettings.tryEmit(Triple(exercise, workoutDefinition, programDefinition))
            }
        }
    }

    /**
     * Stored before the background saves start; the program definition and the settings each get
     * the copied settings applied and are saved.
     */
    fun onSettingsCopied(copiedSettings: CopiedSettings) {
        this.copiedSettings = copiedSettings

        viewModelScope.launch {
            // With no stored program definition, the coroutine returns and the settings are not
            // updated either.
            val programDefinition =
                databaseRepository.getProgramDefinition(
                    databaseRepository.getSettings()?.workoutProgram ?: "SL5x5",
                ) ?: return@launch

            val settings = databaseRepository.getSettings()

            databaseRepository.insertOrUpdateProgramDefinition(programDefinition.applySettingsCopying(copiedSettings))

            // Settings are updated only when some exist; the conversion uses the weight unit
            // loaded most recently.
            if (settings != null) {
                val newSettings = settings.applySettingsCopying(copiedSettings, weightUnit)
                databaseRepository.insertOrUpdateSettings(newSettings)
            }
        }

        // Sends the current exercise as the result right away; this emission does not depend on
        // whether the saves succeed.
        exercise?.let {
            _saveExerciseAsResult.tryEmit(it)
        }
    }

    var copiedSettings: CopiedSettings? = null

    /**
     * Branch order matters: a Madcow top set comes first, then the first set of a back-off
     * exercise, then the last set of a ramp exercise. The null checks record only the weight
     * before the first edit, so later keystrokes do not move the baseline that the focus check
     * compares against.
     */
    fun onExerciseSetWeightChanged(newWeight: Double, setIndex: Int?) {
        if (_isMadcowSpecificExercise.value && exercise?.let { wasTopSetEdited(it, setIndex) } == true &&
            oldTopSetWeight == null && setIndex != null
        ) {
            oldTopSetWeight = exercise?.sets?.get(setIndex)?.weight?.value
            oldTopSetIndex = setIndex
        } else if (exercise?.backOffPercentage != null && exercise?.let {
                wasFirstSetEdited(
                    it,
                    setIndex,
                )
            } == true && oldBottomSetWeight == null && setIndex != null
        ) {
            oldBottomSetWeight = exercise?.sets?.get(setIndex)?.weight?.value
            oldBottomSetIndex = setIndex
        } else if (exercise?.rampSetIncrement != null) {
            if (exercise?.let { wasLastSetEdited(it, setIndex) } == true && oldTopSetWeight == null && setIndex != null) {
                oldTopSetWeight = exercise?.sets?.get(setIndex)?.weight?.value
                oldTopSetIndex = setIndex
            }
        }

        exercise =
            exercise?.copy(sets = exercise?.sets?.mapIndexed { index: Int, set: Exercise.Set ->
                val shouldEditTopSet = setIndex != null && setIndex == index
                if (shouldEditTopSet) {
                    // The Set object is changed in place; a set with no weight gets one in the
                    // current unit, and warm-up sets are dropped.
                    set.weight = set.weight?.copy(value = newWeight) ?: Weight(weightUnit, newWeight)
                }
                set
            }, warmupSets = null)
    }

    /**
     * Madcow top-set positions: index 4 in workouts A and C, index 3 in B, and index 2 or 3 for
     * SL_Squat in B; any other workout id, or a null one, gives false.
     */
    private fun wasTopSetEdited(exercise: Exercise, editedSetIndex: Int?): Boolean {
        return when (workoutDefinition) {
            "SL_WorkoutA" -> {
                editedSetIndex == 4
            }

            "SL_WorkoutB" -> {
                if (exercise.id == "SL_Squat") {
                    editedSetIndex == 2 || editedSetIndex == 3
                } else {
                    editedSetIndex == 3
                }
            }

            "SL_WorkoutC" -> {
                editedSetIndex == 4
            }

            else -> {
                false
            }
        }
    }

    private fun wasLastSetEdited(exercise: Exercise, editedSetIndex: Int?): Boolean {
        // An empty or null set list gives -1, which no non-null set index can match.
        val indexOfLastSet = (exercise.sets?.size ?: 0) - 1
        return editedSetIndex != null && indexOfLastSet == editedSetIndex
    }

    /**
     * Only index 0 counts; the exercise argument is not consulted.
     */
    private fun wasFirstSetEdited(exercise: Exercise, editedSetIndex: Int?): Boolean {
        return editedSetIndex != null && editedSetIndex == 0
    }

    /**
     * Every set gets the new weight in place and warm-up sets are dropped; sets without a weight
     * get one in the current unit.
     */
    fun onExerciseWeightChanged(newWeight: Double) {
        exercise =
            exercise?.copy(sets = exercise?.sets?.map { set ->
                set.weight = set.weight?.copy(value = newWeight) ?: Weight(weightUnit, newWeight)
                set
            }, warmupSets = null)
    }

    /**
     * Meant to run when a set weight field loses focus; it compares the recorded weight with the
     * current weight at the same index. For example, 100 recorded and 105 now shows the dialog,
     * but 100 again does not. If that index was removed, the null value differs from the recorded
     * weight and the dialog is shown. Records stay until onRecalculateDialogResult clears them.
     */
    fun onExerciseSetWeightFocusChanged() {
        if (_isMadcowSpecificExercise.value && oldTopSetWeight != null && oldTopSetIndex != null) {
            val newTopSet = exercise?.sets?.getOrNull(oldTopSetIndex!!)?.weight?.value
            if (newTopSet != oldTopSetWeight) {
                _showRecalculateDialog.tryEmit(true)
            }
        } else if (exercise?.rampSetIncrement != null && oldTopSetWeight != null && oldTopSetIndex != null) {
            val newTopSet = exercise?.sets?.getOrNull(oldTopSetIndex!!)?.weight?.value
            if (newTopSet != oldTopSetWeight) {
                _showRecalculateDialog.tryEmit(true)
            }
        } else if (exercise?.backOffPercentage != null && oldBottomSetIndex != null && oldBottomSetWeight != null) {
            val newBottomSet = exercise?.sets?.getOrNull(oldBottomSetIndex!!)?.weight?.value
            if (newBottomSet != oldBottomSetWeight) {
                _showRecalculateDialog.tryEmit(true)
            }
        }
    }

    /**
     * Accepting recalculation regenerates the sets from the edited set; declining only clears the
     * records so the next edit captures a fresh baseline.
     */
    fun onRecalculateDialogResult(recalculate: Boolean) {
        if (recalculate) {
            if (oldTopSetIndex != null && exercise?.usesMadcow == true) {
                val easyModeEnabled = sharedPrefsRepository.isEasyLoadingEnabled()
                // The top set is rebuilt as a 5-rep set at its weight value in the current unit,
                // and this set is what the Madcow formulas take as input.
                val topSetWeight =
                    (exercise?.sets?.getOrNull(oldTopSetIndex!!)?.weight)?.let { Exercise.Set(Weight(weightUnit, it.value), target = 5) }
                if (topSetWeight != null) {
                    when (workoutDefinition) {
                        "SL_WorkoutA" -> {
                            // Workout A is recalculated right away; the coroutine below then
                            // updates workouts B and C of the stored SL_Madcow5x5 definition from
                            // the same top set.
                            exercise = exercise?.copy(sets = topSetWeight.recalculateMadcowWorkoutA(easyModeEnabled, rampSetIncrement = exercise?.rampSetIncrement, madcowBackOffPercentage = exercise?.madcowBackOffPercentage))
                            // Propagate the new top set to workouts B and C of the Madcow program
                            viewModelScope.launch {

                                // With no stored SL_Madcow5x5 definition, nothing is propagated.
                                var newDefinition: ProgramDefinition? =
                                    databaseRepository.getProgramDefinition(
                                        "SL_Madcow5x5",
                                    )?.copy()
                                        ?: return@launch

                                val workoutB = newDefinition?.workouts?.firstOrNull { it.id == "SL_WorkoutB" }
                                val workoutBExercise =
                                    workoutB?.exercises?.firstOrNull { it.id == exercise?.id }
                                // Workout B is updated only when it exists and holds this
                                // exercise; SL_Squat is derived with its own formula from the top
                                // set, and other lifts start from it using the exercise's
                                // increment value.
                                if (workoutB != null && workoutBExercise != null) {
                                    newDefinition = newDefinition?.updateExercise(
                                        "SL_WorkoutB",
                                        workoutBExercise.copy(
                                            sets = if (exercise?.id == "SL_Squat") {
                                                topSetWeight.calculateMadcowWorkoutBFromTopSetInWorkoutA(
                                                    easyModeEnabled,
                                                    rampSetIncrement = exercise?.rampSetIncrement,
                                                    madcowBackOffPercentage = exercise?.madcowBackOffPercentage,
                                                )
                                            } else {
                                                topSetWeight.calculateMadcowWorkoutBFromGivenStartingSet(
                                                    easyModeEnabled,
                                                    false,
                                                    exercise?.increments?.value?.toDouble(),
                                                    rampSetIncrement = exercise?.rampSetIncrement,
                                                    madcowBackOffPercentage = exercise?.madcowBackOffPercentage,
                                                )
                                            },
                                        ),
                                    )
                                }
                                val workoutC = newDefinition?.workouts?.firstOrNull { it.id == "SL_WorkoutC" }
                                val workoutCExercise =
                                    workoutC?.exercises?.firstOrNull { it.id == exercise?.id }
                                // Workout C is derived from the top set together with this
                                // exercise's increments and ramp setting.
                                if (workoutC != null && workoutCExercise != null) {
                                    val increment = exercise?.increments
                                    val rampSet = exercise?.rampSetIncrement
                                    newDefinition = newDefinition?.updateExercise(
                                        "SL_WorkoutC",
                                        workoutCExercise.copy(
                                            sets = topSetWeight.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                                                easyModeEnabled,
                                                workoutAExerciseIncrements = increment,
                                                rampSetIncrement = rampSet,
                                                madcowBackOffPercentage = exercise?.madcowBackOffPercentage
                                            ),
                                        ),
                                    )
                                }

                                // Both updates are saved in a single write, and only after B and C
                                // have been computed.
                                newDefinition?.let {
                                    databaseRepository.insertOrUpdateProgramDefinition(newDefinition!!)
                                }
                            }
                        }

                        "SL_WorkoutB" -> {
                            exercise = if (exercise?.id == "SL_Squat") {
                                exercise?.copy(sets = topSetWeight.recalculateMadcowWorkoutBSquat(
                                    easyModeEnabled,
                                    rampSetIncrement = exercise?.rampSetIncrement,
                                    madcowBackOffPercentage = exercise?.madcowBackOffPercentage,
                                ))
                            } else {
                                exercise?.copy(sets = topSetWeight.recalculateMadcowWorkoutB(
                                    easyModeEnabled,
                                    rampSetIncrement = exercise?.rampSetIncrement,
                                    madcowBackOffPercentage = exercise?.madcowBackOffPercentage,
                                ))
                            }
                        }

                        "SL_WorkoutC" -> {
                            exercise = exercise?.copy(sets = topSetWeight.recalculateMadcowForWorkoutC(
                                easyModeEnabled,
                                rampSetIncrement = exercise?.rampSetIncrement,
                                madcowBackOffPercentage = exercise?.madcowBackOffPercentage,
                            ))
                        }
                    }
                    // Records are cleared only when the top set was found; with an out-of-range
                    // index, they stay and a later focus change can ask again.
                    oldTopSetWeight = null
                    oldTopSetIndex = null
                    oldBottomSetWeight = null
                    oldBottomSetIndex = null
                }
            } else if (oldTopSetIndex != null && exercise?.rampSetIncrement != null) {
                // For ramp exercises, the sets are rebuilt from the edited last set.
                exercise = exercise?.regenerateRampSets()
                oldTopSetWeight = null
                oldTopSetIndex = null
                oldBottomSetWeight = null
                oldBottomSetIndex = null
            } else if (oldBottomSetIndex != null && exercise?.backOffPercentage != null) {
                // For back-off exercises, the sets are rebuilt from the edited first set.
                exercise = exercise?.regenerateBackoffSets()
                oldTopSetWeight = null
                oldTopSetIndex = null
                oldBottomSetWeight = null
                oldBottomSetIndex = null
            }
        } else {
            oldTopSetWeight = null
            oldTopSetIndex = null
            oldBottomSetWeight = null
            oldBottomSetIndex = null
        }
    }

    /**
     * Sets are resized by changeSets; unlike the other set edits, warm-up sets are kept.
     */
    fun onExerciseSetsChanged(sets: Int) {
        exercise =
            exercise?.copy(sets = exercise?.sets?.changeSets(sets))
    }

    /**
     * Bar weight is saved in settings per unit and per exercise id, and needsSync is set. If the
     * current unit has no entry in the weight settings map, the map stays unchanged but the
     * settings are still saved with needsSync.
     */
    fun onExerciseBarWeightChanged(newWeight: Double) {
        viewModelScope.launch(Dispatchers.Default) {
            databaseRepository.getSettings()?.let { settings ->
                settings.weightSettings?.let { weightSettings ->
                    exercise?.let { exercise ->

                        val newWeightSettings = weightSettings.toMutableMap()
                        newWeightSettings[weightUnit]?.let { unitSettings ->
                            newWeightSettings[weightUnit] = unitSettings.copy(
                                barbellWeight = unitSettings.barbellWeight.orEmpty().toMutableMap().apply {
                                    put(exercise.id, Weight(weightUnit, newWeight))
                                },
                            )
                        }

                        val newSettings = settings.copy(
                            weightSettings = newWeightSettings,
                            needsSync = true,
                        )
                        databaseRepository.insertOrUpdateSettings(newSettings)

                        // The same exercise is assigned again so updateUi reloads the bar weight
                        // just saved; since the name does not change, the setter saves no
                        // template.
                        this@EditExerciseViewModel2.exercise = exercise

                    }
                }
            }
        }
    }

    /**
     * Users without the pro subscription are sent to the upgrade screen, and the flag stays
     * unchanged.
     */
    fun onStraightSetsEnabled(enabled: Boolean) {
        val isProUser = featureRepository.hasProSubscription()
        if(isProUser.not()) {
            _goProScreen.tryEmit(true)
            return
        }
        if(previewWeight != null) {
            _straightSetsEnabled.value = true
        } else {
            _straightSetsEnabled.value = enabled

            // Turning the flag off changes only the flag; the sets stay as they are.
            if (enabled) {
                val baseExercise = exercise ?: return

                val nextSet = getNextSet(baseExercise)
                val weight = nextSet.weight?.value ?: 0.0

                // With a missing or non-positive next-set weight, the flag is already on but the
                // sets are left as they were.
                if (weight <= 0.0) return

                // Every set takes the next set's weight, and then its reps at the current set
                // count, so with weights 60, 70, 80 and the first set done, all 3 sets become 70
                // with the second set's target; that target must be non-null.
                val straightSetExercise = exercise?.copy(sets = exercise?.sets?.map { set ->
                   set.weight = set.weight?.copy(value = weight)
                   set
               }, warmupSets = null)?.let {
                   it.changeSetsReps(Pair(exercise?.sets?.size ?: 0, nextSet.target!!))?.copy(warmupSets = null)
                }

               exercise = straightSetExercise
            }
        }

    }

    /**
     * Stores the increment and deload fields; the refresh then rebuilds the increments flow from
     * them.
     */
    fun onExerciseIncrementsChanged(
        incrementWeight: Weight,
        incrementFrequency: Int,
        deloadPercentage: Int,
        deloadFrequency: Int,
        applyToAll: Boolean,
    ) {//apply to all is missing from exercise
        exercise = exercise?.copy(
            increments = incrementWeight,
            incrementFrequency = incrementFrequency,
            deloadPercentage = deloadPercentage,
            deloadFrequency = deloadFrequency,
        )
    }

    /**
     * Durations of 0 or less are ignored; each set is rebuilt from only its weight and the new
     * target, so other fields such as the result take the Set constructor defaults.
     */
    fun onExerciseDurationChanged(newDuration: Int) {
        if(newDuration <= 0) {
            return
        }
        exercise =
            exercise?.copy(sets = exercise?.sets?.map { Exercise.Set(weight = it.weight, target = newDuration) })
    }

    /**
     * Resets from initialExercise: Madcow exercises keep their initial sets, other lifts become
     * 1×5 for SL_Deadlift and 5×5 otherwise. All get a 5 kg (deadlift) or 2.5 kg increment
     * converted to the current unit, frequency 1 and a 10% deload every 3. Returns the increments
     * state the caller can show, or null when no initial exercise was set.
     */
    fun onResetExercisePressed(): IncrementsViewModel.State? {
        initialExercise?.let { initialExercise ->
            if (initialExercise.usesMadcow) {
                if (initialExercise.id == "SL_Deadlift") {
                    exercise = this.initialExercise?.copy(
                        sets = initialExercise.sets?.map { set ->
                            set.copy()
                        },
                        increments = Weight(
                            Weight.Unit.KILOGRAMS,
                            5.0,
                        ).convertForExercise(weightUnit),
                        incrementFrequency = 1,
                        deloadPercentage = 10,
                        deloadFrequency = 3,
                    )
                } else {
                    exercise = this.initialExercise?.copy(
                        sets = initialExercise.sets?.map { set ->
                            set.copy()
                        },
                        increments = Weight(
                            Weight.Unit.KILOGRAMS,
                            2.5,
                        ).convertForExercise(weightUnit),
                        incrementFrequency = 1,
                        deloadPercentage = 10,
                        deloadFrequency = 3,
                    )
                }
            } else {
                // Non-Madcow lifts get their sets replaced by a fixed scheme instead of the
                // initial sets.
                if (initialExercise.id == "SL_Deadlift") {
                    exercise = this.initialExercise?.changeSetsReps(Pair(1, 5))?.copy(
                        increments = Weight(
                            Weight.Unit.KILOGRAMS,
                            5.0,
                        ).convertForExercise(weightUnit),
                        incrementFrequency = 1,
                        deloadPercentage = 10,
                        deloadFrequency = 3,
                    )
                } else {
                    exercise = this.initialExercise?.changeSetsReps(Pair(5, 5))?.copy(
                        increments = Weight(
                            Weight.Unit.KILOGRAMS,
                            2.5,
                        ).convertForExercise(weightUnit),
                        incrementFrequency = 1,
                        deloadPercentage = 10,
                        deloadFrequency = 3,
                    )
                }
            }

            // A null deloadFrequency is reported as -1, and the unit comes from the first set's
            // weight, else kilograms.
            exercise?.let { exercise ->
                return IncrementsViewModel.State(
                    type = if (exercise.goalType == Exercise.GoalType.TIME) IncrementType.TIME else IncrementType.WEIGHT,
                    increments = exercise.increments
                        ?: Weight(exercise.sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS, 0.0),
                    repeatIncrements = exercise.incrementFrequency,
                    deloadPercentage = exercise.deloadPercentage,
                    deloadFrequency = exercise.deloadFrequency ?: -1,
                    unit = exercise.sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS,
                )
            }
        }

        return null
    }

    /**
     * Warm-up sets are dropped whenever the scheme changes.
     */
    fun onExerciseSetsRepsChanged(sets: Int, reps: Int) {
        exercise = exercise?.changeSetsReps(Pair(sets, reps))?.copy(warmupSets = null)
    }

    override fun onCleared() {
        super.onCleared()
        // GlobalScope is used because viewModelScope is cancelled when the ViewModel is cleared,
        // and this sync has to keep running after that.
        GlobalScope.launch {
            dataSyncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
        }
    }
}
