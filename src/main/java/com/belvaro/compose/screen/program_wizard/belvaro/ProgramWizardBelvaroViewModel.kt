/*
 * Drives a program-setup wizard by holding the user's choices as flows for the UI and rebuilding a
 * preview program after each change. The choices are a base template, an optional assistance
 * template, six exercise replacements, per-exercise generator params and the shown week. Each
 * handler updates its state, then launches a coroutine that reruns part of one pipeline in a fixed
 * order: set replacements, compute generator params, generate the program definition into
 * currentProgramDefinition, then slice the visible week of upcoming workouts from it. Template
 * previews for the pickers are rebuilt alongside, one-shot UI events go through buffered shared
 * flows, and onStartProgramPressed persists the last generated definition.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator.AssistanceTemplate
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator.BaseTemplate
import com.belvaro.app.core2.api.program_generator.extractInitialGeneratorParams
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlin.math.max
import kotlin.math.min

class ProgramWizardBelvaroViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    //base
    private val _theme: MutableStateFlow<Theme> = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    /**
     * Read once from preferences at construction; nothing in this class changes it afterwards.
     */
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Starts as kilograms and is replaced in init by the unit from stored settings, falling back
     * to preferences; the regeneration steps reread the unit themselves instead of using this
     * flow.
     */
    private val _weightUnit: MutableStateFlow<Weight.Unit> =
        MutableStateFlow(Weight.Unit.KILOGRAMS)
    val weightUnit: StateFlow<Weight.Unit> = _weightUnit.asStateFlow()

    // base & assistance template
    private val _selectedBaseTemplate: MutableStateFlow<BaseTemplate> =
        MutableStateFlow(BaseTemplate.RECOMMENDED)
    /**
     * Defaults to RECOMMENDED, the only base template a non-pro user can keep (see
     * onBaseTemplateSelected).
     */
    val selectedBaseTemplate: StateFlow<BaseTemplate> = _selectedBaseTemplate.asStateFlow()

    /**
     * Null means no assistance work; onAssistanceTemplateSelected toggles back to null when the
     * already selected template is chosen again.
     */
    private val _selectedAssistanceTemplate: MutableStateFlow<AssistanceTemplate?> =
        MutableStateFlow(null)
    val selectedAssistanceTemplate: StateFlow<AssistanceTemplate?> = _selectedAssistanceTemplate.asStateFlow()

    /**
     * Preview workouts for each base template without assistance, filled once in init for the
     * template picker.
     */
    private val _workoutDefinitionsForBaseTemplate: MutableStateFlow<Map<BaseTemplate, List<WorkoutDefinition>>> =
        MutableStateFlow(emptyMap())
    val workoutDefinitionsForBaseTemplate: StateFlow<Map<BaseTemplate, List<WorkoutDefinition>>> =
        _workoutDefinitionsForBaseTemplate.asStateFlow()

    /**
     * Preview workouts for each assistance template on top of the current base template, or on top
     * of the custom workouts while replacements are in use; rebuilt by
     * generateWorkoutDefinitionsForAssistanceTemplates.
     */
    private val _workoutDefinitionsForAssistanceTemplate: MutableStateFlow<Map<AssistanceTemplate, List<WorkoutDefinition>>> =
        MutableStateFlow(emptyMap())
    val workoutDefinitionsForAssistanceTemplate: StateFlow<Map<AssistanceTemplate, List<WorkoutDefinition>>> =
        _workoutDefinitionsForAssistanceTemplate.asStateFlow()

    // generator
    private val _exerciseGeneratorParams: MutableStateFlow<List<ExerciseGeneratorParams>> =
        MutableStateFlow(emptyList())
    /**
     * Committed generator params, reset from stored workouts by regenerateExerciseGeneratorParams
     * and otherwise written only by onChangeWeightsConfirmed.
     */
    val exerciseGeneratorParams: StateFlow<List<ExerciseGeneratorParams>> = _exerciseGeneratorParams.asStateFlow()

    /**
     * Working copy of the params that the weight and on-ramp editors change and that
     * regenerateProgram actually reads, grouped by groupPerMovement into four lists (squat, push,
     * pull, misc); dismissing the editor restores it from the committed list.
     */
    private val _tempGeneratorParams: MutableStateFlow<List<List<ExerciseGeneratorParams>>> =
        MutableStateFlow(emptyList())
    val tempGeneratorParams: StateFlow<List<List<ExerciseGeneratorParams>>> = _tempGeneratorParams.asStateFlow()

    // schedule
    private val _currentWeekShown: MutableStateFlow<Int> = MutableStateFlow(1)
    /**
     * One-based week of the preview, kept between 1 and 4 by the week handlers.
     */
    val currentWeekShown: StateFlow<Int> = _currentWeekShown.asStateFlow()

    /**
     * Last generated program; written by regenerateExerciseGeneratorParams and regenerateProgram,
     * and read by the schedule, the custom assistance previews and onStartProgramPressed. It stays
     * null until the init pipeline has run, which makes onExerciseReplaced do nothing and
     * onStartProgramPressed finish without saving.
     */
    private var currentProgramDefinition: ProgramDefinition? = null

    // custom exercises
    private val _exerciseBeingReplaced: MutableStateFlow<ReplacePosition?> =
        MutableStateFlow(null)
    /**
     * Position chosen in the replacement picker; onExerciseReplaced writes the picked exercise to
     * this slot.
     */
    val exerciseBeingReplaced: StateFlow<ReplacePosition?> = _exerciseBeingReplaced.asStateFlow()

    private val _workouts: MutableStateFlow<List<Workout>> = MutableStateFlow(emptyList())
    /**
     * At most three workouts, those of the week in currentWeekShown.
     */
    val workouts: StateFlow<List<Workout>> = _workouts.asStateFlow()

    /**
     * Read once at construction and never updated by this class; gates the template handlers.
     */
    private val _isPro: MutableStateFlow<Boolean> =
        MutableStateFlow(featureRepository.hasProSubscription())
    val isPro: StateFlow<Boolean> = _isPro.asStateFlow()

    /**
     * The three signals share one pattern: there is no replay, so an event emitted while nothing
     * collects is dropped, and the one-slot extra buffer lets tryEmit succeed from non-suspending
     * handlers while a collector is busy.
     */
    private val _replaceExerciseSignal: MutableSharedFlow<Boolean> =
        MutableSharedFlow(extraBufferCapacity = 1)
    val replaceExerciseSignal: SharedFlow<Boolean> = _replaceExerciseSignal.asSharedFlow()

    private val _finishSignal: MutableSharedFlow<Boolean> =
        MutableSharedFlow(extraBufferCapacity = 1)
    val finishSignal: SharedFlow<Boolean> = _finishSignal.asSharedFlow()

    private val _goProSignal: MutableSharedFlow<Boolean> =
        MutableSharedFlow(extraBufferCapacity = 1)
    val goProSignal: SharedFlow<Boolean> = _goProSignal.asSharedFlow()

    // replacements

    private val _replacementExercises: MutableStateFlow<Map<ReplacePosition, Exercise>> =
        MutableStateFlow(emptyMap())
    /**
     * Exercise chosen for each of the six positions; generateCustomProgramDefinition requires all
     * six keys, which generateDefaultReplacementExercises always sets together.
     */
    val replacementExercises: StateFlow<Map<ReplacePosition, Exercise>> = _replacementExercises.asStateFlow()

    /**
     * True while the replacement screen is open; switches every generation step from
     * template-based workouts to the custom definition built from replacementExercises.
     */
    private var isUsingCustomProgram: Boolean = false

    /**
     * Candidate exercises for each position, built once in init in the order of the constant id
     * lists.
     */
    private val _availableReplacementExercise: MutableStateFlow<Map<ReplacePosition, List<Exercise>>> =
        MutableStateFlow(emptyMap())
    val availableReplacementExercise: StateFlow<Map<ReplacePosition, List<Exercise>>> =
        _availableReplacementExercise.asStateFlow()

    /**
     * The order matters: replacements must exist before any step that may build a custom
     * definition, params must be computed before regenerateProgram reads the working copy, and the
     * schedule needs the generated definition. Steps within one launch run in sequence, but
     * separate launches from later handlers are not ordered against this one.
     */
    init {
        viewModelScope.launch {
            // Settings may be null; the unit then comes from preferences, the same fallback the
            // regeneration steps use.
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            _weightUnit.value = weightUnit
            generateWorkoutDefinitionsForBaseTemplates()
            generateWorkoutDefinitionsForAssistanceTemplates()
            generateAvailableReplacementExercises()
            generateDefaultReplacementExercises()
            regenerateExerciseGeneratorParams()
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    /**
     * Clears assistance and reruns the full pipeline, so params are recomputed for only the
     * exercises left in the program.
     */
    fun clearAssistance() {
        _selectedAssistanceTemplate.value = null
        viewModelScope.launch {
            generateWorkoutDefinitionsForAssistanceTemplates()
            regenerateExerciseGeneratorParams()
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    //region replacements

    fun onReplaceExercisesClosed() {
        // Leaving the replacement screen drops the custom program and resets replacements to the
        // first candidate of each list.
        isUsingCustomProgram = false
        viewModelScope.launch {
            generateDefaultReplacementExercises()
            generateWorkoutDefinitionsForAssistanceTemplates()
            regenerateExerciseGeneratorParams()
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    fun onReplaceExercisesOpened() {
        // Opening also resets replacements to defaults before the pipeline builds the custom
        // definition from them, so picks from an earlier opening are not kept.
        isUsingCustomProgram = true
        viewModelScope.launch {
            generateDefaultReplacementExercises()
            generateWorkoutDefinitionsForAssistanceTemplates()
            regenerateExerciseGeneratorParams()
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    /**
     * Picks random candidates, regenerates, and rebuilds the assistance previews last so that in
     * custom mode they use the freshly generated currentProgramDefinition.
     */
    fun onRandomizeReplacementExercisesPressed() {
        viewModelScope.launch {
            generateDefaultReplacementExercises(true)
            regenerateExerciseGeneratorParams()
            regenerateProgram()
            regenerateProgramSchedule()
            generateWorkoutDefinitionsForAssistanceTemplates()
        }
    }

    /**
     * Records the slot, asks the UI to open the picker through replaceExerciseSignal and refreshes
     * the assistance previews; the program itself is not regenerated until onExerciseReplaced.
     */
    fun onReplaceExercisePressed(replacePosition: ReplacePosition) {
        _exerciseBeingReplaced.value = replacePosition
        _replaceExerciseSignal.tryEmit(true)
        viewModelScope.launch {
            generateWorkoutDefinitionsForAssistanceTemplates()
        }
    }

    /**
     * Uses the slot set by onReplaceExercisePressed. Nothing happens when no program has been
     * generated yet, no slot is set or the id is not in the database. Otherwise params are
     * recomputed so the new exercise gets its own entry, and the previews are rebuilt last from
     * the new definition.
     */
    fun onExerciseReplaced(exerciseId: String) {
        val replacePosition = exerciseBeingReplaced.value
        if (currentProgramDefinition != null && replacePosition != null) {
            viewModelScope.launch {
                val exercise = databaseRepository.getExercise(exerciseId) ?: return@launch
                val newMap = _replacementExercises.value.toMutableMap()
                newMap[replacePosition] = exercise
                _replacementExercises.value = newMap
                regenerateExerciseGeneratorParams()
                regenerateProgram()
                regenerateProgramSchedule()
                generateWorkoutDefinitionsForAssistanceTemplates()
            }
        }
    }

    //endregion

    fun onBaseTemplateSelected(newBaseTemplate: BaseTemplate) {
        // Non-pro users may only keep RECOMMENDED; any other choice emits the upsell and leaves
        // the selection unchanged.
        if (!isPro.value && newBaseTemplate != BaseTemplate.RECOMMENDED) {
            _goProSignal.tryEmit(true)
        } else {
            _selectedBaseTemplate.value = newBaseTemplate
            viewModelScope.launch {
                generateWorkoutDefinitionsForAssistanceTemplates()
                regenerateExerciseGeneratorParams()
                regenerateProgram()
                regenerateProgramSchedule()
            }
        }
    }

    fun onAssistanceTemplateSelected(newAssistanceTemplate: AssistanceTemplate) {
        // Every assistance template is pro-only. For pro users, choosing the selected template
        // again clears it. The assistance previews are not rebuilt here because in template mode
        // they depend on the base template, not on this selection.
        if (!isPro.value) {
            _goProSignal.tryEmit(true)
        } else {
            if (_selectedAssistanceTemplate.value == newAssistanceTemplate) {
                _selectedAssistanceTemplate.value = null
            } else {
                _selectedAssistanceTemplate.value = newAssistanceTemplate
            }
            viewModelScope.launch {
                regenerateExerciseGeneratorParams()
                regenerateProgram()
                regenerateProgramSchedule()
            }
        }
    }

    //region schedule
    fun onWeekIncreased() {
        // Clamped to 1..4, so another press at week 4 keeps 4; only the shown slice is recomputed,
        // from the unchanged currentProgramDefinition.
        _currentWeekShown.tryEmit(min(4, currentWeekShown.value + 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onWeekDecreased() {
        // Clamped to at least 1, so another press at week 1 keeps 1.
        _currentWeekShown.tryEmit(max(1, currentWeekShown.value - 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    //endregion

    //region more

    fun onOnRampChanged(newOnRamp: Int) {
        // Sets the on-ramp value on every param in the working copy only; the committed list keeps
        // its old value until onChangeWeightsConfirmed. Flattening and regrouping keeps the
        // four-group shape.
        val newParams = _tempGeneratorParams.value
            .flatten()
            .map { it.copy(onRampWeeks = newOnRamp) }
        _tempGeneratorParams.value = groupPerMovement(newParams)
        viewModelScope.launch {
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }
    //endregion

    //region change weights

    fun onExerciseGeneratorParamsChanged(newParams: List<ExerciseGeneratorParams>) {
        // The editor's flat list replaces the working copy, so the preview reflects weights that
        // are not yet confirmed.
        _tempGeneratorParams.value = groupPerMovement(newParams)
        viewModelScope.launch {
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    fun onChangeWeightsDismissed() {
        // Discards unconfirmed edits by rebuilding the working copy from the committed list.
        _tempGeneratorParams.value = groupPerMovement(_exerciseGeneratorParams.value)
        viewModelScope.launch {
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    fun onChangeWeightsConfirmed() {
        // Commits the working copy; flatten yields squat, push, pull, misc order, so the committed
        // list comes out ordered by group.
        _exerciseGeneratorParams.value = _tempGeneratorParams.value.flatten()
        viewModelScope.launch {
            regenerateProgram()
            regenerateProgramSchedule()
        }
    }

    //endregion

    fun onStartProgramPressed() {
        // setStartingFromWorkoutA runs before the null check, so it takes effect even when nothing
        // is saved. Without settings or a generated program the wizard just finishes. Otherwise
        // the definition is stored first and settings are then pointed at its id, both marked
        // dirty.
        viewModelScope.launch {
            val programDefinition = currentProgramDefinition
            val settings = databaseRepository.getSettings()
            sharedPrefsRepository.setStartingFromWorkoutA(true)
            if (settings == null || programDefinition == null) {
                _finishSignal.tryEmit(true)
                return@launch
            }
            val programDefinitionToStart = programDefinition.copy(
                isDirty = true,
            )
            databaseRepository.insertOrUpdateProgramDefinition(programDefinitionToStart)
            val newSettings = settings.copy(
                workoutProgram = programDefinition.id,
                isDirty = true,
            )
            databaseRepository.insertOrUpdateSettings(newSettings)
            _finishSignal.tryEmit(true)
        }
    }

    //region privates

    private suspend fun regenerateExerciseGeneratorParams() {
        // Rebuilds the params from scratch. It generates the same workout definitions as
        // regenerateProgram, keeps only the exercises those workouts use and derives initial
        // params from stored workouts, with weights converted to the current unit. This discards
        // edits in both the committed list and the working copy.
        val settings = databaseRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val exercises = databaseRepository.getAllExercises().map {
            it.convertWeight(weightUnit)
        }
        val workouts = databaseRepository.getAllWorkouts().map {
            it.convertWeight(weightUnit)
        }
        val baseTemplate = _selectedBaseTemplate.value
        val assistanceTemplate = _selectedAssistanceTemplate.value

        // In custom mode the custom definition is rebuilt here from the current replacements, so
        // the definitions below reflect the latest picks.
        if (isUsingCustomProgram) {
            val replacements = replacementExercises.value
            currentProgramDefinition = generateCustomProgramDefinition(replacements)
        }
        val workoutDefinitions = if (isUsingCustomProgram) {
            BelvaroProgramGenerator.generateWorkoutDefinitionsForCustomProgram(
                workoutDefinitions = currentProgramDefinition?.workouts ?: emptyList(),
                assistanceTemplate = assistanceTemplate,
                availableExercises = exercises
            )
        } else {
            BelvaroProgramGenerator.generateWorkoutDefinitions(
                baseTemplate = baseTemplate,
                assistanceTemplate = assistanceTemplate,
                availableExercises = exercises
            )
        }
        // Ids of every exercise used by any generated workout; a workout with null exercises adds
        // none.
        val workoutExerciseIds = workoutDefinitions
            .flatMap { it.exercises ?: emptyList() }
            .map { it.id }
            .toMutableSet()
        val workoutExercises = exercises.filter { it.id in workoutExerciseIds }
        val currentSettings = databaseRepository.getSettings()
        // isChangingTheCurrentProgram is true when the settings already point at the same id that
        // regenerateProgram assigns to the generated definition.
        _exerciseGeneratorParams.value = workouts.extractInitialGeneratorParams(
            exercisesInProgram = workoutExercises,
            allExercises = exercises,
            isChangingTheCurrentProgram = currentSettings?.workoutProgram == "SL5x5"
        )
        // The working copy restarts from the new committed list.
        _tempGeneratorParams.value = groupPerMovement(_exerciseGeneratorParams.value)
    }

    /**
     * Generates the preview program from the working-copy params, not the committed ones, so
     * unconfirmed edits show in the schedule.
     */
    private suspend fun regenerateProgram() {
        val settings = databaseRepository.getSettings()
        val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val exercises = databaseRepository.getAllExercises().map {
            it.convertWeight(weightUnit)
        }
        val baseTemplate = _selectedBaseTemplate.value
        val assistanceTemplate = _selectedAssistanceTemplate.value
        val newParams = _tempGeneratorParams.value.flatten()

        // The custom definition must be rebuilt first because currentProgramDefinition is
        // overwritten below; otherwise the custom workouts would be read from the previously
        // generated program.
        if (isUsingCustomProgram) {
            val replacements = replacementExercises.value
            currentProgramDefinition = generateCustomProgramDefinition(replacements)
        }
        val workoutDefinitions = if (isUsingCustomProgram) {
            BelvaroProgramGenerator.generateWorkoutDefinitionsForCustomProgram(
                workoutDefinitions = currentProgramDefinition?.workouts ?: emptyList(),
                assistanceTemplate = assistanceTemplate,
                availableExercises = exercises
            )
        } else {
            BelvaroProgramGenerator.generateWorkoutDefinitions(
                baseTemplate = baseTemplate,
                assistanceTemplate = assistanceTemplate,
                availableExercises = exercises
            )
        }

        // The final definition always gets id SL5x5, three sessions per week and the working-copy
        // params; this id is what onStartProgramPressed stores in settings.
        currentProgramDefinition = with(BelvaroProgramGenerator) {
            workoutDefinitions.generateBelvaroProgramDefinition(
                id = "SL5x5",
                name = "Belvaro 5x5",
                weightUnit = weightUnit,
                exerciseGeneratorParams = newParams,
                timesPerWeek = 3
            )
        }
    }

    /**
     * Generates upcoming workouts for the forced definition, starting from SL_WorkoutA, and keeps
     * three per week. For example, week 1 keeps indices 0 to 2 and week 2 keeps 3, 4 and 5; if
     * fewer workouts are generated, the slice is shorter or empty.
     */
    private suspend fun regenerateProgramSchedule() {
        val upcomingWorkouts = databaseRepository.generateUpcomingWorkouts(
            prefsRepository = sharedPrefsRepository,
            forcedProgramDefinition = currentProgramDefinition,
            forcedWorkoutDefinition = "SL_WorkoutA"
        )
        val weekShown = currentWeekShown.value
        // 3 workouts / week for program wizard
        _workouts.value = upcomingWorkouts.filterIndexed { i, _ ->
            i < weekShown * 3 && i >= (weekShown - 1) * 3
        }
    }

    //endregion

    //region others

    private suspend fun generateDefaultReplacementExercises(randomize: Boolean = false) {
        // Ids of all candidate lists, fetched in one query; the first lookups below throw if a
        // chosen id is not in the database.
        val allIds = ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT +
                ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PUSH +
                ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PULL +
                ProgramWizardBelvaroConstants.REPLACEMENTS_VER_PUSH +
                ProgramWizardBelvaroConstants.REPLACEMENTS_HIP_HINGE
        val allExercises = databaseRepository.getExercises(allIds)

        // Index 0 selects the default candidate, and randomizing picks among the first seven, so
        // each list must hold at least seven ids or indexing throws. Positions A1 and B1 draw
        // independently from the squat list and can get the same exercise.
        val i1 = if (randomize) (0 until 7).random() else 0
        val i2 = if (randomize) (0 until 7).random() else 0
        val i3 = if (randomize) (0 until 7).random() else 0
        val i4 = if (randomize) (0 until 7).random() else 0
        val i5 = if (randomize) (0 until 7).random() else 0
        val i6 = if (randomize) (0 until 7).random() else 0

        val id1 = ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT[i1]
        val id2 = ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PUSH[i2]
        val id3 = ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PULL[i3]
        val id4 = ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT[i4]
        val id5 = ProgramWizardBelvaroConstants.REPLACEMENTS_VER_PUSH[i5]
        val id6 = ProgramWizardBelvaroConstants.REPLACEMENTS_HIP_HINGE[i6]

        // All six keys are set together, which generateCustomProgramDefinition relies on.
        _replacementExercises.value = mapOf(
            ReplacePosition.REPLACE_A1 to allExercises.first { it.id == id1 },
            ReplacePosition.REPLACE_A2 to allExercises.first { it.id == id2 },
            ReplacePosition.REPLACE_A3 to allExercises.first { it.id == id3 },
            ReplacePosition.REPLACE_B1 to allExercises.first { it.id == id4 },
            ReplacePosition.REPLACE_B2 to allExercises.first { it.id == id5 },
            ReplacePosition.REPLACE_B3 to allExercises.first { it.id == id6 },
        )
    }

    /**
     * Exercises are kept in constant-list order, and ids missing from the database are skipped, so
     * a candidate list can be shorter than its constant or empty. Weights are not converted here.
     */
    private suspend fun generateAvailableReplacementExercises() {
        val result = mutableMapOf<ReplacePosition, List<Exercise>>()
        val exercises = databaseRepository.getAllExercises()

        for (replacePosition in ReplacePosition.values()) {
            val ids = when (replacePosition) {
                ReplacePosition.REPLACE_A1 -> ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT
                ReplacePosition.REPLACE_A2 -> ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PUSH
                ReplacePosition.REPLACE_A3 -> ProgramWizardBelvaroConstants.REPLACEMENTS_HOR_PULL
                ReplacePosition.REPLACE_B1 -> ProgramWizardBelvaroConstants.REPLACEMENTS_SQUAT
                ReplacePosition.REPLACE_B2 -> ProgramWizardBelvaroConstants.REPLACEMENTS_VER_PUSH
                ReplacePosition.REPLACE_B3 -> ProgramWizardBelvaroConstants.REPLACEMENTS_HIP_HINGE
            }
            val replacements = mutableListOf<Exercise>()
            for (id in ids) {
                val exercise = exercises.find { it.id == id }
                exercise?.let { replacements.add(it) }
            }
            result[replacePosition] = replacements
        }

        _availableReplacementExercise.value = result
    }

    /**
     * Only called from init; the base previews never include assistance and are not rebuilt when
     * templates or replacements change.
     */
    private suspend fun generateWorkoutDefinitionsForBaseTemplates() {
        val exercises = databaseRepository.getAllExercises()
        _workoutDefinitionsForBaseTemplate.value = mapOf(
            BaseTemplate.RECOMMENDED to BelvaroProgramGenerator.generateWorkoutDefinitions(
                baseTemplate = BaseTemplate.RECOMMENDED,
                assistanceTemplate = null,
                availableExercises = exercises
            ),
            BaseTemplate.LIGHT_SQUAT_DAY to BelvaroProgramGenerator.generateWorkoutDefinitions(
                baseTemplate = BaseTemplate.LIGHT_SQUAT_DAY,
                assistanceTemplate = null,
                availableExercises = exercises
            ),
            BaseTemplate.FIVE_BY_FIVE_DEADLIFTS to BelvaroProgramGenerator.generateWorkoutDefinitions(
                baseTemplate = BaseTemplate.FIVE_BY_FIVE_DEADLIFTS,
                assistanceTemplate = null,
                availableExercises = exercises
            ),
        )
    }

    /**
     * Throws if any of the six positions is missing from the map.
     */
    private suspend fun generateCustomProgramDefinition(
        replacements: Map<ReplacePosition, Exercise>,
    ): ProgramDefinition {
        return BelvaroProgramGenerator.generateCustomProgramDefinition(
            customA1 = replacements[ReplacePosition.REPLACE_A1]!!,
            customA2 = replacements[ReplacePosition.REPLACE_A2]!!,
            customA3 = replacements[ReplacePosition.REPLACE_A3]!!,
            customB1 = replacements[ReplacePosition.REPLACE_B1]!!,
            customB2 = replacements[ReplacePosition.REPLACE_B2]!!,
            customB3 = replacements[ReplacePosition.REPLACE_B3]!!,
        )
    }

    /**
     * In custom mode the previews build on currentProgramDefinition, so they are only as current
     * as the last generation; an empty workout list is used before anything has been generated.
     */
    private suspend fun generateWorkoutDefinitionsForAssistanceTemplates() {
        val exercises = databaseRepository.getAllExercises()
        if (!isUsingCustomProgram) {
            _workoutDefinitionsForAssistanceTemplate.value = mapOf(
                AssistanceTemplate.ARMS_ABS to BelvaroProgramGenerator.generateWorkoutDefinitions(
                    baseTemplate = selectedBaseTemplate.value,
                    assistanceTemplate = AssistanceTemplate.ARMS_ABS,
                    availableExercises = exercises
                ),
                AssistanceTemplate.ARMS_ABS_2 to BelvaroProgramGenerator.generateWorkoutDefinitions(
                    baseTemplate = selectedBaseTemplate.value,
                    assistanceTemplate = AssistanceTemplate.ARMS_ABS_2,
                    availableExercises = exercises
                ),
                AssistanceTemplate.MORE_CHEST to BelvaroProgramGenerator.generateWorkoutDefinitions(
                    baseTemplate = selectedBaseTemplate.value,
                    assistanceTemplate = AssistanceTemplate.MORE_CHEST,
                    availableExercises = exercises
                ),
            )
        } else {
            _workoutDefinitionsForAssistanceTemplate.value = mapOf(
                AssistanceTemplate.ARMS_ABS to BelvaroProgramGenerator.generateWorkoutDefinitionsForCustomProgram(
                    workoutDefinitions = currentProgramDefinition?.workouts ?: emptyList(),
                    assistanceTemplate = AssistanceTemplate.ARMS_ABS,
                    availableExercises = exercises
                ),
                AssistanceTemplate.ARMS_ABS_2 to BelvaroProgramGenerator.generateWorkoutDefinitionsForCustomProgram(
                    workoutDefinitions = currentProgramDefinition?.workouts ?: emptyList(),
                    assistanceTemplate = AssistanceTemplate.ARMS_ABS_2,
                    availableExercises = exercises
                ),
                AssistanceTemplate.MORE_CHEST to BelvaroProgramGenerator.generateWorkoutDefinitionsForCustomProgram(
                    workoutDefinitions = currentProgramDefinition?.workouts ?: emptyList(),
                    assistanceTemplate = AssistanceTemplate.MORE_CHEST,
                    availableExercises = exercises
                ),
            )
        }
    }

    /**
     * Vertical push joins the push group, and vertical pull and hip hinge join the pull group.
     * Each group is sorted by best lift, heaviest first, with equal weights keeping input order.
     * Example: squats of 100 and 60, a bench of 80 and a deadlift of 140 give [[100, 60], [80],
     * [140], []]. Empty groups stay as empty lists, so the result always has four entries.
     */
    private fun groupPerMovement(
        exerciseParams: List<ExerciseGeneratorParams>
    ): List<List<ExerciseGeneratorParams>> {
        val squats = mutableListOf<ExerciseGeneratorParams>()
        val pushes = mutableListOf<ExerciseGeneratorParams>()
        val pulls = mutableListOf<ExerciseGeneratorParams>()
        val misc = mutableListOf<ExerciseGeneratorParams>()
        for (param in exerciseParams) {
            when (param.exerciseMovementType) {
                Exercise.MovementType.SQUAT -> squats.add(param)
                Exercise.MovementType.HORIZONTAL_PUSH -> pushes.add(param)
                Exercise.MovementType.VERTICAL_PUSH -> pushes.add(param)
                Exercise.MovementType.HORIZONTAL_PULL -> pulls.add(param)
                Exercise.MovementType.VERTICAL_PULL -> pulls.add(param)
                Exercise.MovementType.HIP_HINGE -> pulls.add(param)
                Exercise.MovementType.MISC -> misc.add(param)
            }
        }
        return listOf(
            squats.sortedByDescending { it.bestLiftWeight.value },
            pushes.sortedByDescending { it.bestLiftWeight.value },
            pulls.sortedByDescending { it.bestLiftWeight.value },
            misc.sortedByDescending { it.bestLiftWeight.value }
        )
    }

    /**
     * Each position maps to a candidate list in generateAvailableReplacementExercises: A1 and B1
     * to squat, A2 to horizontal push, A3 to horizontal pull, B2 to vertical push, B3 to hip
     * hinge.
     */
    enum class ReplacePosition { REPLACE_A1, REPLACE_A2, REPLACE_A3, REPLACE_B1, REPLACE_B2, REPLACE_B3 }

    //endregion
}
