/*
 * Holds the workout being logged and connects the workout screen to the timer, the database and
 * the preferences. Each assignment to `workout` runs its setter, which converts weights to the
 * user's unit. The first assignment publishes `viewModelReadyLiveData`, and later ones refresh the
 * note and the definition list. Most edits follow one order: copy the workout, tell
 * `timerRepository`, assign `workout`, then post to `workoutUpdatedFromOtherComponentLiveData`.
 * Changes to the exercise list are also written to the program definition whose id comes from
 * settings, or "SL5x5" when settings give none. The timer listener is attached in
 * `onActivityResumed` and removed in `onActivityPaused`, and `pendingWorkoutChangeResult` makes
 * the next `onFocusGained` skip one timer rebroadcast after a local edit.
 */
package com.belvaro.feat.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.applySettingsCopying
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.util.removeExercise
import com.belvaro.app.compose.util.updateExercise
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.core2.api.util.replaceExercise
import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.data.areAllSetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.findExercisesById
import com.belvaro.lib.core.temp.data.util.data.getSetsReps
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import kotlinx.coroutines.Job
import com.belvaro.feat.workout.onWorkoutDefinitionChanged as workoutDefinitionChangedCoroutine
import com.belvaro.feat.workout.onWorkoutEdited as workoutEditedCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

/**
 * Screen events come in through the public on… methods, and results go out through `navigation`
 * and the LiveData fields. Timer broadcasts may replace the workout at any time while the screen
 * is resumed.
 */
