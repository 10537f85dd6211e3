package com.belvaro.app.compose.screen.timers.api.activity.timers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.sortAlphabetically
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.device.DeviceRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class TimersViewModel(
    private val databaseRepository: DatabaseRepository,
    private val timerPrefsRepository: TimerPrefsRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val deviceRepository: DeviceRepository
) : ViewModel(), KoinComponent {

    // The current theme.
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _isUserPro = MutableStateFlow(featureRepository.hasProSubscription())
    val isUserPro: StateFlow<Boolean> = _isUserPro.asStateFlow()

    private var exerciseId: String? = null

    // Whether we are editing a specific exercise timer config, or the timer config of the
    // workouts in general. If a specific exercise timer is edited, that exercise is emitted.
    private val _editedExerciseTimerFlow = MutableStateFlow<Exercise?>(null)
    val editedExerciseTimerFlow: StateFlow<Exercise?> = _editedExerciseTimerFlow.asStateFlow()

    // A full list of exercises included in the active workout program, sorted alphabetically.
    private val _allExercisesAlphabeticallyFlow =
        MutableStateFlow<List<Exercise>>(emptyList())
    val allExercisesAlphabeticallyFlow: StateFlow<List<Exercise>> =
        _allExercisesAlphabeticallyFlow.asStateFlow()

    // Whether timers are enabled.
    private val _timerEnabledFlow = MutableStateFlow(timerPrefsRepository.isTimerEnabled())
    val timerEnabledFlow: StateFlow<Boolean> = _timerEnabledFlow.asStateFlow()

    // Observe app settings.
    private val _settingsFlow = MutableStateFlow<Settings?>(null)
    val settingsFlow: StateFlow<Settings?> = _settingsFlow.asStateFlow()

    // Whether a ring is played when the timer is complete.
    private val _ringEnabledFlow = MutableStateFlow(timerPrefsRepository.isTimerRingEnabled())
    val ringEnabledFlow: StateFlow<Boolean> = _ringEnabledFlow.asStateFlow()

    // Whether the device vibrates when the timer is complete.
    private val _vibrationEnabledFlow =
        MutableStateFlow(timerPrefsRepository.isTimerVibrationEnabled())
    val vibrationEnabledFlow: StateFlow<Boolean> = _vibrationEnabledFlow.asStateFlow()

    // Whether individual timers is enabled. Only available to Pro users.
    private val _individualTimersEnabledFlow = MutableStateFlow(false)
    val individualTimersEnabledFlow: StateFlow<Boolean> = _individualTimersEnabledFlow.asStateFlow()

    // All time checkpoints available, might be specific for an exercise id, or general.
    private val _timeCheckpointsFlow = MutableStateFlow<List<TimeCheckpoint>>(emptyList())
    val timeCheckpointsFlow: StateFlow<List<TimeCheckpoint>> = _timeCheckpointsFlow.asStateFlow()

    // Default checkpoints users can select.
    private val _defaultCheckPointsFlow = MutableStateFlow(setOf(90, 180, 300))
    val defaultCheckPointsFlow: StateFlow<Set<Int>> = _defaultCheckPointsFlow.asStateFlow()

    // Custom checkpoints that were created by the user.
    private val _customCheckpointsFlow = MutableStateFlow(emptySet<Int>())
    val customCheckpointsFlow: StateFlow<Set<Int>> = _customCheckpointsFlow.asStateFlow()

    // Go pro was clicked and we need to show the paywall.
    private val _goProFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1
    )
    val goProFlow: SharedFlow<Unit> = _goProFlow.asSharedFlow()

    // Show the app might misbehave in the background, allow unrestricted usage.
    private val _showBatteryDisclaimerFlow = MutableStateFlow(false)
    val showBatteryDisclaimerFlow: StateFlow<Boolean> = _showBatteryDisclaimerFlow.asStateFlow()

    /**
     * Setup the view-model.
     */
    init {
        // Listen for changes to the settings and program definitions.
        combine(
            databaseRepository.observeSettings(),
            databaseRepository.observeProgramDefinitions()
        ) { settings, programDefinitions ->
            Pair(settings, programDefinitions)
        }.onEach { (settings, _) ->
            _individualTimersEnabledFlow.tryEmit(
                (settings?.usesIndividualTimers == true) && _isUserPro.value
            )
            // Store the general settings.
            _settingsFlow.tryEmit(settings)

            // Generate a list of all exercises sorted alphabetically.
            val definition = getCurrentProgramDefinition(databaseRepository)
            // When there is no program definition, the previous exercise list is kept instead of
            // being cleared.
            if (definition != null) {
                getUniqueExercises(definition).sortAlphabetically().let {
                    _allExercisesAlphabeticallyFlow.tryEmit(it)
                }
            }

            // Re-calculate the exercise which timers are being edited at the moment, if any.
            recalculateCurrentlyEditedExercise(exerciseId)

            // Generate time checkpoints for all exercises and general settings,
            // and generate a list of suggested checkpoints.
            generateAndEmitTimeCheckpoints()
        }.launchIn(viewModelScope)
    }

    /**
     * Generate all time checkpoints for visibility, for all exercises and general settings,
     * and calculate a list of suggested checkpoints.
     */
    private fun generateAndEmitTimeCheckpoints() {
        viewModelScope.launch {
            // Get settings.
            val checkpoints = arrayListOf<TimeCheckpoint>()
            // Without settings nothing is emitted, and the previous checkpoint list stays in
            // place.
            val settings = databaseRepository.getSettings() ?: return@launch
            val successTimers = (settings.successTimer ?: emptyList())
            val failTimers = (settings.failTimer ?: emptyList())
            // The first entry has a null exerciseId and holds the general timers. Callers find it
            // by comparing against a null exerciseId.
            checkpoints += TimeCheckpoint(
                exerciseId = null,
                success = successTimers.sorted().toSet(),
                failure = failTimers.sorted().toSet()
            )

            val definition = getCurrentProgramDefinition(databaseRepository)

            if (definition != null) {
                for (exercise in getUniqueExercises(definition)) {
                    checkpoints += TimeCheckpoint(
                        exerciseId = exercise.id,
                        success = (exercise.successTimer ?: emptyList()).sorted().toSet(),
                        failure = (exercise.failTimer ?: emptyList()).sorted().toSet()
                    )
                }
            }

            // All checkpoints have been generated.
            _timeCheckpointsFlow.tryEmit(checkpoints)

            // Generate a subset of custom checkpoints to display as suggestions.
            val defaultCheckpoints = _defaultCheckPointsFlow.value
            // Default checkpoints are filtered out of the suggestions. For example, stored {60,
            // 90, 200} with defaults {90, 180, 300} emits {60, 200}.
            val customCheckpoints = timerPrefsRepository.getCustomCheckpoints()
                .sorted().filterNot { defaultCheckpoints.contains(it) }.toSet()
            _customCheckpointsFlow.tryEmit(customCheckpoints)
        }
    }

    /**
     * Get the currently active program definition.
     */
    private suspend fun getCurrentProgramDefinition(
        databaseRepository: DatabaseRepository
    ): ProgramDefinition? {
        // Get the active program definition.
        val settings = databaseRepository.getSettings()
        // When settings or their program are missing, "SL5x5" is used as the program name.
        val workoutProgram = settings?.workoutProgram ?: "SL5x5"
        return databaseRepository.getProgramDefinition(workoutProgram)
    }

    /**
     * All exercises of the program definition, without duplicate ids.
     */
    private fun getUniqueExercises(programDefinition: ProgramDefinition): List<Exercise> {
        val exercises = arrayListOf<Exercise>()
        for (workout in (programDefinition.workouts ?: emptyList())) {
            exercises += (workout.exercises ?: emptyList())
        }
        // The first exercise with a given id is kept, so its timers are the ones shown when the
        // same exercise appears in several workouts.
        return exercises.distinctBy { it.id }
    }

    /**
     * Which exercise timers are being edited currently, if any.
     */
    private fun recalculateCurrentlyEditedExercise(exerciseId: String?) {
        // A null or unknown id emits null, which means the general timers are being edited.
        viewModelScope.launch {
            val definition = getCurrentProgramDefinition(databaseRepository)
            val exercise = definition?.let { getUniqueExercises(it) }
                ?.firstOrNull { it.id == exerciseId }
            _editedExerciseTimerFlow.tryEmit(exercise)
        }
    }

    /**
     * A custom checkpoint was removed.
     */
    private suspend fun removeCheckpointFromAllExercises(time: Int) {
        val definition = getCurrentProgramDefinition(databaseRepository) ?: return
        var hasChanges = false
        // Only the first occurrence of time is removed from each list, and a list left empty
        // becomes null, the same way an absent timer list is stored.
        val workouts = definition.workouts?.map { workout ->
            val exercises = workout.exercises?.map { exercise ->
                val successTimer = (exercise.successTimer ?: emptyList()).toMutableList()
                    .apply { remove(time) }.takeIf { it.isNotEmpty() }

                val failureTimer = (exercise.failTimer ?: emptyList()).toMutableList()
                    .apply { remove(time) }.takeIf { it.isNotEmpty() }

                // Do not commit if no changes have been made.
                if ((successTimer != exercise.successTimer)
                    || (failureTimer != exercise.failTimer)
                ) {
                    // Set only when a list really changed, so hasChanges stays false and nothing
                    // is written when the time appears in no exercise.
                    hasChanges = true
                    exercise.copy(successTimer = successTimer, failTimer = failureTimer)
                } else {
                    exercise
                }
            }

            workout.copy(
                exercises = exercises
            )
        }

        // The copy is built before the hasChanges check, but it is only written when at least one
        // exercise changed.
        val newDefinition = definition.copy(
            workouts = workouts,
            isDirty = true
        )

        // Nothing to change.
        if (!hasChanges) return

        // Update the program definition.
        databaseRepository.insertOrUpdateProgramDefinition(newDefinition)
    }

    /**
     * A custom checkpoint was removed.
     */
    private suspend fun removeCheckpointFromGeneralSettings(time: Int) {
        val settings = databaseRepository.getSettings() ?: return
        // An emptied list is stored as null here too, matching how settings without timers are
        // read back in generateAndEmitTimeCheckpoints.
        val successTimer = (settings.successTimer ?: emptyList()).toMutableList()
            .apply { remove(time) }.takeIf { it.isNotEmpty() }

        val failureTimer = (settings.failTimer ?: emptyList()).toMutableList()
            .apply { remove(time) }.takeIf { it.isNotEmpty() }

        // Do not commit if no changes have been made.
        if ((successTimer == settings.successTimer) && (failureTimer == settings.failTimer)) {
            return
        }

        val newSettings = settings.copy(
            successTimer = successTimer,
            failTimer = failureTimer,
            isDirty = true
        )

        databaseRepository.insertOrUpdateSettings(newSettings)
    }

    /**
     * Apply the timers of the currently edited exercise to the given exercises.
     */
    fun onApplyTimerToAllExercises(exerciseIds: List<String>) {
        // The edited exercise is the cached value, so the timers applied are those last emitted,
        // not a fresh read. A null timer list copies as null.
        viewModelScope.launch {
            // Get the currently edited exercise.
            val exercise = editedExerciseTimerFlow.value ?: return@launch

            val successTimer = exercise.successTimer
            val failureTimer = exercise.failTimer

            // Get active workout definition.
            val definition = getCurrentProgramDefinition(databaseRepository) ?: return@launch

            // Map current definitions with new definitions.
            val workouts = definition.workouts?.map { workout ->
                val exercises = workout.exercises?.map { existingExercise ->
                    if (exerciseIds.contains(existingExercise.id)) {
                        existingExercise.copy(
                            successTimer = successTimer,
                            failTimer = failureTimer
                        )
                    } else {
                        existingExercise
                    }
                }
                workout.copy(
                    exercises = exercises
                )
            }

            // Store the new program definition.
            val newDefinition = definition.copy(workouts = workouts, isDirty = true)
            databaseRepository.insertOrUpdateProgramDefinition(newDefinition)
        }
    }

    /**
     * The message saying that the timer might misbehave in the background was dismissed.
     */
    fun onBatteryMessageDismissed() {
        sharedPrefsRepository.setBatteryMessageDismissed(true)
        _showBatteryDisclaimerFlow.value = false
    }

    /**
     * A checkpoint has been removed.
     */
    fun onCheckpointRemoved(time: Int) {
        // Order matters here: the prefs, settings and program definition are all updated before
        // the regeneration at the end, so the emitted checkpoints already reflect the removal.
        viewModelScope.launch {
            // Get currently saved checkpoints.
            val currentSavedCheckPoints = timerPrefsRepository
                .getCustomCheckpoints().toMutableSet()

            // Remove the checkpoint.
            currentSavedCheckPoints.remove(time)

            // Save the new checkpoints.
            timerPrefsRepository.setCustomCheckpoints(currentSavedCheckPoints.toList())

            // Remove checkpoint from all general settings.
            removeCheckpointFromGeneralSettings(time)

            // Remove checkpoint from all exercises.
            removeCheckpointFromAllExercises(time)

            // Emit new checkpoints.
            generateAndEmitTimeCheckpoints()
        }
    }

    /**
     * A custom checkpoint has been created for the failure timers.
     */
    fun onFailTimeCheckpointCreated(time: Int) {
        viewModelScope.launch {
            // Get currently saved checkpoints.
            val currentSavedCheckPoints = timerPrefsRepository
                .getCustomCheckpoints().toMutableSet()

            // Add and save the custom checkpoint.
            currentSavedCheckPoints.add(time)
            // The custom checkpoint set is saved before the timers, so the time stays suggested
            // even if the exercise lookup below returns early.
            timerPrefsRepository.setCustomCheckpoints(currentSavedCheckPoints.toList())

            // Get all checkpoints of current exercise id. If no exercise id has been set,
            // these are general checkpoints.
            val checkpoints = timeCheckpointsFlow.value.firstOrNull { checkpoint ->
                checkpoint.exerciseId == exerciseId
            } ?: return@launch

            // The lookup uses the cached timeCheckpointsFlow. If it has not been built yet, or has
            // no entry for exerciseId, the method returns early even though the custom checkpoint
            // was already saved above.
            val updatedFailureCheckpoints = checkpoints.failure.toMutableSet()

            // Checkpoint already exists. Ignore.
            if (updatedFailureCheckpoints.contains(time)) {
                // The list is still regenerated so the new custom checkpoint shows up among the
                // suggestions, even though the timer list itself is unchanged.
                generateAndEmitTimeCheckpoints()
                return@launch
            }

            // Add the checkpoint.
            updatedFailureCheckpoints.add(time)

            // Save the checkpoints.
            saveFailTimers(updatedFailureCheckpoints.toList().sorted().toSet())
        }
    }

    /**
     * A time checkpoint for the failure timers has been toggled.
     */
    fun onFailureTimeCheckpointToggled(time: Int) {
        viewModelScope.launch {
            // Get all checkpoints of current exercise id. If no exercise id has been set,
            // these are general checkpoints.
            val checkpoints = timeCheckpointsFlow.value.firstOrNull { checkpoint ->
                checkpoint.exerciseId == exerciseId
            } ?: return@launch

            val updatedFailureCheckpoints = checkpoints.failure.toMutableSet()

            // Remove or add checkpoint.
            if (updatedFailureCheckpoints.contains(time)
                && (updatedFailureCheckpoints.size > 1)
            ) {
                updatedFailureCheckpoints.remove(time)
            } else {
                updatedFailureCheckpoints.add(time)
            }

            saveFailTimers(updatedFailureCheckpoints.toList().sorted().toSet())
        }
    }

    /**
     * Save the failure timers.
     */
    private suspend fun saveFailTimers(failure: Set<Int>) {
        // An empty set is saved as null rather than an empty list, so "no timers" has one stored
        // form.
        val failTimer = failure.toList().takeIf { it.isNotEmpty() }
        // A null exerciseId means the general timers are being edited, so the value goes into
        // settings. Otherwise every occurrence of that exercise, in every workout, gets the new
        // list.
        if (exerciseId == null) {
            // Get settings.
            val settings = databaseRepository.getSettings() ?: return

            // Insert updated settings.
            databaseRepository.insertOrUpdateSettings(
                settings.copy(failTimer = failTimer, isDirty = true)
            )
        } else {
            // Get active workout definition.
            val definition = getCurrentProgramDefinition(databaseRepository) ?: return

            // Map current definitions with new definitions.
            val workouts = definition.workouts?.map { workout ->
                val exercises = workout.exercises?.map { exercise ->
                    if (exercise.id == exerciseId) {
                        exercise.copy(failTimer = failTimer)
                    } else {
                        exercise
                    }
                }
                workout.copy(
                    exercises = exercises
                )
            }

            // Store the new program definition.
            val newDefinition = definition.copy(workouts = workouts, isDirty = true)
            databaseRepository.insertOrUpdateProgramDefinition(newDefinition)
        }
    }

    /**
     * Individual timers were toggled.
     *
     * Only available for Pro users.
     */
    fun onIndividualTimersToggled() {
        viewModelScope.launch {
            // Check for Pro.
            if (!featureRepository.hasProSubscription()) {
                // The buffer of one lets tryEmit deliver the paywall event without suspending. If
                // one event is already pending, a second click is dropped.
                _goProFlow.tryEmit(Unit)
                return@launch
            }

            // Get settings.
            val settings = databaseRepository.getSettings() ?: return@launch

            // Insert updated settings.
            databaseRepository.insertOrUpdateSettings(
                settings.copy(
                    usesIndividualTimers = !_individualTimersEnabledFlow.value,
                    isDirty = true
                )
            )
        }
    }

    /**
     * Called when the screen resumes.
     */
    fun onResume() {
        // Show dialog if user hasn't dismissed it, and is running the app in a restricted mode.
        if (!sharedPrefsRepository.isBatteryMessageDismissed()
            && !deviceRepository.isAppRunningInUnrestrictedMode()
        ) {
            // The disclaimer shows only when it has not been dismissed and the app is restricted
            // in the background. It is re-evaluated on each resume.
            _showBatteryDisclaimerFlow.value = true
        } else {
            _showBatteryDisclaimerFlow.value = false
        }
    }

    /**
     * Whether a ring is played when the timer is complete.
     */
    fun onRingToggled() {
        // Update timer preferences.
        timerPrefsRepository.setTimerRingEnabled(!timerPrefsRepository.isTimerRingEnabled())

        // Emit updated state.
        _ringEnabledFlow.tryEmit(timerPrefsRepository.isTimerRingEnabled())
    }

    /**
     * A custom checkpoint has been created for the success timers.
     */
    fun onSuccessTimeCheckpointCreated(time: Int) {
        viewModelScope.launch {
            // Get currently saved checkpoints.
            val currentSavedCheckPoints = timerPrefsRepository
                .getCustomCheckpoints().toMutableSet()

            // Add and save the custom checkpoint.
            currentSavedCheckPoints.add(time)
            timerPrefsRepository.setCustomCheckpoints(currentSavedCheckPoints.toList())

            // Get all checkpoints of current exercise id. If no exercise id has been set,
            // these are general checkpoints.
            val checkpoints = timeCheckpointsFlow.value.firstOrNull { checkpoint ->
                checkpoint.exerciseId == exerciseId
            } ?: return@launch

            val updatedSuccessCheckpoints = checkpoints.success.toMutableSet()

            // Checkpoint already exists. Ignore.
            if (updatedSuccessCheckpoints.contains(time)) {
                // The list is regenerated so the custom checkpoint saved above appears in the
                // suggestions.
                generateAndEmitTimeCheckpoints()
                return@launch
            }

            // Add the checkpoint.
            updatedSuccessCheckpoints.add(time)

            // Save the checkpoints.
            saveSuccessTimers(updatedSuccessCheckpoints.toList().sorted().toSet())
        }
    }

    /**
     * A time checkpoint for the success timers has been toggled.
     */
    fun onSuccessTimeCheckpointToggled(time: Int) {
        viewModelScope.launch {
            // Get all checkpoints of current exercise id. If no exercise id has been set,
            // these are general checkpoints.
            val checkpoints = timeCheckpointsFlow.value.firstOrNull { checkpoint ->
                checkpoint.exerciseId == exerciseId
            } ?: return@launch

            val updatedSuccessCheckpoints = checkpoints.success.toMutableSet()

            // Remove or add checkpoint.
            if (updatedSuccessCheckpoints.contains(time)
                && (updatedSuccessCheckpoints.size > 1)
            ) {
                updatedSuccessCheckpoints.remove(time)
            } else {
                updatedSuccessCheckpoints.add(time)
            }

            saveSuccessTimers(updatedSuccessCheckpoints.toList().sorted().toSet())
        }
    }

    /**
     * Save the success timers.
     */
    private suspend fun saveSuccessTimers(success: Set<Int>) {
        val successTimer = success.toList().takeIf { it.isNotEmpty() }
        // This follows the same rule as saveFailTimers: a null exerciseId writes to settings, and
        // otherwise every occurrence of the exercise is updated.
        if (exerciseId == null) {
            // Get settings.
            val settings = databaseRepository.getSettings() ?: return

            // Insert updated settings.
            databaseRepository.insertOrUpdateSettings(
                settings.copy(successTimer = successTimer, isDirty = true)
            )
        } else {
            // Get active workout definition.
            val definition = getCurrentProgramDefinition(databaseRepository) ?: return

            // Map current definitions with new definitions.
            val workouts = definition.workouts?.map { workout ->
                val exercises = workout.exercises?.map { exercise ->
                    if (exercise.id == exerciseId) {
                        exercise.copy(successTimer = successTimer)
                    } else {
                        exercise
                    }
                }
                workout.copy(
                    exercises = exercises
                )
            }

            // Store the new program definition.
            val newDefinition = definition.copy(workouts = workouts, isDirty = true)
            databaseRepository.insertOrUpdateProgramDefinition(newDefinition)
        }
    }

    /**
     * Timers were toggled on or off.
     */
    fun onTimerToggled() {
        // Update timer preferences.
        timerPrefsRepository.setTimerEnabled(!timerPrefsRepository.isTimerEnabled())

        // Emit updated state.
        _timerEnabledFlow.tryEmit(timerPrefsRepository.isTimerEnabled())
    }

    /**
     * Whether the device vibrates when the timer is complete.
     */
    fun onVibrationToggled() {
        // Update timer preferences.
        timerPrefsRepository.setTimerVibrationEnabled(!timerPrefsRepository.isTimerVibrationEnabled())

        // Emit updated state.
        _vibrationEnabledFlow.tryEmit(timerPrefsRepository.isTimerVibrationEnabled())
    }

    /**
     * Change which exercise to edit the timer for.
     */
    fun setEditedExerciseTimerId(exerciseId: String?) {
        // Change which exercise to edit the timer for, if any.
        this.exerciseId = exerciseId

        // Fetch the associated exercise and emit the result.
        recalculateCurrentlyEditedExercise(exerciseId)
    }

    /**
     * Model representing an edited timer checkpoint.
     */
    data class TimeCheckpoint(
        val exerciseId: String?,
        val success: Set<Int>,
        val failure: Set<Int>
    )
}
