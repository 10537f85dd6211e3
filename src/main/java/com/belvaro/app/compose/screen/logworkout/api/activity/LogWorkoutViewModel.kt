package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.belvaro2.receivers.WorkoutReminderBroadcastReceiver
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.compose.data.util.applySettingsCopying
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.ui3.plate_calculator.PlateCalculatorUiState
import com.belvaro.app.compose.util.generatePlateCalculatorUiState
import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.app.compose.util.removeExercise
import com.belvaro.app.compose.util.updateExercise
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.core2.api.util.updateWorkoutAndProgramAfterExerciseChanges
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.app.ui.view.exercise.warmup_sets.util.gen.generateWarmupSets
import com.belvaro.app.ui.view.exercise.warmup_sets.util.gen.isWarmupEnabled
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.api.timer.api.TimerRingApi
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.data.areAllSetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.data.isCustom
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository
import com.belvaro.lib.core.temp.repos.RemindersRepository
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Logs one workout: set taps, reps, weights, warm-ups, body weight and note, the rest timer after
 * each logged set, and finishing, which stores the workout, moves the program's weights on and
 * opens the summary. The workout being logged is [workoutFlow]; one-off events for the screen
 * (navigation, sheets, tab switches) go out as flows that one collector reads.
 */
class LogWorkoutViewModel(
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val dataSyncRepository: DataSyncRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val timerRepository: TimerRepository,
    private val ratingPromptRepository: RatingPromptRepository,
    private val googleFitRepository: GoogleFitRepository,
    private val healthConnectRepository: HealthConnectRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    private val timerRingApi: TimerRingApi,
    private val remindersPrefsRepository: RemindersPrefsRepository,
    private val remindersRepository: RemindersRepository,
    private val sl3AnalyticsRepo: SL3AnalyticsRepo,
) : ViewModel() {

    enum class Navigation {
        GO_TO_PRO_SCREEN,
        GO_TO_EDIT_WORKOUT,
        OPEN_WORKOUT_FINISH_CONFIRMATION_DIALOG,
        FINISH,
        FINISH_WITH_SUMMARY,
        OPEN_DEFINITION_CHANGE_CONFIRMATION_DIALOG,
    }

    /**
     * FREE users may log and complete sets; changing the sets themselves (reps, weight, removing)
     * needs PRO, which a Power Pack or a subscription gives.
     */
    enum class ProStatus {
        FREE,
        PRO,
    }

    /**
     * What the bottom sheet shows. None keeps it hidden.
     */
    sealed class ModalData {
        data object None : ModalData()

        /**
         * The plates for a weight and, when canChangeWeight, the way to change it: the weight of
         * the set at editedSetIndex, or of the whole exercise when that is null.
         */
        data class ExerciseChangeWeightModalData(
            val exercise: Exercise,
            val editedSetIndex: Int?,
            val plateCalculatorUiState: PlateCalculatorUiState?,
            val canChangeWeight: Boolean,
        ) : ModalData()

        /**
         * An exercise's short form video (when it has one), when it was last done (start time and
         * the exercise as logged), and the replace and remove actions.
         */
        data class ExerciseModalVideoData(
            val exerciseId: String,
            val exerciseName: String,
            val lastDoneInstance: Pair<Long, Exercise>?,
            val videoUrl: String?,
            val canBeRemoved: Boolean,
        ) : ModalData()
    }

    /**
     * The rest timer as the service reports it: seconds since the set, the rest's length when the
     * timer knows it, and what to do next.
     */
    data class TimerData(
        val seconds: Int,
        val totalSeconds: Int?,
        val instructions: String,
    )

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme())
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _bodyWeightShownInWorkouts = MutableStateFlow(sharedPrefsRepository.isBodyWeightEnabledInWorkouts())
    val bodyWeightShownInWorkouts: StateFlow<Boolean> = _bodyWeightShownInWorkouts.asStateFlow()

    private val _workoutFlow = MutableStateFlow<Workout?>(null)
    val workoutFlow: StateFlow<Workout?> = _workoutFlow.asStateFlow()

    private val _availableWorkoutsFlow = MutableStateFlow<List<WorkoutDefinition>>(emptyList())

    /**
     * The workouts of the current program, offered by the workout picker.
     */
    val availableWorkoutsFlow: StateFlow<List<WorkoutDefinition>> = _availableWorkoutsFlow.asStateFlow()

    /**
     * Read at creation, and read again on each resume.
     */
    private val _proStatusFlow = MutableStateFlow(currentProStatus())
    val proStatusFlow: StateFlow<ProStatus> = _proStatusFlow.asStateFlow()

    private val _timerFlow = MutableStateFlow<TimerData?>(null)
    val timerFlow: StateFlow<TimerData?> = _timerFlow.asStateFlow()

    private val _highlightedExerciseIdFlow = MutableStateFlow<String?>(null)

    /**
     * The exercise whose set was logged last; its next set is drawn as the one in progress.
     */
    val highlightedExerciseIdFlow: StateFlow<String?> = _highlightedExerciseIdFlow.asStateFlow()

    private val _barbellWeightsFlow = MutableStateFlow<Map<String, Weight>>(emptyMap())

    /**
     * The bar each exercise is lifted with (by exercise id), for the warm-up texts and plates.
     */
    val barbellWeightsFlow: StateFlow<Map<String, Weight>> = _barbellWeightsFlow.asStateFlow()

    private val _exerciseToRemoveFlow = MutableStateFlow<Exercise?>(null)

    /**
     * The exercise the remove confirmation asks about; null while no confirmation is open.
     */
    val exerciseToRemoveFlow: StateFlow<Exercise?> = _exerciseToRemoveFlow.asStateFlow()

    /**
     * BUFFERED channels keep events sent while the screen isn't collecting, up to the default
     * capacity of 64. trySend drops an event when the buffer is full. Each event reaches one
     * collector once.
     */
    private val navigationChannel = Channel<Navigation>(Channel.BUFFERED)
    val navigationFlow: Flow<Navigation> = navigationChannel.receiveAsFlow()

    private val goToReplaceExerciseChannel = Channel<Exercise>(Channel.BUFFERED)

    /**
     * The exercise to replace; the screen opens the exercise picker for it.
     */
    val goToReplaceExerciseFlow: Flow<Exercise> = goToReplaceExerciseChannel.receiveAsFlow()

    private val modalDataChannel = Channel<ModalData>(Channel.BUFFERED)

    /**
     * Each value opens the bottom sheet with it (None hides the sheet).
     */
    val modalDataFlow: Flow<ModalData> = modalDataChannel.receiveAsFlow()

    private val workingSetsSwitchTabChannel = Channel<Unit>(Channel.BUFFERED)

    /**
     * Asks the screen to show the working sets tab.
     */
    val workingSetsSwitchTabFlow: Flow<Unit> = workingSetsSwitchTabChannel.receiveAsFlow()

    private val warmupSetsSwitchTabChannel = Channel<String?>(Channel.BUFFERED)

    /**
     * Asks the screen to show the warm-up tab; the value is the exercise to scroll to.
     */
    val warmupSetsSwitchTabFlow: Flow<String?> = warmupSetsSwitchTabChannel.receiveAsFlow()

    /**
     * replay = 1 gives a collector that starts later the last exercise asked for.
     */
    private val _scrollToWarmupExerciseFlow = MutableSharedFlow<String?>(replay = 1)

    /**
     * The exercise the warm-up list scrolls to once it is shown.
     */
    val scrollToWarmupExerciseFlow: SharedFlow<String?> = _scrollToWarmupExerciseFlow.asSharedFlow()

    /**
     * The finished workout as stored, for the summary; set just before FINISH_WITH_SUMMARY.
     */
    var savedWorkout: Workout? = null
        private set

    /**
     * Setting a workout loads it: weights in the user's units, body weight and a kept note filled
     * in, warm-ups generated. The screen sets it once, from its intent or the stored workouts.
     */
    var currentWorkout: Workout?
        get() = _workoutFlow.value
        set(value) {
            _workoutFlow.value = value
            if (value != null) {
                viewModelScope.launch { loadWorkout(value) }
            }
        }

    private var isFinishing = false
    private var pendingWorkoutChangeResult = false
    private var pendingWorkoutDefinitionChange: WorkoutDefinition? = null
    private var exerciseBeingReplaced: Exercise? = null
    private var pendingWarmupExerciseId: String? = null

    /**
     * Read once: whether this workout starts the program, so deleting it can restore that.
     */
    private val isStartOfTheProgram = sharedPrefsRepository.isStartingFromWorkoutA()

    private var durationSetJob: Job? = null
    private var durationSetKey: Pair<String, Int>? = null
    private var switchTabJob: Job? = null

    private val onTimerBroadcastListener = object : TimerRepository.OnTimerBroadcastListener {
        // A negative seconds value clears the timer. Ticks keep the instructions already shown.
        override fun onTimeBroadcasted(seconds: Int, totalSeconds: Int?) {
            // -1 means no timer runs any more.
            _timerFlow.value = if (seconds < 0) null else TimerData(
                seconds = seconds,
                totalSeconds = totalSeconds,
                instructions = _timerFlow.value?.instructions.orEmpty(),
            )
        }

        override fun onWorkoutBroadcasted(workout: Workout, lastEditedExerciseId: String?) {
            // A set logged from the notification: the service's workout is the newer one.
            _workoutFlow.value = workout
            // A broadcast without an exercise id leaves the highlight as it is.
            lastEditedExerciseId?.let { _highlightedExerciseIdFlow.value = it }
        }

        override fun onInstructionsBroadcasted(instructions: String) {
            // Instructions that come before any tick show with 0 seconds and no total.
            _timerFlow.value = (_timerFlow.value ?: TimerData(0, null, "")).copy(instructions = instructions)
        }
    }

    // ---------------------------------------------------------------------------------------
    // Screen lifecycle

    /**
     * The rest timer posts notifications, so it asks once for that permission while the timer is
     * on.
     */
    fun shouldAskForNotificationPermission(): Boolean =
        timerPrefsRepository.isTimerEnabled() && !timerPrefsRepository.isTimerPermissionAsked()

    fun onPermissionAskedFor() {
        timerPrefsRepository.setTimerPermissionAsked(true)
    }

    fun onActivityResumed() {
        timerRepository.setOnTimerBroadcastListener(onTimerBroadcastListener)
        _theme.value = sharedPrefsRepository.getTheme()
        _bodyWeightShownInWorkouts.value = sharedPrefsRepository.isBodyWeightEnabledInWorkouts()
        _proStatusFlow.value = currentProStatus()
        // While paused no broadcasts arrived, so a timer that has stopped since is cleared here.
        if (!timerPrefsRepository.isTimerRunning()) _timerFlow.value = null
    }

    /**
     * A hidden screen gets no timer broadcasts; they come again on resume.
     */
    fun onActivityPaused() {
        timerRepository.setOnTimerBroadcastListener(null)
    }

    /**
     * Leaving the screen keeps the workout: with a logged set it is stored as in progress, so the
     * app can return to it; with none, any stored copy goes, keeping its note for the next one.
     */
    fun onActivityStopped() {
        // When finishing or deletion has begun, nothing is stored. Storing would put the workout
        // back as in progress (finish null) over the finished or deleted one.
        val workout = _workoutFlow.value ?: return
        if (isFinishing) return
        viewModelScope.launch { storeWorkoutInProgress(workout) }
    }

    /**
     * A running timed set ends with the time it had.
     */
    fun onActivityDestroyed() {
        durationSetJob?.cancel()
        durationSetJob = null
        durationSetKey = null
    }

    /**
     * Back from another screen: the timer sends its workout again, since sets may have been logged
     * from the notification, unless that screen just changed the workout itself.
     */
    fun onFocusGained() {
        // An edit here sets pendingWorkoutChangeResult, so the timer's older copy of the workout
        // doesn't come back over it. The flag lasts for one focus only.
        if (timerPrefsRepository.isTimerRunning() && !pendingWorkoutChangeResult) {
            timerRepository.broadcastWorkout()
        }
        pendingWorkoutChangeResult = false
    }

    /**
     * Opens the warm-up tab once the workout is shown, at the given exercise.
     */
    fun requestSwitchToWarmupScreen(exerciseId: String?) {
        // The id is kept so loadWorkout can scroll again once the workout is loaded. It is also
        // sent now, in case the workout is already shown.
        pendingWarmupExerciseId = exerciseId
        warmupSetsSwitchTabChannel.trySend(exerciseId)
        _scrollToWarmupExerciseFlow.tryEmit(exerciseId)
    }

    fun onSwitchedToLogWorkoutScreen() {
        pendingWarmupExerciseId = null
    }

    /**
     * Warm-ups are part of the Power Pack.
     */
    fun onSwitchedToWarmupScreen() {
        if (!featureRepository.hasPowerPack()) {
            workingSetsSwitchTabChannel.trySend(Unit)
            navigationChannel.trySend(Navigation.GO_TO_PRO_SCREEN)
        }
    }

    // ---------------------------------------------------------------------------------------
    // Sets

    /**
     * A tap on a set. Working sets of a weight exercise cycle: not done, all reps (the target),
     * one less each tap down to 0, then not done again; isFailedSet logs one rep short at once.
     * Working sets of a timed exercise start counting seconds, stop, then clear. With warmupStep
     * the warm-up set of that index is done or cleared instead (setIndex is then not used). A set
     * that ends up done starts the rest timer.
     */
    fun onRepSet(
        exercise: Exercise,
        setIndex: Int,
        isFailedSet: Boolean = false,
        warmupStep: Int? = null,
    ) {
        val workout = _workoutFlow.value ?: return
        val current = workout.exercises?.firstOrNull { it.id == exercise.id } ?: return
        if (warmupStep != null) {
            onWarmupSetPressed(workout, current, warmupStep)
            return
        }
        val set = current.sets?.getOrNull(setIndex) ?: return
        // A failed-set tap on a timed exercise skips the counting and takes one off the target,
        // like a rep set.
        if (current.goalType == Exercise.GoalType.TIME && !isFailedSet) {
            onDurationSetPressed(current, setIndex)
            return
        }
        // For a target of 5, taps give null → 5 → 4 → 3 → 2 → 1 → 0 → null. A failed set of target
        // 5 gives 4, and one of target 0 gives 0.
        val result = when {
            isFailedSet -> max(0, set.target - 1)
            set.result == null -> set.target
            set.result == 0 -> null
            else -> set.result!! - 1
        }
        updateSet(current, setIndex, set.copy(result = result))
    }

    /**
     * Reps (or seconds) typed for a working set; null clears it.
     */
    fun onRepCountEntered(exercise: Exercise, workingSetIndex: Int, repCount: Int?) {
        val current = currentExercise(exercise.id) ?: return
        val set = current.sets?.getOrNull(workingSetIndex) ?: return
        updateSet(current, workingSetIndex, set.copy(result = repCount))
    }

    fun onCompleteSet(exercise: Exercise, setIndex: Int) {
        val current = currentExercise(exercise.id) ?: return
        val set = current.sets?.getOrNull(setIndex) ?: return
        updateSet(current, setIndex, set.copy(result = set.target))
    }

    fun onResetSet(exercise: Exercise, setIndex: Int) {
        val current = currentExercise(exercise.id) ?: return
        val set = current.sets?.getOrNull(setIndex) ?: return
        // Resetting a set that is counting stops its job, so the next tick doesn't write seconds
        // back into it.
        if (durationSetKey == exercise.id to setIndex) {
            durationSetJob?.cancel()
            durationSetKey = null
        }
        updateSet(current, setIndex, set.copy(result = null))
    }

    /**
     * Adds a set like the last one, not done; the program keeps it for the next workouts. Needs a
     * subscription.
     */
    fun onAddSetPressed(exercise: Exercise) {
        // Adding a set checks for a subscription. The other changes use the Power Pack status.
        if (!featureRepository.hasProSubscription()) {
            navigationChannel.trySend(Navigation.GO_TO_PRO_SCREEN)
            return
        }
        val current = currentExercise(exercise.id) ?: return
        val last = current.sets?.lastOrNull() ?: return
        // The new set copies the last set's target and weight, with no result.
        val updated = current.copy(sets = current.sets.orEmpty() + last.copy(result = null))
        replaceExerciseInWorkoutAndProgram(current, updated)
    }

    /**
     * Removes a set (never the last one); the program drops it too.
     */
    fun onRemoveSet(exercise: Exercise, setIndex: Int) {
        // The status is read from proStatusFlow, which is refreshed on each resume.
        if (_proStatusFlow.value == ProStatus.FREE) {
            navigationChannel.trySend(Navigation.GO_TO_PRO_SCREEN)
            return
        }
        val current = currentExercise(exercise.id) ?: return
        val sets = current.sets.orEmpty()
        // At least one set always stays, and an index out of range does nothing.
        if (sets.size < 2 || setIndex !in sets.indices) return
        val updated = current.copy(sets = sets.filterIndexed { index, _ -> index != setIndex })
        replaceExerciseInWorkoutAndProgram(current, updated)
    }

    /**
     * A new weight typed for an exercise: for the set at setIndex, or for every set when that is
     * null. The program takes the weight for the next workouts and the warm-ups follow it.
     */
    fun onWeightEntered(exercise: Exercise, setIndex: Int?, value: Double) {
        val current = currentExercise(exercise.id) ?: return
        // The new weight keeps the exercise's unit, and negative input becomes 0.
        val unit = current.sets?.firstOrNull()?.weight?.unit ?: sharedPrefsRepository.getWeightUnit()
        val weight = Weight(unit, max(0.0, value))
        val sets = current.sets.orEmpty().mapIndexed { index, set ->
            if (setIndex == null || setIndex == index) set.copy(weight = weight) else set
        }
        // When every affected set already has that weight, nothing changes and the program isn't
        // written.
        if (sets == current.sets) return
        // The warm-ups are cleared, so withWarmups makes new ones for the new weight, even if some
        // were logged.
        val updated = current.copy(sets = sets, warmupSets = null)
        replaceExerciseInWorkoutAndProgram(current, updated)
    }

    /**
     * Body weight typed for this workout; it also becomes the user's weight and goes to the
     * connected health services.
     */
    fun onBodyWeightEntered(value: Double) {
        val workout = _workoutFlow.value ?: return
        val unit = workout.bodyweight?.unit ?: sharedPrefsRepository.getBodyWeightUnit()
        val weight = Weight(unit, max(0.0, value))
        // Typing the same body weight does nothing.
        if (weight == workout.bodyweight) return
        setWorkout(workout.copy(bodyweight = weight))
        // The timer service gets the body weight and the current note.
        timerRepository.updateWorkoutChanged(bodyweight = weight, note = workout.note)
        viewModelScope.launch {
            databaseRepository.getUser()?.let { user ->
                databaseRepository.insertOrUpdateUser(user.copy(weight = weight, isDirty = true))
            }
            sharedPrefsRepository.setBodyWeightLastUpdated(today())
            syncBodyWeightToHealthServices()
        }
    }

    fun onNoteChanged(note: String) {
        val workout = _workoutFlow.value ?: return
        setWorkout(workout.copy(note = note))
        timerRepository.updateWorkoutChanged(bodyweight = workout.bodyweight, note = note)
    }

    fun onCloseTimerPressed() {
        timerRepository.stopTimer()
        _timerFlow.value = null
    }

    // ---------------------------------------------------------------------------------------
    // Sheets

    /**
     * Opens the exercise's sheet: its form video, when it was last done, replace and remove.
     */
    fun onExercisePressed(exercise: Exercise) {
        val workout = _workoutFlow.value ?: return
        viewModelScope.launch {
            val lastDone = databaseRepository.getAllWorkouts()
                .filter { it.id != workout.id && it.finish != null && it.start != null }
                .sortedByDescending { it.start }
                .firstNotNullOfOrNull { previous ->
                    previous.exercises
                        ?.firstOrNull { it.id == exercise.id && it.sets.orEmpty().any { set -> set.result != null } }
                        ?.let { previous.start!! to it }
                }
            modalDataChannel.send(
                ModalData.ExerciseModalVideoData(
                    exerciseId = exercise.id,
                    exerciseName = exercise.name ?: exercise.shortName ?: "",
                    lastDoneInstance = lastDone,
                    videoUrl = FormVideoData.entries.firstOrNull { it.id == exercise.id }?.shortVideoUrl,
                    canBeRemoved = (workout.exercises?.size ?: 0) > 1,
                )
            )
        }
    }

    /**
     * Opens the weight sheet for a working weight: plates for a barbell, and the way to change the
     * weight (of the set at setIndex, or of all sets).
     */
    fun onExerciseWeightPressed(exercise: Exercise, setIndex: Int?) {
        val current = currentExercise(exercise.id) ?: return
        // With no setIndex, or one out of range, the first set's weight is shown.
        val weight = (setIndex?.let { current.sets?.getOrNull(it) } ?: current.sets?.firstOrNull())?.weight
        openWeightSheet(
            exercise = current,
            editedSetIndex = setIndex,
            weight = weight,
            canChangeWeight = current.goalType == Exercise.GoalType.WEIGHT && !current.usesMadcow,
        )
    }

    /**
     * Opens the plates for a warm-up set's weight.
     */
    fun onWarmupWeightPressed(exercise: Exercise, warmupIndex: Int) {
        val current = currentExercise(exercise.id) ?: return
        val weight = current.warmupSets?.getOrNull(warmupIndex)?.weight ?: return
        // Warm-up weights follow the working weight, so their sheet only shows the plates.
        openWeightSheet(exercise = current, editedSetIndex = null, weight = weight, canChangeWeight = false)
    }

    // ---------------------------------------------------------------------------------------
    // Exercises

    /**
     * Replacing needs the Power Pack; the picker result comes back in onExerciseReplaced.
     */
    fun onReplaceExercisePressed(exerciseId: String) {
        if (!featureRepository.hasPowerPack()) {
            navigationChannel.trySend(Navigation.GO_TO_PRO_SCREEN)
            return
        }
        val exercise = currentExercise(exerciseId) ?: return
        exerciseBeingReplaced = exercise
        goToReplaceExerciseChannel.trySend(exercise)
    }

    /**
     * Puts the picked exercise in place of the one being replaced, here and in the program, with
     * sets worked out from its history or from the main lift it stands in for.
     */
    fun onExerciseReplaced(exerciseId: String) {
        val replaced = exerciseBeingReplaced ?: return
        exerciseBeingReplaced = null
        val workout = _workoutFlow.value ?: return
        viewModelScope.launch {
            val program = currentProgram() ?: return@launch
            val (updatedWorkout, updatedProgram) = try {
                updateWorkoutAndProgramAfterExerciseChanges(
                    databaseRepository = databaseRepository,
                    sharedPrefsRepository = sharedPrefsRepository,
                    currentWorkout = workout,
                    currentProgram = program,
                    newExerciseId = exerciseId,
                    replacedExercise = replaced,
                )
            } catch (e: IllegalStateException) {
                // The exercise can't take that place (a Madcow lift for a timed one, say).
                return@launch
            }
            // Marked dirty so the program change is synced.
            databaseRepository.insertOrUpdateProgramDefinition(updatedProgram.copy(isDirty = true))
            // The next focus skips the timer's broadcast, which still holds the exercise that was
            // replaced.
            pendingWorkoutChangeResult = true
            val withWarmups = updatedWorkout.withWarmups()
            setWorkout(withWarmups)
            timerRepository.updateWorkout(withWarmups)
            _availableWorkoutsFlow.value = updatedProgram.workouts.orEmpty()
        }
    }

    /**
     * Removing needs the Power Pack; otherwise it asks for confirmation first.
     */
    fun onRemoveExercisePressed(exerciseId: String) {
        if (!featureRepository.hasPowerPack()) {
            navigationChannel.trySend(Navigation.GO_TO_PRO_SCREEN)
            return
        }
        _exerciseToRemoveFlow.value = currentExercise(exerciseId)
    }

    fun onRemoveExerciseDismissed() {
        _exerciseToRemoveFlow.value = null
    }

    /**
     * Takes the exercise out of this workout (never the last one) and out of the program's
     * workout.
     */
    fun onRemoveExerciseConfirmed(exerciseId: String) {
        _exerciseToRemoveFlow.value = null
        val workout = _workoutFlow.value ?: return
        viewModelScope.launch {
            val program = currentProgram()
            val definitionId = workout.definition?.id
            if (program != null && definitionId != null) {
                val updatedProgram = program.removeExercise(definitionId, exerciseId)
                databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
                _availableWorkoutsFlow.value = updatedProgram.workouts.orEmpty()
            }
            val exercises = workout.exercises.orEmpty()
            // The last exercise is never removed from the workout, and an id not in it changes
            // nothing here.
            if (exercises.size > 1 && exercises.any { it.id == exerciseId }) {
                pendingWorkoutChangeResult = true
                val updated = workout.copy(exercises = exercises.filter { it.id != exerciseId })
                setWorkout(updated)
                timerRepository.updateWorkout(updated)
            }
        }
    }

    /**
     * The exercise came back from its editor (which stored it in the program). Sets whose target
     * is unchanged keep what was logged and take the new weight; changed or new sets start not
     * done.
     */
    fun onExerciseEdited(exercise: Exercise, copiedSettings: CopiedSettings?) {
        // Set before the null checks, so the next focus skips the timer's broadcast even when
        // nothing else here happens.
        pendingWorkoutChangeResult = true
        val workout = _workoutFlow.value ?: return
        val current = workout.exercises?.firstOrNull { it.id == exercise.id } ?: return
        // If the target was 5 and is 5 again, the logged result stays and the new weight is used.
        // If the target changes from 5 to 3, or the set is new, it starts with no result.
        val sets = exercise.sets.orEmpty().mapIndexed { index, set ->
            val currentSet = current.sets?.getOrNull(index)
            if (currentSet != null && currentSet.target == set.target) currentSet.copy(weight = set.weight)
            else set.copy(result = null)
        }
        // The current warm-ups are carried over. The regenerate below replaces them only when none
        // are logged.
        var updated = workout.updateExerciseInWorkout(exercise.copy(sets = sets, warmupSets = current.warmupSets))
        if (copiedSettings != null) updated = updated.applySettingsCopying(copiedSettings)
        updated = updated.withWarmups(regenerate = setOf(exercise.id))
        setWorkout(updated)
        // When any target changed, the rest timer stops. Otherwise the timer service gets the
        // updated workout.
        if (current.sets?.map { it.target } != exercise.sets?.map { it.target }) {
            timerRepository.stopTimer()
        } else {
            timerRepository.updateWorkout(updated)
        }
    }

    /**
     * The workout came back from the workout editor, which stored the program's side.
     */
    fun onWorkoutEdited(workout: Workout, copiedSettings: CopiedSettings?) {
        val edited = (if (copiedSettings != null) workout.applySettingsCopying(copiedSettings) else workout)
        // An edit that leaves the workout unchanged does nothing. It doesn't even set
        // pendingWorkoutChangeResult.
        if (edited == _workoutFlow.value) return
        pendingWorkoutChangeResult = true
        viewModelScope.launch {
            val withWarmups = edited.withWarmups()
            setWorkout(withWarmups)
            timerRepository.updateWorkout(withWarmups)
            currentProgram()?.let { _availableWorkoutsFlow.value = it.workouts.orEmpty() }
        }
    }

    /**
     * The workout was deleted in its editor: it goes from the database, its note is not kept, and
     * the screen closes.
     */
    fun onWorkoutDeleted() {
        // Set before the coroutine runs, so an onActivityStopped that comes first stores nothing.
        isFinishing = true
        timerRepository.stopTimer()
        val workout = _workoutFlow.value
        viewModelScope.launch {
            // The kept note is cleared so it doesn't fill the next workout.
            sharedPrefsRepository.setStoredNote("")
            if (workout != null) databaseRepository.deleteWorkout(workout)
            // Deleting the first workout of the program makes it the start again.
            if (isStartOfTheProgram) sharedPrefsRepository.setStartingFromWorkoutA(true)
            navigationChannel.send(Navigation.FINISH)
        }
    }

    // ---------------------------------------------------------------------------------------
    // Workout definition

    /**
     * Picking another workout of the program: with sets logged it asks first, otherwise it
     * switches at once.
     */
    fun onWorkoutDefinitionSelected(workoutDefinition: WorkoutDefinition) {
        val workout = _workoutFlow.value ?: return
        if (workoutDefinition.id == workout.definition?.id) return
        pendingWorkoutDefinitionChange = workoutDefinition
        // Logged working or warm-up sets need a confirmation first. Otherwise the switch happens
        // at once.
        if (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone()) {
            navigationChannel.trySend(Navigation.OPEN_DEFINITION_CHANGE_CONFIRMATION_DIALOG)
        } else {
            onWorkoutDefinitionChangeConfirmed()
        }
    }

    /**
     * Starts the picked workout now, with the weights the program gives it, in place of this one.
     */
    fun onWorkoutDefinitionChangeConfirmed() {
        val definition = pendingWorkoutDefinitionChange ?: return
        viewModelScope.launch {
            // The start-of-program flag is cleared before the replacement workout is generated.
            if (isStartOfTheProgram) sharedPrefsRepository.setStartingFromWorkoutA(false)
            val newWorkout = databaseRepository.generateUpcomingWorkouts(
                prefsRepository = sharedPrefsRepository,
                forcedWorkoutDefinition = definition.id,
            ).firstOrNull()?.copy(start = today()) ?: return@launch
            // The old workout is deleted only if it was stored. Its note and body weight move to
            // the new one.
            _workoutFlow.value?.let { old ->
                if (databaseRepository.getWorkout(old.id) != null) databaseRepository.deleteWorkout(old)
                newWorkout.note = old.note
                newWorkout.bodyweight = old.bodyweight
            }
            pendingWorkoutDefinitionChange = null
            timerRepository.stopTimer()
            _timerFlow.value = null
            _highlightedExerciseIdFlow.value = null
            // The flow is set directly and loadWorkout is called here, not through currentWorkout.
            // That avoids a second load, and it makes loadWorkout's id check pass.
            _workoutFlow.value = newWorkout
            loadWorkout(newWorkout)
        }
    }

    fun onWorkoutDefinitionChangeDismissed() {
        pendingWorkoutDefinitionChange = null
    }

    // ---------------------------------------------------------------------------------------
    // Finishing

    /**
     * With every set logged the workout finishes; otherwise the screen asks first.
     */
    fun onFinishWorkoutPressed() {
        val workout = _workoutFlow.value ?: return
        if (workout.areAllSetsDone()) finishWorkout()
        else navigationChannel.trySend(Navigation.OPEN_WORKOUT_FINISH_CONFIRMATION_DIALOG)
    }

    fun onWorkoutFinishConfirmed() = finishWorkout()

    /**
     * A workout with something logged is stored as done and the summary follows; one with nothing
     * logged is dropped.
     */
    private fun finishWorkout() {
        isFinishing = true
        timerRepository.stopTimer()
        _timerFlow.value = null
        durationSetJob?.cancel()
        // With no workout there is nothing to store, so the screen just closes.
        val workout = _workoutFlow.value ?: run {
            navigationChannel.trySend(Navigation.FINISH)
            return
        }
        viewModelScope.launch {
            // With nothing logged, the workout is not kept as done. A stored in-progress copy is
            // deleted.
            if (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone()) {
                saveFinishedWorkout(workout)
                navigationChannel.send(Navigation.FINISH_WITH_SUMMARY)
            } else {
                if (databaseRepository.getWorkout(workout.id) != null) databaseRepository.deleteWorkout(workout)
                navigationChannel.send(Navigation.FINISH)
            }
        }
    }

    /**
     * Stores the finished workout, then moves the program on: each exercise's next weight follows
     * the program's rules from the history that now holds this workout. Also records it for the
     * rating prompt and the sign-in reminder, keeps the body weight, drops one-off weight
     * overrides, reschedules reminders, and sends the workout to the server and health services.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun saveFinishedWorkout(workout: Workout) {
        val now = today()
        val start = workout.start ?: now
        // The end is now, but never more than three hours after the start.
        val end = if (start > now) max(now, start + THREE_HOURS) else min(now, start + THREE_HOURS)
        val finished = workout.copy(start = start, finish = end, isDirty = true)
        // The finished workout is stored before the weights are worked out again, so the history
        // they are worked from already holds it.
        databaseRepository.insertOrUpdateWorkout(finished)
        // Set before FINISH_WITH_SUMMARY is sent, so the summary finds it.
        savedWorkout = finished

        recalculateWeightsAfterHistoryChanged(
            databaseRepository = databaseRepository,
            newWorkout = finished,
            prefsRepository = sharedPrefsRepository,
        )

        ratingPromptRepository.notifyWorkoutDone()
        sharedPrefsRepository.incrementWorkoutsSinceSignInScreenShown()
        sharedPrefsRepository.setStartingFromWorkoutA(false)
        sharedPrefsRepository.setStoredNote("")

        // The user's weight is written only when it differs from the workout's body weight.
        finished.bodyweight?.let { bodyweight ->
            databaseRepository.getUser()?.let { user ->
                if (user.weight != bodyweight) {
                    databaseRepository.insertOrUpdateUser(user.copy(weight = bodyweight, isDirty = true))
                }
            }
        }

        // A weight override applies to one workout only.
        finished.exercises?.forEach { exercise ->
            if (exercise.goalType == Exercise.GoalType.WEIGHT) {
                databaseRepository.getExerciseWeightOverride(exercise.id)?.let {
                    databaseRepository.deleteExerciseWeightOverride(it)
                }
            }
        }

        if (remindersPrefsRepository.areRemindersEnabled()) {
            val upcoming = databaseRepository.generateUpcomingWorkouts(prefsRepository = sharedPrefsRepository)
            remindersRepository.rescheduleWorkoutReminders(upcoming, WorkoutReminderBroadcastReceiver::class.java)
        }

        // These outlive the screen, which closes right after.
        GlobalScope.launch {
            try {
                dataSyncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
            } catch (e: Exception) {
                // Synced again on the next start.
            }
        }
        GlobalScope.launch {
            try {
                // Each health service has its own try, so one failing doesn't stop the other.
                if (sharedPrefsRepository.isGoogleFitEnabled()) googleFitRepository.insertWorkout(finished)
            } catch (e: Exception) {
            }
            try {
                if (sharedPrefsRepository.isHealthConnectEnabled()) healthConnectRepository.insertWorkout(finished)
            } catch (e: Exception) {
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Internals

    private fun currentProStatus(): ProStatus =
        if (featureRepository.hasPowerPack()) ProStatus.PRO else ProStatus.FREE

    private fun currentExercise(exerciseId: String): Exercise? =
        _workoutFlow.value?.exercises?.firstOrNull { it.id == exerciseId }

    private suspend fun currentSettings(): Settings? = databaseRepository.getSettings()

    private suspend fun currentProgram(): ProgramDefinition? =
        databaseRepository.getProgramDefinition(currentSettings()?.workoutProgram ?: "SL5x5")

    private fun setWorkout(workout: Workout) {
        _workoutFlow.value = workout
    }

    /**
     * Brings a workout to the screen: weights in the user's units, body weight from the user when
     * the workout has none, a note kept from a dropped workout, and warm-ups.
     */
    private suspend fun loadWorkout(workout: Workout) {
        val settings = currentSettings()
        val unit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val bodyweightUnit = settings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
        _barbellWeightsFlow.value = barbellWeights(settings, unit, workout)

        var loaded = workout.convertWeight(unit, bodyweightUnit)
        if (loaded.bodyweight == null) {
            // When neither the workout nor the user has a body weight, it starts at 165 lb or 75
            // kg.
            loaded = loaded.copy(
                bodyweight = databaseRepository.getUser()?.weight.convertToRaw(bodyweightUnit)
                    ?: Weight(bodyweightUnit, if (bodyweightUnit == Weight.Unit.POUNDS) 165.0 else 75.0)
            )
        }
        if (loaded.note.isNullOrBlank()) {
            // A note kept from a dropped workout fills an empty note only. Text the workout
            // already has is never replaced.
            sharedPrefsRepository.getStoredNote().takeIf { it.isNotBlank() }?.let { loaded = loaded.copy(note = it) }
        }
        loaded = loaded.withWarmups()
        // Another change may have come in while the settings were read.
        if (_workoutFlow.value?.id != workout.id) return
        _workoutFlow.value = loaded
        // The timer service is told only when loading changed the workout, such as new units, a
        // body weight, a note or warm-ups.
        if (loaded != workout) timerRepository.updateWorkout(loaded)

        _availableWorkoutsFlow.value = currentProgram()?.workouts.orEmpty()
        // A warm-up scroll asked for before the workout loaded is sent again now.
        pendingWarmupExerciseId?.let { _scrollToWarmupExerciseFlow.tryEmit(it) }
    }

    private fun barbellWeights(settings: Settings?, unit: Weight.Unit, workout: Workout): Map<String, Weight> {
        // Stored bar weights are per unit. Exercises without one get the default bar for that
        // unit.
        val stored = settings?.weightSettings?.get(unit)?.barbellWeight.orEmpty()
        return workout.exercises.orEmpty().associate { exercise ->
            exercise.id to (stored[exercise.id] ?: defaultBarbellWeight(unit))
        }
    }

    private fun defaultBarbellWeight(unit: Weight.Unit) =
        if (unit == Weight.Unit.POUNDS) Weight(Weight.Unit.POUNDS, 45.0) else Weight(Weight.Unit.KILOGRAMS, 20.0)

    /**
     * Fills in the warm-ups of each exercise that has them (none for timed or light body weight
     * ones). Warm-ups with a logged set stay as they are; the exercises in regenerate get new ones
     * otherwise. A second lift of the same kind (the second squat, say) gets the short warm-up.
     */
    private fun Workout.withWarmups(regenerate: Set<String> = emptySet()): Workout {
        // Warm-ups use the unit of the first exercise's first set, and the saved unit when there
        // is none.
        val unit = exercises?.firstOrNull()?.sets?.firstOrNull()?.weight?.unit ?: sharedPrefsRepository.getWeightUnit()
        // Tracks the categories already met in workout order. A main lift whose category came up
        // earlier gets the short warm-up.
        val categoriesWarmedUp = mutableSetOf<Exercise.Category>()
        return copy(exercises = exercises?.map { exercise ->
            if (!exercise.isWarmupEnabled()) return@map exercise
            val isMainLift = exercise.warmupType == Exercise.WarmupType.BAR_MAIN || exercise.isCustom()
            val category = exercise.category
                ?: Exercise.Category.SQUAT.takeIf { exercise.movementType == Exercise.MovementType.SQUAT }
            val isShort = isMainLift && category != null && category in categoriesWarmedUp
            // Every warm-up exercise with a category adds it to the set, main lift or not.
            category?.let { categoriesWarmedUp.add(it) }
            val warmupsLogged = exercise.warmupSets.orEmpty().any { it.result != null }
            // Existing warm-ups are kept when any of them is logged, or when the exercise is not
            // in regenerate. Empty or null warm-ups are always generated.
            if (!exercise.warmupSets.isNullOrEmpty() && (warmupsLogged || exercise.id !in regenerate)) {
                exercise
            } else {
                // The bar comes from the weights set in loadWorkout, and 45 lb or 20 kg when the
                // exercise has none.
                val bar = _barbellWeightsFlow.value[exercise.id] ?: defaultBarbellWeight(unit)
                exercise.copy(warmupSets = null).generateWarmupSets(bar, isShort)
            }
        })
    }

    /**
     * Puts a changed set in the workout; a set that is now done starts the rest timer.
     */
    private fun updateSet(exercise: Exercise, setIndex: Int, set: Exercise.Set) {
        val workout = _workoutFlow.value ?: return
        // setIndex must be within the exercise's sets, so callers check it with getOrNull first.
        val sets = exercise.sets.orEmpty().toMutableList().apply { this[setIndex] = set }
        var updated = workout.updateExerciseInWorkout(exercise.copy(sets = sets))
        // The start is set on the first working set logged and is never moved after that.
        if (updated.start == null && updated.areAnySetsDone()) updated = updated.copy(start = today())
        setWorkout(updated)
        _highlightedExerciseIdFlow.value = exercise.id
        timerRepository.updateWorkout(updated, exercise.id, setIndex, false)
        // Only the last working set of an exercise can trigger the switch, and only when
        // auto-switching is on and the set has a result.
        if (set.result != null && setIndex == sets.lastIndex && sharedPrefsRepository.isAutoSwitchToWarmupEnabled()) {
            switchToNextWarmup(updated, exercise.id)
        }
    }

    /**
     * After the last set of an exercise, the next exercise's warm-up is shown, when it has one.
     */
    private fun switchToNextWarmup(workout: Workout, exerciseId: String) {
        if (!featureRepository.hasPowerPack()) return
        val exercises = workout.exercises.orEmpty()
        // If the exercise is not found, indexOfFirst gives -1 and drop(0) searches from the first
        // exercise. The next exercise picked has warm-ups with none of them logged.
        val next = exercises.drop(exercises.indexOfFirst { it.id == exerciseId } + 1)
            .firstOrNull { !it.warmupSets.isNullOrEmpty() && it.warmupSets.orEmpty().all { set -> set.result == null } }
            ?: return
        // Only the latest tab switch stays pending. A newer set tap cancels the one still waiting.
        switchTabJob?.cancel()
        switchTabJob = viewModelScope.launch {
            // The logged set stays on screen for a second before the warm-up tab opens.
            delay(1_000)
            warmupSetsSwitchTabChannel.send(next.id)
            _scrollToWarmupExerciseFlow.emit(next.id)
        }
    }

    /**
     * Warm-up sets are done or not; the last one done moves on to the working sets.
     */
    private fun onWarmupSetPressed(workout: Workout, exercise: Exercise, warmupIndex: Int) {
        val warmups = exercise.warmupSets.orEmpty().toMutableList()
        val set = warmups.getOrNull(warmupIndex) ?: return
        // A warm-up set toggles between its full target and not done.
        warmups[warmupIndex] = set.copy(result = if (set.result == null) set.target else null)
        var updated = workout.updateExerciseInWorkout(exercise.copy(warmupSets = warmups))
        // Any warm-up tap, even one that clears a set, gives a workout with no start the current
        // time.
        if (updated.start == null) updated = updated.copy(start = today())
        setWorkout(updated)
        _highlightedExerciseIdFlow.value = exercise.id
        timerRepository.updateWorkout(updated, exercise.id, warmupIndex, true)
        if (warmups[warmupIndex].result != null && warmupIndex == warmups.lastIndex) {
            switchTabJob?.cancel()
            switchTabJob = viewModelScope.launch {
                // The last warm-up stays shown as done for half a second before the working sets
                // come back.
                delay(500)
                workingSetsSwitchTabChannel.send(Unit)
            }
        }
    }

    /**
     * A timed set: the first tap counts seconds up to the target (ringing at the end), a tap while
     * counting stops at the time reached, a tap on a counted set clears it. Tapping another timed
     * set stops the one counting.
     */
    private fun onDurationSetPressed(exercise: Exercise, setIndex: Int) {
        val key = exercise.id to setIndex
        val set = exercise.sets?.getOrNull(setIndex) ?: return
        // A tap on the set that is counting stops it at the seconds already written. The updateSet
        // call then starts the rest timer with that result.
        if (durationSetKey == key && durationSetJob?.isActive == true) {
            durationSetJob?.cancel()
            durationSetKey = null
            currentExercise(exercise.id)?.let { current ->
                current.sets?.getOrNull(setIndex)?.let { updateSet(current, setIndex, it) }
            }
            return
        }
        // Starting a new count cancels any other timed set that is counting. That set keeps the
        // seconds last written to it.
        durationSetJob?.cancel()
        if (set.result != null) {
            durationSetKey = null
            updateSet(exercise, setIndex, set.copy(result = null))
            return
        }
        durationSetKey = key
        durationSetJob = viewModelScope.launch {
            var seconds = 0
            // Counts from 0 up to the target inclusive, writing each second into the set. A
            // 30-second target gives 31 writes about a second apart and leaves 30 as the result.
            while (seconds <= set.target) {
                // The exercise is read again on every tick, so edits made while the set counts are
                // kept and not overwritten with the copy from when it started.
                val current = currentExercise(exercise.id) ?: return@launch
                val currentSet = current.sets?.getOrNull(setIndex) ?: return@launch
                val sets = current.sets.orEmpty().toMutableList().apply { this[setIndex] = currentSet.copy(result = seconds) }
                // Each tick changes only the screen's workout. The timer service hears of the set
                // once, through updateSet, when counting ends or is stopped.
                _workoutFlow.value?.let { setWorkout(it.updateExerciseInWorkout(current.copy(sets = sets))) }
                delay(1_000)
                seconds++
            }
            if (timerPrefsRepository.isTimerRingEnabled()) timerRingApi.ring()
            durationSetKey = null
            currentExercise(exercise.id)?.let { current ->
                current.sets?.getOrNull(setIndex)?.let { updateSet(current, setIndex, it) }
            }
        }
    }

    /**
     * Puts a changed exercise in the workout and in the program's workout (done sets cleaned), so
     * the next workouts follow, and regenerates its warm-ups.
     */
    private fun replaceExerciseInWorkoutAndProgram(current: Exercise, updated: Exercise) {
        val workout = _workoutFlow.value ?: return
        // The changed exercise always gets new warm-ups.
        val updatedWorkout = workout.updateExerciseInWorkout(updated).withWarmups(regenerate = setOf(updated.id))
        setWorkout(updatedWorkout)
        timerRepository.updateWorkout(updatedWorkout)
        // A workout with no definition changes only here, not in the program.
        val definitionId = workout.definition?.id ?: return
        viewModelScope.launch {
            val program = currentProgram() ?: return@launch
            val updatedProgram = program.updateExercise(
                workoutDefinitionId = definitionId,
                oldExercise = current.cleanAllDoneSets(),
                newExercise = updated.cleanAllDoneSets(),
            )
            databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
            _availableWorkoutsFlow.value = updatedProgram.workouts.orEmpty()
        }
    }

    private fun openWeightSheet(exercise: Exercise, editedSetIndex: Int?, weight: Weight?, canChangeWeight: Boolean) {
        viewModelScope.launch {
            val settings = currentSettings()
            // The unit comes from the weight shown, then from the settings, then from the saved
            // preference.
            val unit = weight?.unit ?: settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            // Plates are worked out only for a barbell exercise with a weight. Otherwise the sheet
            // has none.
            val plates = if (weight != null && exercise.weightType == Exercise.WeightType.BARBELL) {
                generatePlateCalculatorUiState(
                    exerciseWeight = weight,
                    exerciseBarWeight = _barbellWeightsFlow.value[exercise.id] ?: defaultBarbellWeight(unit),
                    settings = settings,
                    weightUnit = unit,
                    exerciseHasBar = true,
                )
            } else null
            modalDataChannel.send(
                ModalData.ExerciseChangeWeightModalData(
                    exercise = exercise,
                    editedSetIndex = editedSetIndex,
                    plateCalculatorUiState = plates,
                    canChangeWeight = canChangeWeight,
                )
            )
        }
    }

    /**
     * A workout left with sets logged is stored in progress (not yet to sync); one with nothing
     * logged is not kept, but its note is.
     */
    private suspend fun storeWorkoutInProgress(workout: Workout) {
        if (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone()) {
            // Stored with no finish and isDirty false, so it stays in progress and isn't synced as
            // done.
            databaseRepository.insertOrUpdateWorkout(workout.copy(finish = null, isDirty = false))
        } else {
            // The note is kept only when it has text, so a blank note never clears one stored
            // earlier.
            workout.note?.takeIf { it.isNotBlank() }?.let { sharedPrefsRepository.setStoredNote(it) }
            // Deleted only when a stored copy exists.
            if (databaseRepository.getWorkout(workout.id) != null) databaseRepository.deleteWorkout(workout)
        }
    }

    private suspend fun syncBodyWeightToHealthServices() {
        try {
            if (sharedPrefsRepository.isGoogleFitEnabled()) googleFitRepository.syncLastRecordedWeight()
        } catch (e: Exception) {
        }
        try {
            if (sharedPrefsRepository.isHealthConnectEnabled()) healthConnectRepository.syncLastRecordedWeight()
        } catch (e: Exception) {
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timer service would otherwise keep calling into a cleared ViewModel.
        timerRepository.setOnTimerBroadcastListener(null)
        durationSetJob?.cancel()
        switchTabJob?.cancel()
    }

    private companion object {
        /**
         * 3 h × 3,600 s × 1,000 ms, so start, finish and today() are compared in milliseconds.
         */
        const val THREE_HOURS = 10_800_000L
    }
}