@Suppress("UNUSED")
class WorkoutViewModel(
    val databaseRepository: DatabaseRepository,
    val remoteDataRepository: RemoteDataRepository,
    val syncRepository: DataSyncRepository,
    val sharedPrefsRepository: SharedPrefsRepository,
    val featureRepository: FeatureRepository,
    private val timerRepository: TimerRepository,
    val ratingPromptRepository: RatingPromptRepository,
    val googleFitRepository: GoogleFitRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    val analyticsRepo: AnalyticsRepo
) : ViewModel(), KoinComponent {

    /**
     * Callbacks into the screen. Every call goes through `navigation?.`, so any event raised while
     * no screen is attached is dropped.
     */
    interface Navigation {
        fun showWorkoutFinishConfirmationDialog()
        fun showWorkoutDefinitionChangeConfirmationDialog()
        fun updateTimerSeconds(seconds: Int)
        fun updateTimerInstructions(instructions: String)
        fun goToEditExerciseActivity(exercise: Exercise)
        fun goToEditExerciseActivityWithPreviewWeight(exercise: Exercise, previewWeight: Weight)
        fun goToEditWorkoutDefinitionActivity(workout: Workout)
        fun switchToWarmup(exerciseId: String)
        fun switchToWorkingSets(exerciseId: String)
        fun goToNoteActivity(note: String)
        fun goToGoProActivity()
        fun finish()
        fun showBodyWeightPickerDialog(weight: Weight?)
        fun goToReplaceExerciseActivity(exerciseBeingReplaced: Exercise)
    }

    var navigation: Navigation? = null

    /**
     * Set inside the setter's first-assignment coroutine from the converted workout's definition,
     * and published with it in the ready pair.
     */
    var workoutDefinitionId: String? = null

    /**
     * Assigning null does nothing, because the whole body hangs off `value?.`. So once a workout
     * is set, this setter never clears the field back to null.
     */
    var workout: Workout? = null
        set(value) {
            // Blocks the calling thread until settings are read. The unit stored in settings wins,
            // and the preferences unit is used only when settings or their weightUnit are null.
            val weightUnit = runBlocking {
                (databaseRepository.getSettings()?.weightUnit
                    ?: sharedPrefsRepository.getWeightUnit())
            }
            // When conversion changes the workout (weights stored in another unit), the timer gets
            // the converted copy so that both hold the same numbers.
            value?.convertWeight(weightUnit)?.let { convertedWorkout ->
                if (convertedWorkout != value) {
                    timerRepository.updateWorkout(convertedWorkout)
                }
                // The field is only null before the first non-null assignment. The ready pair is
                // therefore posted at most once per view model, and only later assignments reach
                // onWorkoutUpdated.
                if (field == null) {
                    field = convertedWorkout
                    viewModelScope.launch {
                        currentProgramId = databaseRepository.getSettings()?.workoutProgram
                            ?: "SL5x5"
                        workoutDefinitionId = this@WorkoutViewModel.workout?.definition?.id
                        _viewModelReadyLiveData.postValue(
                            Pair(convertedWorkout, this@WorkoutViewModel.workoutDefinitionId)
                        )
                    }
                } else {
                    field = convertedWorkout
                    onWorkoutUpdated(convertedWorkout)
                }
            }
        }

    /**
     * Posted whenever the workout is replaced from outside the screen's own set edits: timer
     * broadcasts, exercise edits, removal, replacement, added sets and workout edits.
     */
    private val _workoutUpdatedFromOtherComponentLiveData =  MutableLiveData<Workout>()
    val workoutUpdatedFromOtherComponentLiveData: LiveData<Workout>
        get() = _workoutUpdatedFromOtherComponentLiveData

    /**
     * Pairs the definition matching the current workout with every workout definition of the
     * current program. Filled by updateWorkoutDefinitionInUI.
     */
    private val _workoutDefinitionsLiveData = MutableLiveData<Pair<WorkoutDefinition, List<WorkoutDefinition>>>()
    val workoutDefinitionsLiveData: LiveData<Pair<WorkoutDefinition, List<WorkoutDefinition>>>
        get() = _workoutDefinitionsLiveData

    private val _viewModelReadyLiveData = MutableLiveData<Pair<Workout, String?>>()
    val viewModelReadyLiveData: LiveData<Pair<Workout, String?>>
        get() = _viewModelReadyLiveData

    /**
     * Seeded once from the timer preferences in init. postValue delivers the value to observers
     * later, on the main thread.
     */
    private val _timerEnabledLiveData = MutableLiveData<Boolean>()
    val timerEnabledLiveData: LiveData<Boolean>
        get() = _timerEnabledLiveData

    /**
     * Once true, onActivityPaused neither saves nor deletes the workout. Set by finishWorkout and
     * onWorkoutDeleted and never reset here.
     */
    var isFinishing = false

    /**
     * 0 means the log screen and 1 the warmup screen. The warmup screen keeps 1 only with the
     * power pack.
     */
    var lastViewPagerPosition = 0
    var currentProgramId: String? = null
    /**
     * Read by onWorkoutDefinitionChangeConfirmed as the forced definition, and cleared there only
     * when a new workout was generated.
     */
    var pendingWorkoutDefinitionChange: WorkoutDefinition? = null

    /**
     * Set by local edits. The next onFocusGained then skips its timer rebroadcast and resets this
     * flag, so only one focus event is affected.
     */
    private var pendingWorkoutChangeResult = false
    private var lastEditedExerciseId: String? = null
    /**
     * Read once at construction. Confirming a definition change sets the preference to false, and
     * deleting the workout sets it back to true.
     */
    private var isStartOfTheProgram = sharedPrefsRepository.isStartingFromWorkoutA()
    /**
     * Each new request cancels the previous job before storing its own, so at most one delayed
     * switch of each kind is pending. Both are cancelled in onCleared.
     */
    private var changeToWorkingSetJob: Job? = null
    private var changeToWarmupSetJob: Job? = null
    /**
     * Kept between onReplaceExercisePressed, which opens the picker, and onExerciseReplaced, which
     * consumes it and clears it on most exits.
     */
    private var exerciseBeingReplaced: Exercise? = null

    init {
        _timerEnabledLiveData.postValue(timerPrefsRepository.isTimerEnabled())
    }

    /**
     * Registered only between onActivityResumed and onActivityPaused, so broadcasts update this
     * view model only while the screen is in front.
     */
    private val onTimerBroadcastListener = object : TimerRepository.OnTimerBroadcastListener {
        override fun onTimeBroadcasted(seconds: Int, totalSeconds: Int?) {
            navigation?.updateTimerSeconds(seconds)
        }

        override fun onWorkoutBroadcasted(workout: Workout, lastEditedExerciseId: String?) {
            this@WorkoutViewModel.lastEditedExerciseId = lastEditedExerciseId
            // Goes through the setter, so weights are converted and onWorkoutUpdated runs before
            // the workout is posted below.
            this@WorkoutViewModel.workout = workout
            _workoutUpdatedFromOtherComponentLiveData.postValue(workout)
            // When the timer preferences report done, -1 is passed to the screen instead of a
            // second count.
            if (timerPrefsRepository.isTimerDone()) {
                navigation?.updateTimerSeconds(-1)
            }
        }

        override fun onInstructionsBroadcasted(instructions: String) {
            navigation?.updateTimerInstructions(instructions)
        }
    }

    fun onActivityPaused() {
        // The listener is removed before anything is saved, so no broadcast can replace the
        // workout while the pause handling runs.
        timerRepository.setOnTimerBroadcastListener(null)
        workout?.let { workout ->
            if (!isFinishing) {
                // A workout with any done set, warmup or working, is saved directly as not dirty.
                // One with no done sets goes through deletePausedWorkout instead. Nothing is saved
                // once finishing has started.
                if (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone()) {
                    viewModelScope.launch {
                        // The stored copy has isDirty set to false. The in-memory workout keeps
                        // its own flag.
                        databaseRepository.insertOrUpdateWorkout(workout.copy(isDirty = false))
                    }
                } else {
                    viewModelScope.launch {
                        deletePausedWorkout(workout)
                    }
                }
            }
        }
    }

    fun onActivityResumed() {
        timerRepository.setOnTimerBroadcastListener(onTimerBroadcastListener)
    }

    /**
     * Cancels the pending delayed switches explicitly and clears the job references.
     */
    override fun onCleared() {
        super.onCleared()
        changeToWorkingSetJob?.cancel()
        changeToWorkingSetJob = null
        changeToWarmupSetJob?.cancel()
        changeToWarmupSetJob = null
    }

    /**
     * Asks the timer to rebroadcast the workout only when it is running and no local edit is
     * pending. The flag is cleared in either case.
     */
    fun onFocusGained() {
        if (timerPrefsRepository.isTimerRunning()
            && !pendingWorkoutChangeResult) timerRepository.broadcastWorkout()
        pendingWorkoutChangeResult = false
    }

    /**
     * Without the power pack, the pager position is reset to the log screen and the upsell screen
     * opens instead.
     */
    fun onSwitchedToWarmupScreen() {
        viewModelScope.launch {
            if (!featureRepository.hasPowerPack()) {
                lastViewPagerPosition = 0
                navigation?.goToGoProActivity()
            } else {
                lastViewPagerPosition = 1
            }
        }
    }

    fun onSwitchedToLogWorkoutScreen() {
        lastViewPagerPosition = 0
    }

    /**
     * A workout with every set done finishes at once. Otherwise the screen is asked to confirm.
     * Nothing happens without a workout.
     */
    fun onFinishWorkoutPressed() {
        workout?.let { workout ->
            if (workout.areAllSetsDone()) finishWorkout()
            else navigation?.showWorkoutFinishConfirmationDialog()
        }
    }

    fun onCloseTimerPressed() {
        timerRepository.stopTimer()
    }

    /**
     * The old job is cancelled inside the new coroutine and the new job is its child. Calls in
     * quick succession leave only the latest delayed switch running.
     */
    fun onGoToWorkingSetPressed(exerciseId: String) {
        viewModelScope.launch {
            changeToWorkingSetJob?.cancel()
            changeToWorkingSetJob = launch {
                goToWorkingSetAfterDelay(exerciseId)
            }
        }
    }

    /**
     * The third copy argument receives the target, which the existing comment describes as marking
     * the set done at its target. Exercises or sets that are null stay null.
     */
    fun onAllDonePressed() {
        workout = workout?.let { workout ->
            workout.copy(exercises = workout.exercises?.map { exercise ->
                // Mark every set as done at its target
                exercise.copy(sets = exercise.sets?.map { set -> set.copy(set.weight, set.target, set.target) })
            })
        }
        // Runs after the assignment, so finishWorkout reads the workout with all sets marked.
        finishWorkout()
    }

    fun onEditButtonPressed() {
        // With no workout, `?: return` leaves the method before the screen is called.
        navigation?.goToEditWorkoutDefinitionActivity(workout ?: return)
    }

    fun onBodyWeightButtonPressed() {
        // The picker opens at 80 kg when the workout has no bodyweight yet.
        navigation?.showBodyWeightPickerDialog((workout ?: return).bodyweight ?: Weight(Weight.Unit.KILOGRAMS, 80.0))
    }

    /**
     * The workout and the timer are updated at once. The user record, the last-updated date and
     * the health sync follow in a coroutine.
     */
    fun onBodyWeightSelected(weight: Weight) {
        workout = workout?.copy(bodyweight = weight)
        timerRepository.updateWorkoutChanged(
            bodyweight = workout?.bodyweight,
            note = workout?.note
        )
        viewModelScope.launch {
            // Without a stored user nothing is persisted, but the workout and the timer already
            // carry the new weight.
            val user = databaseRepository.getUser() ?: return@launch
            user.weight = weight
            user.isDirty = true
            databaseRepository.insertOrUpdateUser(user)
            sharedPrefsRepository.setBodyWeightLastUpdated(today())
            // The user and the date are saved before the sync, so a failed sync leaves them in
            // place.
            try {
                googleFitRepository.syncLastRecordedWeight()
            } catch (e: Exception) {
                // Google Fit sync failures are ignored
            }
        }
    }

    fun onNoteButtonPressed() {
        // An empty string is passed when the workout has no note.
        navigation?.goToNoteActivity(workout?.note ?: "")
    }

    fun onNoteChanged(note: String) {
        workout = workout?.copy(note = note)
        timerRepository.updateWorkoutChanged(
            bodyweight = workout?.bodyweight,
            note = workout?.note
        )
    }

    /**
     * The workout's own exercises and their order are kept. Matching ids only receive the warmup
     * sets of the passed exercise. Those objects are mutated in place before the copy below.
     * Passed exercises unknown to the workout are ignored.
     */
    fun onWarmupSetsUpdated(
        exercises: List<Exercise>, lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?, userPressed: Boolean
    ) {
        // Inject warmup sets into workout
        val exercisesWithWarmup = (workout?.exercises ?: listOf())
            .map { exercise ->
                exercises.firstOrNull { it.id == exercise.id }?.let {
                    exercise.warmupSets = it.warmupSets
                }
                exercise
            }

        // Handle start date
        val startDate = if (workout?.start != null) workout?.start else {
            // An existing start is kept. Without one, the start becomes today only when some set
            // is already done, checked on the workout as it stands before the copy.
            if (workout?.let { it.areAnySetsDone() } == true) today() else null
        }

        // Update workout
        workout = workout?.copy(start = startDate, exercises = exercisesWithWarmup)
            ?.also {
                // Only a user action is forwarded to the timer, together with the edited exercise
                // and set index. Other updates change only this view model.
                if (userPressed) timerRepository.updateWorkout(
                    workout = it,
                    lastEditedExerciseId = lastEditedExerciseId,
                    lastEditedSetIndex = lastEditedSetIndex,
                    isWarmup = true
                )
            }
    }

    /**
     * Finding the next exercise, for example: with exercises [A, B, C] and B finished, the next
     * index is 2 (C). If the exercise is missing, the index becomes -1 + 1 = 0. After C, it
     * becomes 3, which equals size, so no switch is scheduled.
     */
    fun onWorkingSetDoneForExercise(exercise: Exercise) {
        viewModelScope.launch {
            val exercises = workout?.exercises ?: return@launch
            // Index of the exercise following the finished one
            val nextExerciseIndex = exercises.indexOfFirst { it.id == exercise.id } + 1
            val nextHasWarmupSets = nextExerciseIndex < exercises.size
                && exercises[nextExerciseIndex].warmupSets?.isNotEmpty() == true
            // An automatic switch needs the power pack, the auto-switch preference and a next
            // exercise with warmup sets. Each new switch cancels the previous one.
            if (featureRepository.hasPowerPack()
                && sharedPrefsRepository.isAutoSwitchToWarmupEnabled() && nextHasWarmupSets) {
                changeToWarmupSetJob?.cancel()
                changeToWarmupSetJob = launch {
                    switchToNextWarmup(this, exercises, nextExerciseIndex)
                }
            }
        }
    }

    /**
     * The result follows the order of the passed list and uses mapNotNull. Workout exercises
     * missing from it are dropped, and passed exercises unknown to the workout are skipped. Each
     * kept exercise is the workout's copy with only its working sets taken from the argument.
     */
    fun onWorkingSetsUpdated(
        exercises: List<Exercise>, lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?, userPressed: Boolean
    ) {
        this.lastEditedExerciseId = lastEditedExerciseId

        // Cancel a pending switch to warmup
        changeToWarmupSetJob?.cancel()
        changeToWarmupSetJob = null

        // Inject working sets data into workout
        val exercisesWithWorking = exercises
            .mapNotNull { exercise ->
                (workout?.exercises ?: listOf()).firstOrNull { it.id == exercise.id }
                    ?.copy(sets = exercise.sets)
            }

        // Handle start date
        val startDate = if (workout?.start != null) workout?.start else {
            if (workout?.let { it.areAnySetsDone() } == true) today() else null
        }

        // Update workout
        workout = workout?.copy(start = startDate, exercises = exercisesWithWorking)
            ?.also {
                // As with warmup sets, the timer is told only when the user pressed. The update is
                // flagged as a working-set change.
                if (userPressed) timerRepository.updateWorkout(
                    workout = it,
                    lastEditedExerciseId = lastEditedExerciseId,
                    lastEditedSetIndex = lastEditedSetIndex,
                    isWarmup = false
                )
            }
    }

    /**
     * The flag is set before the coroutine starts, so a focus event arriving while it runs already
     * skips the rebroadcast.
     */
    fun onExerciseEdited(exercise: Exercise, copiedSettings: CopiedSettings?) {
        // Mark that workout has been updated by another component
        pendingWorkoutChangeResult = true

        // Update exercise in workout definition
        viewModelScope.launch {
            var workout = workout ?: return@launch
            val exercises = workout.exercises ?: return@launch
            val definition = this@WorkoutViewModel.workout?.definition ?: return@launch
            val workoutDefinitionId = definition.id ?: return@launch
            // Done progress is cleared from both the old and the new exercise before the program
            // definition is updated, so the stored definition carries no done reps.
            val cleanedEditedExercise = exercise.cleanAllDoneSets()
            val programDefinition = databaseRepository.getAllProgramDefinitions().firstOrNull {
                it.id == (databaseRepository.getSettings()?.workoutProgram ?: "SL5x5")
            }
            programDefinition?.let {
                val cleanedCurrentExercise = exercises.firstOrNull { ex ->
                    ex.id == cleanedEditedExercise.id
                }?.cleanAllDoneSets()
                val updatedDefinition = programDefinition.updateExercise(
                    workoutDefinitionId = workoutDefinitionId,
                    oldExercise = cleanedCurrentExercise,
                    newExercise = cleanedEditedExercise.cleanAllDoneSets()
                )
                // Copied settings are applied to the local workout only inside this block. They
                // are skipped when no program definition matches the settings id.
                if (copiedSettings != null) workout = workout.applySettingsCopying(copiedSettings)
                databaseRepository.insertOrUpdateProgramDefinition(updatedDefinition)
            }

            // Update exercise sets which user cannot change
            val currentExercise = exercises.firstOrNull { it.id == exercise.id } ?: return@launch
            // Each set at the same index with the same target keeps its current data, including
            // done reps, and takes only the new weight. Any other set is reset with a null third
            // value. For example, current 5 reps done at 100 and edited target 5 at 102.5 keep the
            // 5 done reps at 102.5. An edited target of 3 resets that set.
            val updatedSets = (exercise.sets ?: listOf()).mapIndexed { j, set ->
                val currentSet = currentExercise.sets?.getOrNull(j)
                if (currentSet != null && currentSet.target == set.target) currentSet.copy(weight = set.weight)
                else set.copy(set.weight, set.target, null)
            }
            val updatedWorkout = workout.updateExerciseInWorkout(
                exercise.copy(sets = updatedSets)
            )

            // Set workout
            this@WorkoutViewModel.workout = updatedWorkout

            // Update view
            _workoutUpdatedFromOtherComponentLiveData.postValue(updatedWorkout)

            // Update timer
            if (currentExercise.getSetsReps() != exercise.getSetsReps()) {
                // A changed sets/reps scheme stops the timer. Otherwise, any other difference from
                // the passed exercise only updates the timer's workout, and an identical exercise
                // leaves the timer alone.
                timerRepository.stopTimer()
            } else if (currentExercise != exercise) {
                timerRepository.updateWorkout(updatedWorkout)
            }
        }
    }

    /**
     * The definition is written before the workout changes. A missing exercise (index -1) leaves
     * the workout untouched, even though the definition was already updated.
     */
    fun onRemoveExercisePressed(exerciseId: String) {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            return
        }
        viewModelScope.launch {
            // Update workout definition in repository
            val programDefinition = databaseRepository.getAllProgramDefinitions().firstOrNull {
                it.id == (databaseRepository.getSettings()?.workoutProgram ?: "SL5x5")
            }
            val definition = workout?.definition
            if (programDefinition != null && definition != null)
                databaseRepository.insertOrUpdateProgramDefinition(
                    programDefinition.removeExercise(definition.id, exerciseId)
                )

            // Remove exercise from workout
            val exerciseIndex = workout?.exercises?.map { it.id }?.indexOf(exerciseId) ?: -1
            if (exerciseIndex >= 0) {
                // Remove exercise from list
                val updatedExercises = (workout?.exercises ?: listOf()).toMutableList().apply {
                    // The last remaining exercise is never removed from the workout. The unchanged
                    // list is still assigned and posted below.
                    if (size > 1) removeAt(exerciseIndex)
                }

                // Update workout
                pendingWorkoutChangeResult = true
                // The timer gets the new workout before it is assigned here and posted to the
                // screen.
                workout?.copy(exercises = updatedExercises)?.let {
                    timerRepository.updateWorkout(it)
                    workout = it
                    _workoutUpdatedFromOtherComponentLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * Nothing happens when the id is not in the workout. Otherwise the exercise is stored for
     * onExerciseReplaced.
     */
    fun onReplaceExercisePressed(exerciseId: String) {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
            return
        }
        exerciseBeingReplaced = workout?.exercises
            ?.let { it.findExercisesById(listOf(exerciseId)) }
            ?.firstOrNull() ?: return
        navigation?.goToReplaceExerciseActivity(exerciseBeingReplaced ?: return)
    }

    /**
     * The stored exercise is cleared on every exit that checks it, except when the chosen exercise
     * cannot be loaded.
     */
    fun onExerciseReplaced(exerciseId: String) {
        viewModelScope.launch {
            val beingReplaced = this@WorkoutViewModel.exerciseBeingReplaced
            if (beingReplaced == null) {
                this@WorkoutViewModel.exerciseBeingReplaced = null
                return@launch
            }
            val exerciseIndex = this@WorkoutViewModel.workout?.exercises
                ?.map { it.id }
                ?.indexOf(beingReplaced.id) ?: -1
            if (exerciseIndex < 0) {
                this@WorkoutViewModel.exerciseBeingReplaced = null
                return@launch
            }

            // Generate new exercise
            val workoutExercises = (this@WorkoutViewModel.workout?.exercises ?: listOf()).toMutableList()
            val newExercise = this@WorkoutViewModel.databaseRepository
                .getExercise(exerciseId) ?: return@launch
            // With the same goal type, the new exercise takes over the old sets, warmup sets and
            // usesMadcow flag, so the progress carries over. With a different goal type, it keeps
            // its own data.
            val updatedExercise = if (newExercise.goalType == beingReplaced.goalType) {
                newExercise.copy(
                    sets = beingReplaced.sets,
                    warmupSets = beingReplaced.warmupSets,
                    usesMadcow = beingReplaced.usesMadcow
                )
            } else {
                // An exercise that uses Madcow keeps its place when the new one has a different
                // goal type. The replacement is abandoned and nothing is written.
                if (beingReplaced.usesMadcow) {
                    // Madcow exercises can only be replaced by one with the same goal type
                    this@WorkoutViewModel.exerciseBeingReplaced = null
                    return@launch
                } else newExercise
            }

            // Replace exercise
            workoutExercises.removeAt(exerciseIndex)
            // Removing and then inserting at the same index keeps the exercise at its position in
            // the workout.
            workoutExercises.add(exerciseIndex, updatedExercise)

            // Get program and workout definition
            val programDefinition = this@WorkoutViewModel.databaseRepository
                .getAllProgramDefinitions().firstOrNull {
                it.id == (this@WorkoutViewModel.databaseRepository
                    .getSettings()?.workoutProgram ?: "SL5x5")
            }
            val workoutDefinition = this@WorkoutViewModel.workout?.definition

            // The definition is written only when both the program and the workout's definition
            // exist. The workout itself is replaced below either way.
            if (programDefinition != null && workoutDefinition != null) {

                // Find correct workout definition
                val workoutDefinitionIndex = programDefinition.workouts
                    ?.map { it.id }?.indexOf(workoutDefinition.id) ?: -1

                // Replace exercise in workout definition (current workout - A, B or C)
                val updatedProgramDefinition: ProgramDefinition = programDefinition.replaceExercise(
                    workoutIndex = workoutDefinitionIndex, exerciseIndex = exerciseIndex,
                    newExercise = updatedExercise.cleanAllDoneSets()
                ).copy(isDirty = true)

                // Replace madcow exercise on other workout definition
                fun replaceInOtherWorkoutDefinition(otherWorkoutId: String): ProgramDefinition? {
                    // Looks up the paired workout definition and the old exercise in it, so the
                    // pair can be replaced in the same program. Any matching exercise keeps that
                    // workout's own sets, warmup sets and Madcow flag. The change is built on
                    // updatedProgramDefinition, so the result holds both replacements. It is null
                    // when the paired workout lacks the exercise.
                    val otherWorkoutDefinition = updatedProgramDefinition.workouts
                        ?.firstOrNull { it.id == otherWorkoutId }
                    val otherMatchingExercise = otherWorkoutDefinition?.exercises
                        ?.firstOrNull { it.id == beingReplaced.id }
                    val otherMatchingExerciseIndex = otherWorkoutDefinition?.exercises
                        ?.indexOf(otherMatchingExercise) ?: -1
                    return if (otherMatchingExercise != null && otherMatchingExerciseIndex > -1) {
                        updatedProgramDefinition.replaceExercise(
                            workoutIndex = programDefinition.workouts
                                ?.map { it.id }?.indexOf(otherWorkoutId) ?: -1,
                            exerciseIndex = otherMatchingExerciseIndex,
                            newExercise = updatedExercise.copy(
                                sets = otherMatchingExercise.sets,
                                warmupSets = otherMatchingExercise.warmupSets,
                                usesMadcow = otherMatchingExercise.usesMadcow
                            ).cleanAllDoneSets()
                        )
                    } else null
                }
                // Only a Madcow exercise in SL_WorkoutA or SL_WorkoutC is mirrored, to the other
                // of the two. In every other case, only the current definition's replacement is
                // saved.
                val otherReplacedProgramDefinition = when {
                    beingReplaced.usesMadcow && workoutDefinition.id == "SL_WorkoutA" -> {
                        replaceInOtherWorkoutDefinition("SL_WorkoutC")
                    }
                    beingReplaced.usesMadcow && workoutDefinition.id == "SL_WorkoutC" -> {
                        replaceInOtherWorkoutDefinition("SL_WorkoutA")
                    }
                    else -> null
                }

                // Save updated workout definition
                databaseRepository.insertOrUpdateProgramDefinition(
                    otherReplacedProgramDefinition ?: updatedProgramDefinition
                )
            }

            // Set pending result
            pendingWorkoutChangeResult = true

            // Replace exercise in current workout
            val updatedWorkout = this@WorkoutViewModel.workout?.copy(exercises = workoutExercises)
            // The timer gets the new workout, then it is assigned and posted. Nothing happens here
            // when no workout is held.
            updatedWorkout?.let {
                this@WorkoutViewModel.timerRepository.updateWorkout(it)
                this@WorkoutViewModel.workout = it
                _workoutUpdatedFromOtherComponentLiveData.postValue(it)
            }

            // Clean up temporary variable
            exerciseBeingReplaced = null
        }
    }

    /**
     * Opens the exercise editor without a preview weight. Unknown ids are ignored.
     */
    fun onExerciseDescriptionPressed(exerciseId: String) {
        val exercises = workout?.exercises ?: return
        val exercise = exercises.firstOrNull { it.id == exerciseId } ?: return
        navigation?.goToEditExerciseActivity(exercise)
    }

    fun onExerciseWarmupDescriptionPressed(exerciseId: String, setIndex: Int) {
        val exercise = workout?.exercises
            ?.let { it.findExercisesById(listOf(exerciseId)) }
            ?.firstOrNull()
        val warmupSet = exercise?.warmupSets?.getOrNull(setIndex)
        val weight = warmupSet?.weight
        // A preview weight is passed only when the warmup set at setIndex exists and has a weight.
        // Otherwise the editor opens for the same exercise without one.
        if (exercise != null && weight != null) {
            navigation?.goToEditExerciseActivityWithPreviewWeight(exercise, weight)
        } else workout?.exercises?.firstOrNull {
            it.id == exercise!!.id
        }?.let {
            navigation?.goToEditExerciseActivity(it)
        }
    }

    /**
     * Unlike removal and replacement, which check the power pack, adding a set requires the Pro
     * subscription.
     */
    fun onExerciseSetAdded(exerciseId: String) {
        if (!featureRepository.hasProSubscription()) {
            navigation?.goToGoProActivity()
            return
        }

        val exercises = workout?.exercises ?: return
        val exercise = exercises.firstOrNull { it.id == exerciseId } ?: return
        // The new set repeats the last set's weight and target and has a null third value, so it
        // starts as not done. An exercise whose sets are null gets null sets.
        val updatedSets = exercise.sets?.toMutableList()?.apply {
            add(last().let { it.copy(it.weight, it.target, null) })
        }
        val updatedExercise = exercise.copy(sets = updatedSets)

        viewModelScope.launch {

            // Update exercise in workout definition
            val workout = this@WorkoutViewModel.workout ?: return@launch
            val workoutExercises = workout.exercises ?: return@launch
            val definitionId = this@WorkoutViewModel.workout
                ?.definition?.id ?: return@launch

            // Update workout with new set
            val cleanedUpdatedExercise = updatedExercise.cleanAllDoneSets()
            val programDefinition: ProgramDefinition? =
                databaseRepository.getAllProgramDefinitions().firstOrNull {
                    it.id == (databaseRepository
                        .getSettings()?.workoutProgram ?: "SL5x5")
                }
            val updatedProgramDefinition = programDefinition?.let {
                val currentExercise = workoutExercises
                    .firstOrNull { ex -> ex.id == cleanedUpdatedExercise.id }
                it.updateExercise(
                    workoutDefinitionId = definitionId,
                    oldExercise = currentExercise?.cleanAllDoneSets(),
                    newExercise = cleanedUpdatedExercise.cleanAllDoneSets()
                )
            }
            // The program definition is saved before the local check below, so it is written even
            // when the workout itself ends up unchanged.
            if (updatedProgramDefinition != null) {
                databaseRepository.insertOrUpdateProgramDefinition(updatedProgramDefinition)
            }

            // Nothing to update if the exercise is missing or unchanged
            val currentExercise = workoutExercises.firstOrNull { it.id == updatedExercise.id }
            // The local workout, the screen and the timer are updated only when the exercise is
            // present and actually changed.
            if (currentExercise == null || currentExercise == updatedExercise) return@launch

            // Update local data
            this@WorkoutViewModel.workout = this@WorkoutViewModel.workout?.updateExerciseInWorkout(updatedExercise)

            // Update view
            _workoutUpdatedFromOtherComponentLiveData.postValue(this@WorkoutViewModel.workout)

            // Update timer
            this@WorkoutViewModel.workout?.let { timerRepository.updateWorkout(it) }
        }
    }

    fun onWorkoutDefinitionChanged(newWorkoutDefinition: WorkoutDefinition) {
        viewModelScope.launch {
            workoutDefinitionChangedCoroutine(newWorkoutDefinition)
        }
    }

    /**
     * If the workout started the program, the start preference is cleared first. The first
     * generated workout for the pending definition then starts today.
     */
    fun onWorkoutDefinitionChangeConfirmed() {
        viewModelScope.launch {
            if (isStartOfTheProgram) sharedPrefsRepository.setStartingFromWorkoutA(false)
            val newWorkout = databaseRepository.generateUpcomingWorkouts(
                prefsRepository = sharedPrefsRepository,
                forcedWorkoutDefinition = pendingWorkoutDefinitionChange?.id
            ).firstOrNull()?.copy(start = today())
            if (newWorkout != null) {
                // The old workout is deleted from the database before the new one is installed
                // through the single-argument onWorkoutEdited.
                workout?.let { databaseRepository.deleteWorkout(it) }
                onWorkoutEdited(newWorkout)
                pendingWorkoutDefinitionChange = null
            }
        }
    }

    /**
     * The coroutine receives the edited workout as passed. Copied settings are applied only to the
     * in-memory copy below.
     */
    fun onWorkoutEdited(editedWorkout: Workout, copiedSettings: CopiedSettings?) {
        viewModelScope.launch {
            workoutEditedCoroutine(editedWorkout)
        }
        val updatedWorkout = if (copiedSettings != null) {
            editedWorkout.applySettingsCopying(copiedSettings)
        } else editedWorkout
        // An equal workout changes nothing, not even the pending flag. Otherwise the timer is
        // updated before assignment and posting.
        if (workout != updatedWorkout) {
            pendingWorkoutChangeResult = true
            timerRepository.updateWorkout(updatedWorkout)
            workout = updatedWorkout
            _workoutUpdatedFromOtherComponentLiveData.postValue(updatedWorkout)
        }
    }

    /**
     * Same steps as the overload above, without copied settings or the background coroutine.
     */
    fun onWorkoutEdited(workout: Workout) {
        if (this.workout != workout) {
            pendingWorkoutChangeResult = true
            timerRepository.updateWorkout(workout)
            this.workout = workout
            _workoutUpdatedFromOtherComponentLiveData.postValue(workout)
        }
    }

    fun onWorkoutFinishConfirmed() = finishWorkout()

    fun onWorkoutDeleted() {
        // Set before anything else, so a pause during deletion does not save the workout again.
        isFinishing = true
        timerRepository.stopTimer()
        workout?.let { currentWorkout ->
            viewModelScope.launch {
                sharedPrefsRepository.setStoredNote("")
                databaseRepository.deleteWorkout(currentWorkout)
                // Restores the start-of-program preference that onWorkoutDefinitionChangeConfirmed
                // may have cleared.
                if (isStartOfTheProgram) {
                    sharedPrefsRepository.setStartingFromWorkoutA(true)
                }
                navigation?.finish()
            }
        }
    }

    /**
     * Reached only for assignments after the first. The stored note fills a missing note unless it
     * is blank, and it is written into the workout object that the field already holds.
     */
    private fun onWorkoutUpdated(workout: Workout) {
        if (workout.note == null) {
            val note = sharedPrefsRepository.getStoredNote()
            if (note.isNotBlank()) workout.note = note
        }
        updateWorkoutDefinitionInUI()
    }

    /**
     * The program id is read again from settings on each call. The pair is posted only when that
     * program exists and contains the current workout's definition id.
     */
    fun updateWorkoutDefinitionInUI() {
        viewModelScope.launch {
            currentProgramId = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
            (currentProgramId ?: return@launch).let { programId ->
                databaseRepository.getProgramDefinition(programId)?.let { programDefinition ->
                    programDefinition.workouts
                        ?.firstOrNull { it.id == workout?.definition?.id }
                        ?.let { currentWorkoutDefinition ->
                            _workoutDefinitionsLiveData.postValue(
                                Pair(currentWorkoutDefinition, programDefinition.workouts ?: listOf())
                            )
                        }
                }
            }
        }
    }

    /**
     * Every call marks finishing and stops the timer. The finishing flow starts only when at least
     * one warmup or working set is done. Otherwise nothing else happens in this method.
     */
    private fun finishWorkout() {
        isFinishing = true
        timerRepository.stopTimer()
        val workout = this@WorkoutViewModel.workout
        if (workout != null && (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone())) {
            viewModelScope.launch {
                finishWorkoutFlow(workout)
            }
        }
    }
}
