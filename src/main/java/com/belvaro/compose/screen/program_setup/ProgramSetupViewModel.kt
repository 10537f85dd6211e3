/*
 * Backs a setup screen where the user picks options for either the Madcow or the BelvaRo program
 * and previews the resulting workouts one week at a time. Option handlers update their StateFlow
 * and then call regenerateProgramDefinition. That call cancels any earlier run, builds a fresh
 * ProgramDefinition on the IO dispatcher from settings, past workouts and exercises, and publishes
 * the shown week's workouts. The schedule fields of the previous definition are kept across
 * regenerations, so schedule edits survive option changes. Navigation requests leave as one-shot
 * events on navAction, and onStartProgramPressed saves the current definition and selects it in
 * settings.
 */
package com.belvaro.compose.screen.program_setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.core2.api.gen.MadcowAssistanceWorkType
import com.belvaro.core2.api.gen.BelvaRoAssistanceWorkType
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.core2.api.gen.madcow.generateMadcowProgramDefinition
import com.belvaro.core2.api.gen.belvaro.generateBelvaRoProgramDefinition
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent

/**
 * Preferences supply the theme, weight-unit fallback and start flags, the database supplies
 * settings, workouts and exercises and stores the result, and the feature repository gates the
 * power-pack options.
 */
class ProgramSetupViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    /**
     * Screens or exits the UI is asked to perform, sent through navAction as events rather than
     * kept as state.
     */
    enum class NavAction {
        SHOW_GO_PRO, GO_TO_MADCOW_WEBSITE, GO_TO_BELVARO_WEBSITE, GOTO_EDIT_SCHEDULE_ACTIVITY, FINISH_ACTIVITY
    }

    /**
     * Switches which generator regenerateProgramDefinition runs and lifts the power-pack gate on
     * 5x5 deadlifts and front squats; the initializer does not run the setter, so only later
     * assignments trigger a regeneration.
     */
    var isMadcow = false
        set(value) {
            field = value
            regenerateProgramDefinition()
        }

    /**
     * Read once at construction with a false argument; nothing in this class updates it
     * afterwards.
     */
    private val _theme = MutableStateFlow<Theme>(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * With one extra buffer slot, tryEmit can succeed while a collector is still busy, whereas a
     * second pending event would be dropped; with no collector at all, a replay-less SharedFlow
     * simply discards the event.
     */
    private val _navAction = MutableSharedFlow<NavAction>(extraBufferCapacity = 1)
    val navAction: SharedFlow<NavAction> = _navAction.asSharedFlow()

    //ui data
    private val _isInclineBPOn = MutableStateFlow(true)
    val isInclineBPOn = _isInclineBPOn.asStateFlow()

    private val _isPrioritizeDeadliftOn = MutableStateFlow(false)
    val isPrioritizeDeadliftOn = _isPrioritizeDeadliftOn.asStateFlow()

    private val _is5x5DeadliftsOn = MutableStateFlow(false)
    val is5x5DeadliftsOn = _is5x5DeadliftsOn.asStateFlow()

    private val _isFrontSquatOn = MutableStateFlow(false)
    val isFrontSquatOn = _isFrontSquatOn.asStateFlow()

    private val _isEasyLoadingOn = MutableStateFlow(false)
    val isEasyLoadingOn = _isEasyLoadingOn.asStateFlow()

    /**
     * Madcow takes at most one assistance option, so it is nullable, while BelvaRo keeps a set
     * below that allows several.
     */
    private val _assistanceWorkMadcow = MutableStateFlow<MadcowAssistanceWorkType?>(null)
    val assistanceWorkMadcow = _assistanceWorkMadcow.asStateFlow()

    private val _assistanceWorkBelvaRo = MutableStateFlow<Set<BelvaRoAssistanceWorkType>>(setOf())
    val assistanceWorkBelvaRo = _assistanceWorkBelvaRo.asStateFlow()

    /**
     * One-based week of the preview, kept within 1 to 4 by the week handlers and used to slice the
     * generated workouts.
     */
    private val _currentWeekShown = MutableStateFlow(1)
    val currentWeekShown = _currentWeekShown.asStateFlow()

    private val _workouts = MutableStateFlow<List<Workout>>(emptyList())
    val workouts = _workouts.asStateFlow()

    /**
     * Latest generated definition carrying the reference schedule fields; null until the first
     * regeneration finishes, and while null, schedule changes and starting the program do nothing.
     */
    private var currentProgramDefinition: ProgramDefinition? = null

    /**
     * Holds the running regeneration so the next call can cancel it; the mutex keeps two runs from
     * writing results at the same time.
     */
    private var regenerateJob: Job? = null
    private val regenerateMutex = Mutex()

    /**
     * May be read from the main thread while a regeneration on IO is assigning it.
     */
    fun getCurrentProgramDefinition(): ProgramDefinition? {
        return currentProgramDefinition
    }

    init {
        regenerateProgramDefinition()
    }

    fun onAssistanceToggled(assistanceWorkType: BelvaRoAssistanceWorkType) {
        // Works on a copy, because mutating the current set in place and assigning the same
        // instance back would look unchanged to the StateFlow and emit nothing.
        val newList = _assistanceWorkBelvaRo.value.toMutableSet()
        if (newList.contains(assistanceWorkType)) {
            newList.remove(assistanceWorkType)
        } else {
            newList.add(assistanceWorkType)
        }

        _assistanceWorkBelvaRo.value = newList
        regenerateProgramDefinition()
    }

    fun onAssistanceSelected(assistanceWorkType: MadcowAssistanceWorkType?) {
        _assistanceWorkMadcow.value = assistanceWorkType
        regenerateProgramDefinition()
    }

    fun onSchedulePressed() {
        viewModelScope.launch { _navAction.emit(NavAction.GOTO_EDIT_SCHEDULE_ACTIVITY) }
    }

    fun onScheduleChanged(scheduleData: ScheduleData) {
        viewModelScope.launch {
            // A schedule change that arrives before the first definition exists is dropped.
            val oldValue = currentProgramDefinition ?: return@launch
            val newValue = oldValue.copy(
                scheduledDaysPerWeek = scheduleData.daysPerWeek,
                scheduledRestDays = scheduleData.restDays,
                workoutDays = scheduleData.exactDays,
                isDirty = true
            )

            // Storing the edited copy first makes it the existingProgram of the next regeneration,
            // so its schedule becomes the reference used from then on.
            currentProgramDefinition = newValue
            regenerateProgramDefinition()
        }
    }

    fun onPrioritizeDeadliftToggled() {
        // tryEmit on a MutableStateFlow always succeeds, so this behaves like assigning value.
        _isPrioritizeDeadliftOn.tryEmit(!_isPrioritizeDeadliftOn.value)
        regenerateProgramDefinition()
    }

    fun on5x5DeadliftToggled() {
        // Madcow gets these options for free. BelvaRo needs the power pack, otherwise the
        // toggle is left unchanged and the upgrade screen is requested.
        if (isMadcow || featureRepository.hasPowerPack()) {
            _is5x5DeadliftsOn.tryEmit(!_is5x5DeadliftsOn.value)
            regenerateProgramDefinition()
        } else {
            _navAction.tryEmit(NavAction.SHOW_GO_PRO)
        }
    }

    fun onFrontSquatToggled() {
        if (isMadcow || featureRepository.hasPowerPack()) {
            _isFrontSquatOn.tryEmit(!_isFrontSquatOn.value)
            regenerateProgramDefinition()
        } else {
            _navAction.tryEmit(NavAction.SHOW_GO_PRO)
        }
    }

    fun onEasyLoadingToggled() {
        _isEasyLoadingOn.tryEmit(!_isEasyLoadingOn.value)
        regenerateProgramDefinition()
    }

    fun onWeekIncreased() {
        // Clamped at 4: from week 4 the value stays 4 but the preview is still regenerated.
        _currentWeekShown.tryEmit(min(4, _currentWeekShown.value + 1))
        regenerateProgramDefinition()
    }

    fun onWeekDecreased() {
        _currentWeekShown.tryEmit(max(1, _currentWeekShown.value - 1))
        regenerateProgramDefinition()
    }

    fun onOhpSelected() {
        _isInclineBPOn.value = false
        regenerateProgramDefinition()
    }

    fun onInclineBenchSelected() {
        _isInclineBPOn.value = true
        regenerateProgramDefinition()
    }

    fun onReadMoreBelvaroPressed() {
        _navAction.tryEmit(NavAction.GO_TO_BELVARO_WEBSITE)
    }

    fun onReadMoreMadcowPressed() {
        _navAction.tryEmit(NavAction.GO_TO_MADCOW_WEBSITE)
    }

    fun onStartProgramPressed() {
        viewModelScope.launch {
            val programDefinition = currentProgramDefinition
            // The preference writes below happen even if settings or the definition are missing;
            // only the database writes and FINISH_ACTIVITY depend on both being present.
            val settings = databaseRepository.getSettings()

            sharedPrefsRepository.startingFromWorkoutA = true
            sharedPrefsRepository.setEasyLoadingEnabled(isEasyLoadingOn.value)

            if (settings != null && programDefinition != null) {
                // Points settings at the new definition's id first, then stores the definition
                // itself, each marked dirty.
                databaseRepository.insertOrUpdateSettings(
                    settings.copy(
                        //select the newly set up program
                        workoutProgram = programDefinition.id,
                        isDirty = true
                    )
                )

                databaseRepository.insertOrUpdateProgramDefinition(
                    programDefinition.copy(
                        isDirty = true
                    )
                )

                _navAction.tryEmit(NavAction.FINISH_ACTIVITY)
            }
        }
    }

    private fun regenerateProgramDefinition() {
        // Captured before launching, so the schedule reference is whatever was current when this
        // call was made.
        val existingProgram = currentProgramDefinition
        // Each call cancels the previous regeneration and starts a new IO coroutine. Results are
        // written under a lock only while the coroutine is still active, so the latest call wins.
        regenerateJob?.cancel()
        regenerateJob = viewModelScope.launch(Dispatchers.IO) {
            val newProgramDefinition = if (isMadcow) {
                val settings = databaseRepository.getSettings()
                generateMadcowProgramDefinition(
                    weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit(),
                    isUsingInclineBench = isInclineBPOn.value,
                    prioritizeDeadlift = isPrioritizeDeadliftOn.value,
                    frontSquatInB = isFrontSquatOn.value,
                    assistanceWork = assistanceWorkMadcow.value,
                    easyLoading = isEasyLoadingOn.value,
                    previousWorkouts = databaseRepository.getAllWorkouts(),
                    allExercises = databaseRepository.getAllExercises()
                )
            } else {
                val settings = databaseRepository.getSettings()
                generateBelvaRoProgramDefinition(
                    weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit(),
                    moreDeadlifts = is5x5DeadliftsOn.value,
                    frontSquatInB = isFrontSquatOn.value,
                    assistanceWork = assistanceWorkBelvaRo.value,
                    previousWorkouts = databaseRepository.getAllWorkouts(),
                    allExercises = databaseRepository.getAllExercises(),
                )
            }

            // On the first run there is no existing definition, so the freshly generated one
            // supplies the schedule that later runs keep.
            val refProgramDefinition = existingProgram ?: newProgramDefinition

            regenerateMutex.withLock {
            // Throws if a newer call has cancelled this job, so a superseded run does not write
            // workouts or the definition.
            ensureActive()
            //update ui
            if (refProgramDefinition != null) {
                // Upcoming workouts are generated for the new definition with the reference
                // schedule forced in, then cut down to the shown week.
                _workouts.value = databaseRepository.generateUpcomingWorkouts(
                    prefsRepository = sharedPrefsRepository,
                    forcedProgramDefinition = newProgramDefinition.copy(
                        //make sure to use the schedule data from the existing program definition(or first generated one)
                        scheduledDaysPerWeek = refProgramDefinition.scheduledDaysPerWeek,
                        scheduledRestDays = refProgramDefinition.scheduledRestDays,
                        workoutDays = refProgramDefinition.workoutDays,
                    ),
                    forcedWorkoutDefinition = "SL_WorkoutA",
                    easyLoading = isEasyLoadingOn.value
                ).let { allWeeks ->
                    //render only the workouts of the currently shown week
                    val perWeek = if ((refProgramDefinition.workoutDays?.size ?: 0) > 0) {
                        refProgramDefinition.workoutDays!!.size
                    } else if (refProgramDefinition.scheduledRestDays == null) {
                        refProgramDefinition.scheduledDaysPerWeek ?: 3
                    } else {
                        3
                    }
                    allWeeks.filterIndexed { index, _ ->
                        index < _currentWeekShown.value * perWeek &&
                                index >= (_currentWeekShown.value - 1) * perWeek
                    }
                }
            }

            // Stores the new definition, then replaces it with a copy that carries the reference
            // schedule fields, so schedule edits persist across option changes.
            setCurrentProgramDefinition(newProgramDefinition)
            //make sure to use the schedule data from the existing program definition(or first generated one)
            if (refProgramDefinition != null) {
                this@ProgramSetupViewModel.currentProgramDefinition = getCurrentProgramDefinition()?.copy(
                    scheduledDaysPerWeek = refProgramDefinition.scheduledDaysPerWeek,
                    scheduledRestDays = refProgramDefinition.scheduledRestDays,
                    workoutDays = refProgramDefinition.workoutDays,
                )
            }
            }
        }
    }

    /**
     * Replaces the stored definition directly without triggering a regeneration or updating the
     * preview.
     */
    fun setCurrentProgramDefinition(currentProgramDefinition: ProgramDefinition?) {
        this.currentProgramDefinition = currentProgramDefinition
    }
}
