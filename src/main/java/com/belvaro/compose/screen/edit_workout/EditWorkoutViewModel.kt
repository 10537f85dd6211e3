/*
 * Holds an editable copy of one workout's name and exercise list for an edit screen, mirrors each
 * edit into uiState and writes most edits straight into the current program definition in the
 * database. Assigning workout derives workoutDefinition, whose setter seeds the initial and
 * current name and exercises. The exercise and name handlers then change currentExercises or
 * currentWorkoutName, push a new UiState and call updateCurrentProgram. save builds the finished
 * Workout and emits it, with any copied settings, on setResultAndFinishSharedFlow. Deleting and
 * reordering exercises are gated on pro status.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.data.util.applySettingsCopying
import com.belvaro.compose.data.util.getSetRepScheme
import com.belvaro.compose.data.util.stripForSavingInWorkout
import com.belvaro.compose.data.util.updateWorkoutDefinition
import com.belvaro.compose.data.util.extractFullWorkoutDefinition
import com.belvaro.compose.screen.copy_settings.CopiedSettings
import com.belvaro.compose.screen.programs.ProgramsViewModel
import com.belvaro.compose.util.updateExercise
import com.belvaro.core2.api.util.updateWorkoutAndProgramAfterExerciseChanges
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.KoinComponent

/**
 * workout must be assigned before the handlers are used, since most of them read workoutDefinition
 * or workout and otherwise do nothing or write nothing.
 */
class EditWorkoutViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    var workout: Workout? = null
        set(value) {
            field = value
            // Setting workout replaces the definition, so any unsaved name or exercise edits are
            // reset; onWorkoutDateChanged puts them back afterwards.
            workoutDefinition = value?.let { extractFullWorkoutDefinition(workout = it, setProp = true) }
            // The date and delete flag follow the workout, so deleting is offered only when the
            // workout has a start time.
            _currentDate.value = value?.start
            _isDeleteAvailable.value = value?.start != null
        }
    var workoutDefinition: WorkoutDefinition? = null
        set(value) {
            field = value
            // A null definition leaves the name and exercise fields as they were; only a non-null
            // one resets them.
            value?.let {
                initialWorkoutName = it.nickname ?: it.name
                initialExercises = it.exercises ?: listOf()
                currentWorkoutName = it.nickname ?: it.name
                currentExercises = it.exercises ?: listOf()
                // The nickname wins over the name, and save visibility is reset to false on every
                // new definition.
                _uiState.value = _uiState.value.copy(workoutName = it.nickname ?: it.name, exercises = it.exercises ?: listOf(), isSaveVisible = false)
            }
            // Runs even for a null definition; the program id defaults to "SL5x5" when settings or
            // their program are missing, and isMadcow is true only for the exact "SL_Madcow5x5"
            // id.
            viewModelScope.launch {
                val workoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
                _isMadcow.value = workoutProgram == "SL_Madcow5x5"
            }
        }
    /**
     * The current values change with each edit; the initial ones are set only by the
     * workoutDefinition setter.
     */
    var currentWorkoutName: String? = null
    var initialWorkoutName: String? = null
    var initialExercises: List<Exercise> = listOf()
    var currentExercises: List<Exercise> = listOf()
    /**
     * Last value passed to onExerciseEdited, forwarded unchanged by save.
     */
    private var copiedSettings: CopiedSettings? = null
    
    // UI State
    private val _uiState = MutableStateFlow(
        UiState(
            theme = sharedPrefsRepository.getTheme(isSystemInDarkTheme = false),
            workoutName = "",
            exercises = emptyList(),
            isSaveVisible = false
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    
    /**
     * The one-slot buffer lets tryEmit from non-suspending code hand a value to a slow collector;
     * with no collector the value is dropped, since there is no replay.
     */
    private val _setResultAndFinishSharedFlow = MutableSharedFlow<Pair<Workout, CopiedSettings?>>(extraBufferCapacity = 1)
    val setResultAndFinishSharedFlow = _setResultAndFinishSharedFlow.asSharedFlow()

    private val _goToGoProActivityFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val goToGoProActivityFlow = _goToGoProActivityFlow.asSharedFlow()

    private val _workoutDeletedResult = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val workoutDeletedResult = _workoutDeletedResult.asSharedFlow()

    private val _isDeleteAvailable = MutableStateFlow(false)
    val isDeleteAvailable = _isDeleteAvailable.asStateFlow()

    private val _currentDate = MutableStateFlow<Long?>(null)
    val currentDate = _currentDate.asStateFlow()

    private val _isMadcow = MutableStateFlow(false)
    val isMadcow = _isMadcow.asStateFlow()

    // Helpers
    private fun resolveProStatus(): ProgramsViewModel.ProStatus = when {
        featureRepository.hasProSubscription() -> ProgramsViewModel.ProStatus.PRO
        featureRepository.hasPowerPack() -> ProgramsViewModel.ProStatus.POWER_PACK
        else -> ProgramsViewModel.ProStatus.FREE
    }

    /**
     * Resolved once when the ViewModel is built and not refreshed afterwards.
     */
    private val _proStatus = MutableStateFlow(resolveProStatus())
    val proStatus = _proStatus.asStateFlow()

    // Writes the edited workout back into the current program; exercises whose set/rep scheme
    // is unchanged keep the program's sets, taking over the edited weights.
    private suspend fun updateCurrentProgram() {
        // Without a definition there is nothing to match in the program, so the write is skipped.
        val workoutDefinition = this.workoutDefinition ?: return
        val updatedWorkoutDefinition = workoutDefinition.copy(
            name = currentWorkoutName ?: workoutDefinition.name.orEmpty(),
            exerciseIds = currentExercises.map { it.id },
            exercises = currentExercises,
        )

        val workoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
        val program = databaseRepository.getProgramDefinition(workoutProgram = workoutProgram) ?: return

        // If the program has no workout with this id, nothing is written.
        val programWorkoutDefinition = program.workouts?.firstOrNull { it.id == updatedWorkoutDefinition.id } ?: return
        // Folds over the program's own exercises; exercises removed by the edit find no match and
        // leave the accumulator unchanged.
        val updatedProgram = programWorkoutDefinition.exercises?.fold(initial = program) { acc, old ->
            val new = updatedWorkoutDefinition.exercises?.firstOrNull { exercise -> exercise.id == old.id }?.copy() ?: return@fold acc
            if (getSetRepScheme(old) == (getSetRepScheme(new))) {
                // For example, old sets at 100, 100, 100 and edited sets at 105, 105, 105 give the
                // old sets with weight 105; an index the edited list lacks keeps the old weight.
                new.sets = old.sets?.mapIndexed { i, oldSet ->
                    val newWeight = new.sets?.getOrNull(i)?.weight ?: oldSet.weight
                    oldSet.copy(weight = newWeight)
                }
            }
            acc.updateExercise(
                workoutId = programWorkoutDefinition.id,
                originalExercise = old,
                updatedExercise = new,
            )
        } ?: program
        // The fold's result is passed through updateWorkoutDefinition so name and exercise order
        // land in the program too; the coroutine suspends until the program write finishes.
        databaseRepository.insertOrUpdateProgramDefinition(updatedProgram = updateWorkoutDefinition(program = updatedProgram, updatedWorkoutDefinition = updatedWorkoutDefinition))
    }

    fun onExerciseDeleted(exerciseId: String) {
        // Free users get a go-pro prompt and nothing is deleted.
        if (_proStatus.value == ProgramsViewModel.ProStatus.FREE) {
            _goToGoProActivityFlow.tryEmit(true)
            return
        }
        viewModelScope.launch {
            // removeIf drops every exercise with that id; if none match, the list is unchanged but
            // the program is still rewritten.
            currentExercises = currentExercises.toMutableList().apply { removeIf { it.id == exerciseId } }
            _uiState.value = _uiState.value.copy(exercises = currentExercises)
            updateCurrentProgram()
        }
    }

    fun onExerciseEdited(exercise: Exercise, copiedSettings: CopiedSettings?) {
        // Stored before the coroutine starts, so a save right after this call already sees it.
        this.copiedSettings = copiedSettings
        viewModelScope.launch {
            // The edited exercise takes the place of the one with the same id and is marked as
            // changed.
            currentExercises = currentExercises.toMutableList().apply {
                val index = indexOfFirst { e -> e.id == exercise.id }
                removeAt(index)
                add(index, exercise.copy(isChanged = true))
            }
            
            val wd = workoutDefinition
            // Settings copying runs over the whole list after the replacement, using the
            // definition as it was loaded.
            if (copiedSettings != null && wd != null) {
                currentExercises = applySettingsCopying(
                    exercises = currentExercises,
                    workoutDefinition = wd,
                    copiedSettings = copiedSettings,
                )
            }
            
            _uiState.value = _uiState.value.copy(exercises = currentExercises)
            updateCurrentProgram()
        }
    }

    fun onExercisesAdded(exerciseIds: List<String>) {
        viewModelScope.launch {
            // Ids are handled one at a time; settings and program are re-read on each pass, so
            // each pass sees the previous pass's program write.
            exerciseIds.forEach { selectedExerciseId ->
                val workoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
                // A missing program ends the whole coroutine, skipping the remaining ids.
                val program = databaseRepository.getProgramDefinition(workoutProgram = workoutProgram) ?: return@launch

                // Needs workout to be set; the workout is rebuilt from currentExercises so earlier
                // additions carry over.
                val updatedWorkout = workout!!.copy(exercises = currentExercises)
                val newWorkout = updateWorkoutAndProgramAfterExerciseChanges(
                    databaseRepository = databaseRepository,
                    sharedPrefsRepository = sharedPrefsRepository,
                    testableWorkout = updatedWorkout,
                    testableProgram = program,
                    selectedExerciseId = selectedExerciseId,
                    selectedExerciseIds = null,
                ).first

                currentExercises = newWorkout.exercises ?: listOf()
                _uiState.value = _uiState.value.copy(exercises = currentExercises)
                updateCurrentProgram()
            }
        }
    }

    /**
     * Free users get a go-pro prompt and the order is unchanged.
     */
    fun onExercisesReordered(from: Int, to: Int) {
        if (_proStatus.value == ProgramsViewModel.ProStatus.FREE) {
            _goToGoProActivityFlow.tryEmit(true)
            return
        }
        
        val newList = currentExercises.toMutableList().apply {
            // For example, from = 0 and to = 2 on [A, B, C]: removing A gives [B, C], then
            // inserting at 2 gives [B, C, A].
            add(to, removeAt(from))
        }
        currentExercises = newList
        _uiState.value = _uiState.value.copy(exercises = currentExercises)
        
        // The UI updates at once, and the program write runs afterwards in a coroutine.
        viewModelScope.launch { updateCurrentProgram() }
    }

    fun onWorkoutDateChanged(newDate: Long) {
        // Reassigning workout below resets the name and exercises from its definition, so the
        // edits are saved here and restored after it.
        val editedName = currentWorkoutName
        val editedExercises = currentExercises
        workout = workout?.copy(start = newDate, isChanged = true)
        currentWorkoutName = editedName
        currentExercises = editedExercises
        // When no name was typed, the shown name falls back to the definition's name, not its
        // nickname.
        _uiState.value = _uiState.value.copy(workoutName = editedName ?: workoutDefinition?.name ?: "", exercises = editedExercises)
    }

    fun onWorkoutDeleted() {
        // Only signals the screen; the deletion itself is left to whoever collects
        // workoutDeletedResult.
        _workoutDeletedResult.tryEmit(true)
    }

    fun onWorkoutNameChanged(newWorkoutName: String) {
        // A blank name is kept as null, so saving and program updates fall back to the
        // definition's name; for example "  " becomes null.
        currentWorkoutName = newWorkoutName.takeIf { it.isNotBlank() }
        _uiState.value = _uiState.value.copy(workoutName = newWorkoutName.takeIf { it.isNotBlank() } ?: workoutDefinition?.name ?: "")
        viewModelScope.launch { updateCurrentProgram() }
    }

    fun save() {
        // Writes nothing to the database itself; it emits the edited workout only when both
        // workout and definition are present.
        viewModelScope.launch {
            val updatedWorkoutDefinition = workoutDefinition?.copy(
                name = currentWorkoutName ?: workoutDefinition?.name.orEmpty(),
                exerciseIds = currentExercises.map { it.id },
                exercises = currentExercises,
            )
            val updatedWorkout = workout?.copy(
                workoutDefinition = updatedWorkoutDefinition?.stripForSavingInWorkout(),
                exercises = updatedWorkoutDefinition?.exercises,
            )
            if (updatedWorkout != null && updatedWorkoutDefinition != null) {
                _setResultAndFinishSharedFlow.tryEmit(Pair(updatedWorkout, copiedSettings))
            }
        }
    }

    /**
     * Snapshot shown by the screen; each edit replaces it with a copy rather than mutating it.
     */
    data class UiState(
        val theme: com.belvaro.lib.core.temp.data.model.base.Theme,
        val workoutName: String,
        val exercises: List<com.belvaro.lib.core.temp.data.model.workout.Exercise>,
        val isSaveVisible: Boolean,
    )
}
