/*
 * Runs a multi-step wizard that builds a Madcow program: pick a base template, optionally swap
 * exercises, pick an assistance template, tune starting weights while previewing each week, then
 * save. Screen state is exposed as StateFlows, and step changes go out as one-shot events on
 * navSignal. The private list currentBaseWorkoutDefinitions is the working copy shared by every
 * step: template selection rebuilds it, replacements edit it, and assistance previews, weight
 * defaults and program generation all read it. onSetWeightsPressed must run before the weight
 * screen, because schedule previews and the saved program are built from the generator params it
 * fills.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_HIP_HINGE
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PULL
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PUSH
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PUSH_EXTENDED
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT_EXTENDED
import com.belvaro.app.compose.util.removingDuplicates
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.app.core2.api.program_generator.extractInitialGeneratorParams
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator.AssistanceTemplate
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator.BaseTemplate
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator.generateMadcowProgramDefinition
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator.generateWorkoutDefinitionsForBaseTemplate
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator.updateWorkoutDefinitionsForAssistanceTemplate
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.KoinComponent

class ProgramWizardMadcowViewModel(

    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

    /**
     * Wizard destinations sent on navSignal, one value per screen the wizard can open next.
     */
    enum class Navigation {
        GO_TO_REPLACE_EXERCISES,
        GO_TO_REPLACE_EXERCISE,
        GO_TO_ASSISTANCE,
        GO_TO_PROGRAM_SETUP,
    }

    private var currentProgramDefinition: ProgramDefinition? = null

    /**
     * With no replay, an event emitted before the screen collects is lost. The one-slot buffer
     * lets tryEmit succeed without suspending while a collector is still handling the previous
     * event.
     */
    private val _navSignal = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val navSignal = _navSignal.asSharedFlow()

    /**
     * Read once from preferences when the view model is created and never updated here.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()
    /**
     * Holds KILOGRAMS only until the init coroutine loads the unit from settings, or from
     * preferences when there are no settings.
     */
    private val _weightUnit = MutableStateFlow(Weight.Unit.KILOGRAMS)
    val weightUnit = _weightUnit.asStateFlow()

    private val _selectedBaseTemplate = MutableStateFlow(BaseTemplate.ORIGINAL)
    val selectedBaseTemplate = _selectedBaseTemplate.asStateFlow()
    private val _selectedAssistanceTemplate = MutableStateFlow<AssistanceTemplate?>(null)
    val selectedAssistanceTemplate = _selectedAssistanceTemplate.asStateFlow()

    /**
     * Preview definitions for all four base templates, filled once in init. They are built from
     * exercises as loaded, without the weight-unit conversion used for the working copy.
     */
    private val _workoutDefinitionsForBaseTemplate =
        MutableStateFlow<Map<BaseTemplate, List<WorkoutDefinition>>>(mapOf())
    val workoutDefinitionsForBaseTemplate = _workoutDefinitionsForBaseTemplate.asStateFlow()
    /**
     * Filled by onGoToAssistancePressed with one entry per assistance template, each applied to
     * the working copy as it stood at that moment.
     */
    private val _workoutDefinitionsForAssistanceTemplate =
        MutableStateFlow<Map<AssistanceTemplate, List<WorkoutDefinition>>>(mapOf())
    val workoutDefinitionsForAssistanceTemplate =
        _workoutDefinitionsForAssistanceTemplate.asStateFlow()

    /**
     * Confirmed weight parameters as a flat list, written by the defaults step and by
     * onChangeWeightsConfirmed.
     */
    private val _exerciseGeneratorParams = MutableStateFlow<List<ExerciseGeneratorParams>>(listOf())
    /**
     * Editable copy grouped as [squat, push, pull, misc] by groupPerMovement. Program and schedule
     * generation read this copy, so previews show unconfirmed edits, and onChangeWeightsDismissed
     * rebuilds it from the confirmed list.
     */
    private val _tempGeneratorParams = MutableStateFlow<List<List<ExerciseGeneratorParams>>>(listOf())
    val tempGeneratorParams = _tempGeneratorParams.asStateFlow()

    /**
     * Deduplicated ids of every exercise in the base workouts, without assistance work, set when
     * weights are first generated.
     */
    private val _baseExerciseIds = MutableStateFlow<List<String>>(listOf())
    val baseExerciseIds = _baseExerciseIds.asStateFlow()

    private val _easyLoading = MutableStateFlow(false)
    val easyLoading = _easyLoading.asStateFlow()

    /**
     * Week of the preview, kept between 1 and 4 by onWeekIncreased and onWeekDecreased.
     */
    private val _currentWeekShown = MutableStateFlow(1)
    val currentWeekShown = _currentWeekShown.asStateFlow()

    private val _workouts = MutableStateFlow<List<Workout>>(listOf())
    val workouts = _workouts.asStateFlow()
    private val _finishSignal = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val finishSignal = _finishSignal.asSharedFlow()

    private val _availableReplacementExercises = MutableStateFlow<List<Exercise>>(listOf())
    val availableReplacementExercises = _availableReplacementExercises.asStateFlow()
    private val _currentBaseWorkoutDefinitions = MutableStateFlow<List<WorkoutDefinition>>(listOf())
    val currentBaseWorkoutDefinitionsFlow = _currentBaseWorkoutDefinitions.asStateFlow()

    private val _setIntervalPerExerciseEnabled = MutableStateFlow(false)
    val setIntervalPerExerciseEnabled = _setIntervalPerExerciseEnabled.asStateFlow()

    /**
     * Carries the full workout definition and exercise for the replace screen. The private
     * exerciseBeingReplaced keeps only their ids for onExerciseReplaced.
     */
    val exerciseBeingReplacedFlow = MutableStateFlow<Pair<WorkoutDefinition, Exercise>?>(null)

    /**
     * Working copy of the base workouts. It is replaced whenever a base template is chosen or the
     * replace screen opens, and edited in place by onExerciseReplaced.
     */
    private var currentBaseWorkoutDefinitions = listOf<WorkoutDefinition>()
    private var exerciseBeingReplaced: Pair<String, String>? = null
    /**
     * Maps a workout definition id, then an exercise's position in that workout, to replacement
     * ids. For example, the exercise at index 1 of SL_WorkoutB is offered
     * REPLACEMENTS_HOR_PUSH_EXTENDED. Positions not listed fall back to the exercise itself.
     */
    private val availableReplacementIds = mapOf(
        "SL_WorkoutA" to mapOf(
            0 to REPLACEMENTS_SQUAT,
            1 to REPLACEMENTS_HOR_PUSH,
            2 to REPLACEMENTS_HOR_PULL
        ),
        "SL_WorkoutB" to mapOf(
            0 to REPLACEMENTS_SQUAT_EXTENDED,
            1 to REPLACEMENTS_HOR_PUSH_EXTENDED,
            2 to REPLACEMENTS_HIP_HINGE
        ),
        "SL_WorkoutC" to mapOf(
            0 to REPLACEMENTS_SQUAT,
            1 to REPLACEMENTS_HOR_PUSH,
            2 to REPLACEMENTS_HOR_PULL
        )
    )

    /**
     * Loads the weight unit first, then starts filling the working copy and builds the four
     * base-template previews from one exercise query.
     */
    init {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            _weightUnit.value = weightUnit
            // Starts its own coroutine, which reads settings again. This call does not wait for
            // the working copy to be filled.
            onBaseTemplateSelected(BaseTemplate.ORIGINAL)
            val exercises = databaseRepository.getAllExercises()
            _workoutDefinitionsForBaseTemplate.value = mapOf(
                BaseTemplate.ORIGINAL to generateWorkoutDefinitionsForBaseTemplate(
                    BaseTemplate.ORIGINAL,
                    exercises
                ),
                BaseTemplate.ANGUS to generateWorkoutDefinitionsForBaseTemplate(
                    BaseTemplate.ANGUS,
                    exercises
                ),
                BaseTemplate.DEVON to generateWorkoutDefinitionsForBaseTemplate(
                    BaseTemplate.DEVON,
                    exercises
                ),
                BaseTemplate.BRADFORD to generateWorkoutDefinitionsForBaseTemplate(
                    BaseTemplate.BRADFORD,
                    exercises
                ),
            )
        }

    }

    /**
     * On a MutableStateFlow, tryEmit always succeeds and acts like setting value.
     */
    fun onSetIntervalPerExerciseToggled(value: Boolean) {
        _setIntervalPerExerciseEnabled.tryEmit(value)
    }

    /**
     * Rebuilds the working copy from the current base template, discarding any replacements made
     * since.
     */
    fun resetCustomProgram() {
        onBaseTemplateSelected(_selectedBaseTemplate.value)
    }

    /**
     * The selection updates at once, but the working copy arrives later from the coroutine,
     * converted to the settings or preferences weight unit.
     */
    fun onBaseTemplateSelected(newBaseTemplate: BaseTemplate) {
        _selectedBaseTemplate.value = newBaseTemplate
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            val availableExercises =
                databaseRepository.getAllExercises().map { it.convertWeight(weightUnit) }
            currentBaseWorkoutDefinitions =
                generateWorkoutDefinitionsForBaseTemplate(newBaseTemplate, availableExercises)
            _currentBaseWorkoutDefinitions.tryEmit(currentBaseWorkoutDefinitions)
        }
    }

    fun onReplaceExercisesPressed() {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            val availableExercises =
                databaseRepository.getAllExercises().map { it.convertWeight(weightUnit) }
            // The replace screen starts from the chosen base template and overwrites any earlier
            // edits.
            currentBaseWorkoutDefinitions = generateWorkoutDefinitionsForBaseTemplate(
                _selectedBaseTemplate.value,
                availableExercises
            )
            _currentBaseWorkoutDefinitions.tryEmit(currentBaseWorkoutDefinitions)
            // Navigation is emitted only after the fresh definitions, so the replace screen opens
            // on the current data.
            _navSignal.tryEmit(Navigation.GO_TO_REPLACE_EXERCISES)
        }
    }

    /**
     * Records the target exercise as ids and as objects, computes the choices it can be swapped
     * for, then opens the single-exercise replace screen.
     */
    fun onReplaceExercisePressed(workoutDefinition: WorkoutDefinition, exercise: Exercise) {
        viewModelScope.launch {
            exerciseBeingReplaced = Pair(workoutDefinition.id, exercise.id)
            exerciseBeingReplacedFlow.tryEmit(Pair(workoutDefinition, exercise))
            val availableReplacements =
                getAvailableReplacementExercises(
                    workoutDefinition = workoutDefinition,
                    exercise = exercise
                )
            _availableReplacementExercises.tryEmit(availableReplacements)
            _navSignal.tryEmit(Navigation.GO_TO_REPLACE_EXERCISE)
        }
    }

    fun onExerciseReplaced(newExerciseId: String) {
        viewModelScope.launch {
            // Does nothing if no replacement is pending or the chosen id is not in the database.
            val (currentWorkoutDefinitionId, currentExerciseId) = exerciseBeingReplaced ?: return@launch
            val newExercise = databaseRepository.getExercise(newExerciseId) ?: return@launch
            val newWorkoutDefinitions = mutableListOf<WorkoutDefinition>()
            // Workout B is edited on its own; a replacement in any other workout applies to all non-B workouts
            val isWorkoutB = currentWorkoutDefinitionId == "SL_WorkoutB"
            // Example: replacing the first exercise while in SL_WorkoutA also replaces any
            // matching exercise id in SL_WorkoutC and other non-B workouts, but SL_WorkoutB is
            // untouched. A swap started in SL_WorkoutB changes only that workout.
            currentBaseWorkoutDefinitions.forEach { workoutDefinition ->
                if ((isWorkoutB && workoutDefinition.id == currentWorkoutDefinitionId) ||
                    (!isWorkoutB && workoutDefinition.id != "SL_WorkoutB")
                ) {
                    val newExercises = workoutDefinition.exercises.orEmpty().map { exercise ->
                        if (exercise.id == currentExerciseId) {
                            // The new exercise keeps the replaced exercise's sets, so the set
                            // scheme survives the swap.
                            newExercise.copy(
                                sets = exercise.sets,
                            )
                        } else {
                            exercise
                        }
                    }
                    // exerciseIds is rebuilt from the new list so it stays in step with exercises.
                    newWorkoutDefinitions.add(
                        workoutDefinition.copy(
                            exerciseIds = newExercises.map { it.id },
                            exercises = newExercises,
                        )
                    )
                } else {
                    newWorkoutDefinitions.add(workoutDefinition)
                }
            }
            currentBaseWorkoutDefinitions = newWorkoutDefinitions
            _currentBaseWorkoutDefinitions.tryEmit(currentBaseWorkoutDefinitions)
            // Cleared so a repeated call is ignored until another exercise is picked.
            exerciseBeingReplaced = null
        }
    }

    /**
     * Builds one preview per assistance template from the working copy, passing whether the base
     * is BRADFORD. Exercises are passed without weight-unit conversion.
     */
    fun onGoToAssistancePressed() {
        viewModelScope.launch {
            val exercises = databaseRepository.getAllExercises()
            _workoutDefinitionsForAssistanceTemplate.value = mapOf(
                AssistanceTemplate.ARMS_ABS to updateWorkoutDefinitionsForAssistanceTemplate(
                    currentBaseWorkoutDefinitions,
                    AssistanceTemplate.ARMS_ABS,
                    isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
                    exercises,
                ),
                AssistanceTemplate.ARMS_ABS_2 to updateWorkoutDefinitionsForAssistanceTemplate(
                    currentBaseWorkoutDefinitions,
                    AssistanceTemplate.ARMS_ABS_2,
                    isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
                    exercises,
                ),
                AssistanceTemplate.MORE_BENCH to updateWorkoutDefinitionsForAssistanceTemplate(
                    currentBaseWorkoutDefinitions,
                    AssistanceTemplate.MORE_BENCH,
                    isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
                    exercises,
                ),
                AssistanceTemplate.MORE_DEADLIFT to updateWorkoutDefinitionsForAssistanceTemplate(
                    currentBaseWorkoutDefinitions,
                    AssistanceTemplate.MORE_DEADLIFT,
                    isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
                    exercises,
                ),
            )
            _navSignal.tryEmit(Navigation.GO_TO_ASSISTANCE)
        }
    }

    /**
     * Tapping the selected template again clears it; null means no assistance template.
     */
    fun onAssistanceTemplateSelected(newAssistanceTemplate: AssistanceTemplate) {
        if (_selectedAssistanceTemplate.value == newAssistanceTemplate) {
            _selectedAssistanceTemplate.value = null
        } else {
            _selectedAssistanceTemplate.value = newAssistanceTemplate
        }
    }

    fun clearSelectedAssistance() {
        _selectedAssistanceTemplate.value = null
    }

    /**
     * Order matters: defaults must fill the generator params before the schedule is generated,
     * since generation reads them.
     */
    fun onSetWeightsPressed() {
        viewModelScope.launch {
            generateDefaultExerciseGeneratorParams()
            regenerateProgramSchedule()
            _navSignal.tryEmit(Navigation.GO_TO_PROGRAM_SETUP)
        }
    }

    fun onWeekIncreased() {
        // The week is clamped to 1..4, e.g. at week 4 it stays 4, but the schedule is regenerated
        // either way.
        _currentWeekShown.tryEmit(min(4, _currentWeekShown.value + 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onWeekDecreased() {
        _currentWeekShown.tryEmit(max(1, _currentWeekShown.value - 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onOnRampChanged(newOnRamp: Int) {
        // Applies the same on-ramp to every exercise. The list is flattened and regrouped so the
        // four-group layout is kept.
        _tempGeneratorParams.value = _tempGeneratorParams.value.flatten().map {
            it.copy(onRampWeeks = newOnRamp)
        }.groupPerMovement()
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onEasyLoadingToggled() {
        // The flag is read by both program generation and schedule generation, so the preview is
        // rebuilt.
        _easyLoading.value = !_easyLoading.value
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onExerciseGeneratorParamsChanged(newParams: List<ExerciseGeneratorParams>) {
        // Only the editable copy changes; the confirmed list stays as it was until
        // onChangeWeightsConfirmed.
        _tempGeneratorParams.value = newParams.groupPerMovement()
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onChangeWeightsDismissed() {
        // Drops unconfirmed edits by regrouping the confirmed list.
        _tempGeneratorParams.value = _exerciseGeneratorParams.value.groupPerMovement()
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onChangeWeightsConfirmed() {
        // Commits the edited groups as the new confirmed flat list.
        _exerciseGeneratorParams.value = _tempGeneratorParams.value.flatten()
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onStartProgramPressed() {
        viewModelScope.launch {
            // The program is built from the editable params and the working copy.
            val newProgramDefinition = generateCurrentProgramDefinition()
            val settings = databaseRepository.getSettings()
            // Preferences are written even when settings are missing. In that case nothing goes to
            // the database, but finishSignal still fires.
            sharedPrefsRepository.setStartingFromWorkoutA(true)
            sharedPrefsRepository.setEasyLoadingEnabled(easyLoading.value)
            if (settings == null) {
                _finishSignal.tryEmit(true)
                return@launch
            }
            // The program and the updated settings are both marked dirty, and settings point at
            // the new program's id.
            val activeNewProgramDefinition = newProgramDefinition.copy(isDirty = true)
            databaseRepository.insertOrUpdateProgramDefinition(activeNewProgramDefinition)
            val newSettings = settings.copy(
                workoutProgram = newProgramDefinition.id,
                isDirty = true,
            )
            databaseRepository.insertOrUpdateSettings(newSettings)
            _finishSignal.tryEmit(true)
        }
    }

    /**
     * Builds the starting weights: applies the selected assistance template to the working copy,
     * keeps the converted exercises those workouts use, and derives params from past workouts. The
     * editable copy starts as a grouped copy of the result.
     */
    private suspend fun generateDefaultExerciseGeneratorParams() {
        val settings = databaseRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val availableExercises =
            databaseRepository.getAllExercises().map { it.convertWeight(weightUnit) }
        val existingWorkouts =
            databaseRepository.getAllWorkouts().map { it.convertWeight(weightUnit) }
        val selectedWorkoutDefinitions = updateWorkoutDefinitionsForAssistanceTemplate(
            currentBaseWorkoutDefinitions,
            _selectedAssistanceTemplate.value,
            isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
            availableExercises
        )
        // A set, so an exercise used in several workouts is counted once.
        val selectedExerciseIds = selectedWorkoutDefinitions.flatMap { workoutDefinition ->
            workoutDefinition.exercises.orEmpty().map { it.id }
        }.toSet()
        val selectedExercises = availableExercises.filter { exercise ->
            selectedExerciseIds.contains(exercise.id)
        }
        _baseExerciseIds.value = currentBaseWorkoutDefinitions.flatMap { workoutDefinition ->
            workoutDefinition.exercises.orEmpty().map { it.id }
        }.removingDuplicates()
        // Settings are read again here to decide whether the current program id is SL_Madcow5x5,
        // which is passed to extractInitialGeneratorParams.
        val currentProgramId = databaseRepository.getSettings()?.workoutProgram
        _exerciseGeneratorParams.value = existingWorkouts.extractInitialGeneratorParams(
            selectedExercises,
            availableExercises,
            currentProgramId == "SL_Madcow5x5",
        )
        _tempGeneratorParams.value = _exerciseGeneratorParams.value.groupPerMovement()
    }

    /**
     * Generates upcoming workouts with the unsaved program forced in, starting from SL_WorkoutA,
     * and keeps only the shown week's slice.
     */
    private suspend fun regenerateProgramSchedule() {
        val newProgramDefinition = generateCurrentProgramDefinition()
        val easyLoadingEnabled = easyLoading.value
        val allWorkouts = databaseRepository.generateUpcomingWorkouts(
            prefsRepository = sharedPrefsRepository,
            forcedProgramDefinition = newProgramDefinition,
            forcedWorkoutDefinition = "SL_WorkoutA",
            easyLoading = easyLoadingEnabled,
        )
        val currentWeek = _currentWeekShown.value
        // Three workouts per week
        _workouts.value = allWorkouts.filterIndexed { index, _ ->
            index < currentWeek * 3 && index >= ((currentWeek - 1) * 3)
        }
    }

    /**
     * Always returns four lists in the order squat, push, pull, misc, any of which may be empty.
     * Both push types share a group, hip hinges go with pulls, and each group is sorted by
     * exercise name from Z to A.
     */
    private fun List<ExerciseGeneratorParams>.groupPerMovement(): List<List<ExerciseGeneratorParams>> {
        val squatParams = mutableListOf<ExerciseGeneratorParams>()
        val pushParams = mutableListOf<ExerciseGeneratorParams>()
        val pullParams = mutableListOf<ExerciseGeneratorParams>()
        val miscParams = mutableListOf<ExerciseGeneratorParams>()
        forEach {
            when (it.exerciseMovementType) {
                MovementType.SQUAT -> squatParams.add(it)
                MovementType.VERTICAL_PUSH -> pushParams.add(it)
                MovementType.HORIZONTAL_PUSH -> pushParams.add(it)
                MovementType.VERTICAL_PULL -> pullParams.add(it)
                MovementType.HORIZONTAL_PULL -> pullParams.add(it)
                MovementType.HIP_HINGE -> pullParams.add(it)
                MovementType.MISC -> miscParams.add(it)
            }
        }
        return listOf(
            squatParams.sortedByDescending { it.exerciseName },
            pushParams.sortedByDescending { it.exerciseName },
            pullParams.sortedByDescending { it.exerciseName },
            miscParams.sortedByDescending { it.exerciseName },
        )
    }

    /**
     * Combines the working copy, the selected assistance template (or none), the editable params,
     * the weight unit and the easy-loading flag into one program definition. Both the preview and
     * the saved program use this definition.
     */
    private suspend fun generateCurrentProgramDefinition(): ProgramDefinition {
        val settings = databaseRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val availableExercises =
            databaseRepository.getAllExercises().map { it.convertWeight(weightUnit) }
        val currentAvailableGeneratorParams = _tempGeneratorParams.value.flatten()
        return updateWorkoutDefinitionsForAssistanceTemplate(
                currentBaseWorkoutDefinitions,
                selectedAssistanceTemplate = _selectedAssistanceTemplate.value,
                isBradford = _selectedBaseTemplate.value == BaseTemplate.BRADFORD,
                allExercises = availableExercises
            ).generateMadcowProgramDefinition(
            weightUnit,
            _easyLoading.value,
            currentAvailableGeneratorParams,
        )
    }

    /**
     * Looks up replacement choices by the exercise's position in its workout. An exercise not
     * found gives index -1 and falls back to its own id.
     */
    private suspend fun getAvailableReplacementExercises(
        workoutDefinition: WorkoutDefinition,
        exercise: Exercise
    ): List<Exercise> {
        val workoutDefinitionExercises = workoutDefinition.exercises.orEmpty()
        val exerciseIds = workoutDefinitionExercises.map { it.id }
        val exerciseIndex = exerciseIds.indexOf(exercise.id)
        // The non-null assertion throws for a workout id missing from availableReplacementIds.
        // Only SL_WorkoutA, SL_WorkoutB and SL_WorkoutC are listed.
        val availableExerciseIds = availableReplacementIds[workoutDefinition.id]!!
        val ids = availableExerciseIds.getOrDefault(exerciseIndex, listOf(exercise.id))
        return databaseRepository.getExercises(ids)
    }
}
