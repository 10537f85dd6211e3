/*
 * Backs a workout editing screen by holding the workout being edited, its definition and the
 * user's in-progress name and exercise list, and publishing them to the UI through StateFlows.
 * Assigning workout sets workoutDefinition, which resets the name and exercise lists and
 * republishes UiState. Each edit handler updates currentExercises or currentWorkoutName, pushes
 * the change into UiState, then launches updateCurrentProgram to write the edited definition back
 * into the stored program. save builds an edited copy of the workout and hands it to the screen
 * through a one-shot SharedFlow, and similar flows signal the upgrade screen and deletion.
 */
package com.belvaro.app.compose.screen.editworkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.applySettingsCopying
import com.belvaro.app.compose.data.util.extractFullWorkoutDefinition
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.compose.data.util.stripForSavingInWorkout
import com.belvaro.app.compose.data.util.updateWorkoutDefinition
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.programs.ProgramsViewModel.ProStatus
import com.belvaro.app.compose.util.updateExercise
import com.belvaro.app.core2.api.util.updateWorkoutAndProgramAfterExerciseChanges
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

/**
 * Pro status is resolved once at construction, so a subscription change while the view model lives
 * is not reflected.
 */
@Suppress("CanBeParameter")
class EditWorkoutViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    /**
     * Snapshot the screen renders; isSaveVisible is reset to false whenever a new definition is
     * assigned.
     */
    data class UiState(
        val theme: Theme,
        val workoutName: String,
        val exercises: List<Exercise>,
        val isSaveVisible: Boolean,
    )

    /**
     * Null when the user blanked the name; a nickname is then stored as an empty string and the UI
     * shows the definition's name.
     */
    var currentWorkoutName: String? = null
    var initialWorkoutName: String? = null

    /**
     * Setting this also sets workoutDefinition through its setter, so the edited name and
     * exercises are reset. Delete is offered only when the workout has a start time: a null start
     * gives isDeleteAvailable false and currentDate null.
     */
    var workout: Workout? = null
        set(value) {
            field = value
            workoutDefinition = value?.run { extractFullWorkoutDefinition(true) }
            _currentDate.value = value?.start
            _isDeleteAvailable.value = value?.start != null
        }

    var workoutDefinition: WorkoutDefinition? = null
        set(value) {
            field = value
            value?.let {
                // The nickname wins over the name: nickname null and name "A" gives "A" for both
                // the initial and current name.
                initialWorkoutName = it.nickname ?: it.name
                currentWorkoutName = it.nickname ?: it.name
                initialExercises = it.exercises ?: emptyList()
                currentExercises = it.exercises ?: emptyList()

                _uiState.value =
                    _uiState.value.copy(
                        workoutName = it.nickname ?: it.name,
                        exercises = it.exercises ?: emptyList(),
                        isSaveVisible = false,
                    )
            }

            // Runs even when the definition is cleared to null; it reads the program name from
            // settings, falling back to "SL5x5", and sets isMadcow only on an exact match with
            // "SL_Madcow5x5".
            viewModelScope.launch {
                val settings = databaseRepository.getSettings()
                val workoutProgram = settings?.workoutProgram ?: "SL5x5"
                _isMadcow.value = workoutProgram == "SL_Madcow5x5"
            }
        }

    /**
     * The theme is read from shared prefs once, when the view model is built.
     */
    private val _uiState =
        MutableStateFlow(
            UiState(
                theme = sharedPrefsRepository.getTheme(lastNonNightTheme = false),
                workoutName = "",
                exercises = emptyList(),
                isSaveVisible = false,
            ),
        )
    val uiState = _uiState.asStateFlow()

    /**
     * Without replay, a value emitted while nothing collects is dropped; the one-slot buffer lets
     * tryEmit succeed while a collector is still handling a previous value.
     */
    private val _setResultAndFinishSharedFlow =
        MutableSharedFlow<Pair<Workout, CopiedSettings?>>(
            extraBufferCapacity = 1,
        )
    val setResultAndFinishSharedFlow = _setResultAndFinishSharedFlow.asSharedFlow()

    private val _goToGoProActivityFlow =
        MutableSharedFlow<Boolean>(
            extraBufferCapacity = 1,
        )
    val goToGoProActivityFlow = _goToGoProActivityFlow.asSharedFlow()

    private val _workoutDeletedResult =
        MutableSharedFlow<Boolean>(
            extraBufferCapacity = 1,
        )
    val workoutDeletedResult = _workoutDeletedResult.asSharedFlow()

    private val _isDeleteAvailable = MutableStateFlow(false)
    val isDeleteAvailable = _isDeleteAvailable.asStateFlow()

    private val _currentDate = MutableStateFlow<Long?>(null)
    val currentDate = _currentDate.asStateFlow()

    private val _isMadcow = MutableStateFlow(false)
    val isMadcow = _isMadcow.asStateFlow()

    /**
     * Set only when a definition is assigned, so initialExercises keeps the list as it was before
     * any edit.
     */
    var initialExercises: List<Exercise> = emptyList()
    var currentExercises: List<Exercise> = emptyList()

    private val _proStatus = MutableStateFlow(resolveProStatus())
    val proStatus = _proStatus.asStateFlow()

    private var copiedSettings: CopiedSettings? = null

    /**
     * Order matters: a pro subscription outranks a power pack when both are present.
     */
    private fun resolveProStatus(): ProStatus =
        when {
            featureRepository.hasProSubscription() -> ProStatus.PRO
            featureRepository.hasPowerPack() -> ProStatus.POWER_PACK
            else -> ProStatus.FREE
        }

    private suspend fun updateCurrentProgram() {
        // Builds the edited definition from the current name and list; with no definition loaded,
        // nothing is written.
        val newWorkoutDefinition =
            workoutDefinition?.copy(
                nickname = currentWorkoutName ?: "",
                exerciseIds = currentExercises.map { it.id },
                exercises = currentExercises,
            ) ?: return

        val settings = databaseRepository.getSettings()
        val workoutProgramName = settings?.workoutProgram ?: "SL5x5"
        // The stored program is looked up by the name in settings; if the program or a workout
        // with the same id is missing, the method stops without writing.
        val workoutProgram = databaseRepository.getProgramDefinition(workoutProgramName) ?: return
        val programWorkoutDefinition = workoutProgram.workouts?.firstOrNull { it.id == newWorkoutDefinition.id } ?: return

        var updatedProgram = workoutProgram
        // Only exercises that appear both in the program's workout and in the edited list are
        // matched here; the others are skipped by return@forEach.
        programWorkoutDefinition.exercises?.forEach { programExercise ->
            val updatedExercise = newWorkoutDefinition.exercises?.firstOrNull { it.id == programExercise.id }?.copy() ?: return@forEach

            // Carry over existing weights
            if (programExercise.getSetRepScheme() == updatedExercise.getSetRepScheme()) {
                // When both share a set/rep scheme, the program's set layout is kept and each set
                // takes the edited weight at that index if one exists. Example: program sets
                // 100,100,100 and edited sets 110,110 give 110,110,100.
                updatedExercise.sets =
                    programExercise.sets?.mapIndexed { setIndex, exerciseSet ->
                        val weight = updatedExercise.sets?.getOrNull(setIndex)?.weight ?: exerciseSet.weight
                        exerciseSet.copy(weight = weight)
                    }
            }

            updatedProgram =
                updatedProgram.updateExercise(
                    workoutDefinitionId = programWorkoutDefinition.id,
                    oldExercise = programExercise,
                    newExercise = updatedExercise,
                    applyToSameInstances = false,
                )
        }

        // After the per-exercise updates, the edited definition is applied to the program as a
        // whole before it is written.
        updatedProgram = updatedProgram.updateWorkoutDefinition(newWorkoutDefinition)
        // The coroutine suspends until the program definition is written, so the write finishes
        // before updateCurrentProgram returns to its caller.
        databaseRepository.insertOrUpdateProgramDefinition(programDefinition = updatedProgram)
    }

    fun onExerciseDeleted(exerciseId: String) {
        // Free users are sent to the upgrade screen and the exercise stays in the list.
        if (_proStatus.value == ProStatus.FREE) {
            _goToGoProActivityFlow.tryEmit(true)
            return
        }

        viewModelScope.launch {
            currentExercises =
                currentExercises.toMutableList().apply {
                    // Removes every exercise with that id; an unknown id leaves the list
                    // unchanged.
                    removeIf { it.id == exerciseId }
                }
            _uiState.value = _uiState.value.copy(exercises = currentExercises)
            updateCurrentProgram()
        }
    }

    fun onExerciseEdited(
        exercise: Exercise,
        copiedSettings: CopiedSettings?,
    ) {
        // Kept for save to return; each edit overwrites it, null included.
        this.copiedSettings = copiedSettings
        viewModelScope.launch {
            val newExercises = currentExercises.toMutableList()
            val workoutExerciseIndex = newExercises.indexOfFirst { it.id == exercise.id }
            newExercises.removeAt(workoutExerciseIndex)
            // The edited exercise takes the old one's position and is marked dirty.
            newExercises.add(workoutExerciseIndex, exercise.copy(isDirty = true))
            currentExercises = newExercises

            // Copied settings are applied across the whole list, using the loaded definition.
            if (copiedSettings != null && workoutDefinition != null) {
                currentExercises =
                    currentExercises.applySettingsCopying(
                        workoutDefinition = workoutDefinition!!,
                        copiedSettings = copiedSettings,
                    )
            }

            _uiState.value = _uiState.value.copy(exercises = currentExercises)
            updateCurrentProgram()
        }
    }

    fun onExercisesAdded(exerciseIds: List<String>) {
        viewModelScope.launch {
            // Settings and the program are read again for each id, so each iteration starts from
            // the program written by the previous updateCurrentProgram.
            exerciseIds.forEach { addedExerciseId ->
                val settings = databaseRepository.getSettings()
                val workoutProgramName = settings?.workoutProgram ?: "SL5x5"
                val workoutProgramDefinition = databaseRepository.getProgramDefinition(workoutProgramName) ?: return@launch
                val addWorkout = workout!!.copy(exercises = currentExercises)

                val workoutSession =
                    updateWorkoutAndProgramAfterExerciseChanges(
                        databaseRepository = databaseRepository,
                        sharedPrefsRepository = sharedPrefsRepository,
                        currentWorkout = addWorkout,
                        currentProgram = workoutProgramDefinition,
                        newExerciseId = addedExerciseId,
                        replacedExercise = null,
                    )

                // The first workout of the returned pair supplies the new exercise list, or an
                // empty one when it has none.
                currentExercises = workoutSession.first.exercises ?: emptyList()
                _uiState.value = _uiState.value.copy(exercises = currentExercises)
                updateCurrentProgram()
            }
        }
    }

    fun onExercisesReordered(
        from: Int,
        to: Int,
    ) {
        // As with deletion, free users are redirected and the order is left as it was.
        if (_proStatus.value == ProStatus.FREE) {
            _goToGoProActivityFlow.tryEmit(true)
            return
        }

        // The list changes synchronously so the UI updates at once; only the write to the program
        // runs in a coroutine.
        currentExercises =
            currentExercises.toMutableList().apply {
                // Example: [A,B,C] with from 0 and to 2 removes A to give [B,C], then inserts it
                // at 2, giving [B,C,A].
                this.add(to, removeAt(from))
            }
        _uiState.value = _uiState.value.copy(exercises = currentExercises)

        viewModelScope.launch {
            updateCurrentProgram()
        }
    }

    fun onWorkoutDateChanged(newDate: Long) {
        // A date change goes through the workout setter, which resets the edited name and
        // exercises from the workout's definition, so they are put back afterwards.
        val editedName = currentWorkoutName
        val editedExercises = currentExercises
        // The copy is marked dirty so the new start time is treated as a change; the setter also
        // moves currentDate to newDate.
        workout =
            workout?.copy(
                start = newDate,
                isDirty = true,
            )
        currentWorkoutName = editedName
        currentExercises = editedExercises
        // A blanked name falls back to the definition's name, then to an empty string.
        _uiState.value = _uiState.value.copy(workoutName = editedName ?: workoutDefinition?.name ?: "", exercises = editedExercises)
    }

    fun onWorkoutDeleted() {
        // Only signals the screen; nothing is removed from storage here.
        _workoutDeletedResult.tryEmit(true)
    }

    fun onWorkoutNameChanged(newWorkoutName: String) {
        // A blank entry such as "  " becomes null, while the UI shows the definition's name.
        currentWorkoutName = newWorkoutName.ifBlank { null }
        _uiState.value =
            _uiState.value.copy(
                workoutName = if (newWorkoutName.isBlank()) workoutDefinition?.name ?: "" else newWorkoutName,
            )

        viewModelScope.launch {
            updateCurrentProgram()
        }
    }

    /**
     * Writes nothing to storage itself; it emits the edited workout, with its definition stripped
     * for saving and the edited exercise list.
     */
    fun save() {
        viewModelScope.launch {
            val newWorkoutDefinition =
                workoutDefinition?.copy(
                    nickname = currentWorkoutName ?: "",
                    exerciseIds = currentExercises.map { it.id },
                    exercises = currentExercises,
                )

            workout?.copy(
                definition = newWorkoutDefinition?.stripForSavingInWorkout(),
                exercises = newWorkoutDefinition?.exercises,
            )?.let { workout ->
                newWorkoutDefinition?.let {
                    // Emitted only when both a workout and a definition are loaded, paired with
                    // the last copied settings.
                    _setResultAndFinishSharedFlow.tryEmit(workout to copiedSettings)
                }
            }
        }
    }
}
