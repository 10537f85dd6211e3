/*
 * Drives a multi-step program setup screen. A wizard type picks a family of base templates, and
 * each template is turned into workout definitions built from stored exercises. Picking a template
 * then derives matching assistance templates, default weight parameters and a one-week preview of
 * the generated schedule. State lives in private mutable flows exposed read-only, plus plain
 * fields (the wizard type and the current base and assistance definitions) that every regeneration
 * reads. setProgramWizardType must come first, since schedule generation and saving dereference
 * the wizard type with !!. Most user actions update state synchronously and then launch a
 * coroutine that recomputes the preview, and onStartProgramPressed persists the program and emits
 * the finish signal.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.sortAlphabetically
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.getBucketForAssistanceGroup
import com.belvaro.app.compose.screen.programwizard.internal.SL_Madcow_Original
import com.belvaro.app.compose.screen.programwizard.internal.SL_Madcow_Angus
import com.belvaro.app.compose.screen.programwizard.internal.SL_Madcow_Devon
import com.belvaro.app.compose.screen.programwizard.internal.SL_Madcow_Bradford
import com.belvaro.app.compose.screen.programwizard.internal.SL_Intermediate_PauseLifts
import com.belvaro.app.compose.screen.programwizard.internal.SL_Intermediate_TempoLifts
import com.belvaro.app.compose.screen.programwizard.internal.SL_Intermediate_RackLifts
import com.belvaro.app.compose.screen.programwizard.internal.SL_Intermediate_AlternateLifts
import com.belvaro.app.compose.screen.programwizard.internal.SL_Intermediate_DumbbellLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Basic
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_AlternateLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_PauseLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_DumbbellLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Mini_Basic
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Mini_AlternateLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Mini_AlternateLifts2
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Mini_PauseLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Mini_OnceAWeek
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Lite_Basic
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Lite_AlternateLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Lite_PauseLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Lite_DumbbellLifts
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Plus_Intro
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Plus_Build
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Plus_Advance
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Ultra_Basic
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Ultra_Build
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Ultra_Advance
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Quarantine_Intro
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Quarantine_Build
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_Quarantine_Advance
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.app.core2.api.program_generator.MadcowProgramGenerator
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator
import com.belvaro.app.core2.api.program_generator.extractInitialGeneratorParams
import com.belvaro.app.core2.api.program_generator.findExercisesInTheSameBucket
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.app.core2.api.util.containsDuplicateExercises
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction.ProgramWizardType
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_UltraMax_Intro
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_UltraMax_Build
import com.belvaro.app.compose.screen.programwizard.internal.templates.SL5x5_UltraMax_Advance

/**
 * Holds the wizard's state for one run. The wizard type can be set only once per instance, so a
 * different type needs a new view model.
 */
class ProgramWizardViewModel(
    private val context: Context,
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {

    // Information regarding the entire process
    private var programWizardType: ProgramWizardType? = null
    /**
     * Read once at construction from preferences; nothing in this class updates it afterwards.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()
    /**
     * True only when the default template chosen in setProgramWizardType uses Madcow logic; later
     * template selections do not recompute it.
     */
    private val _isSetIntervalAvailable = MutableStateFlow(false)
    val isSetIntervalAvailable = _isSetIntervalAvailable.asStateFlow()
    /**
     * Starts at kilograms and is replaced once the init coroutine finishes, by the unit from the
     * stored settings or from preferences when there are none. Program generation rereads the unit
     * itself rather than using this flow.
     */
    private val _weightUnit = MutableStateFlow(Weight.Unit.KILOGRAMS)
    val weightUnit = _weightUnit.asStateFlow()
    /**
     * Pro status is sampled once at construction and never refreshed here.
     */
    private val _isUserPro = MutableStateFlow(featureRepository.hasProSubscription())
    val isUserPro = _isUserPro.asStateFlow()
    // Used for editing fields
    var exerciseBeingReplaced: Exercise? = null
    /**
     * exerciseBeingReplaced and this field are set together by onReplaceExercisePressed and read
     * by onExerciseReplaced; both stay set afterwards.
     */
    var workoutDefinitionBeingReplaced: WorkoutDefinition? = null
    /**
     * Mirrors currentBaseWorkoutDefinitions for the UI, including any exercise replacements, and
     * is emitted whenever that field is reassigned.
     */
    private val _editableBaseWorkoutDefinitions = MutableStateFlow<List<WorkoutDefinition>>(emptyList())
    val editableBaseWorkoutDefinitions = _editableBaseWorkoutDefinitions.asStateFlow()

    // Pick a Base Program
    private val _baseTemplates = MutableStateFlow<List<Pair<BaseTemplateSpec, List<WorkoutDefinition>>>>(emptyList())
    /**
     * Each entry pairs a template with the workout definitions generated from it. These stay
     * untouched and are what selection and reset copy back into currentBaseWorkoutDefinitions.
     */
    val baseTemplates = _baseTemplates.asStateFlow()
    private val _selectedBaseTemplate = MutableStateFlow<BaseTemplateSpec?>(null)
    val selectedBaseTemplate = _selectedBaseTemplate.asStateFlow()
    /**
     * Working copy of the selected template's definitions, changed by exercise replacement. It is
     * null until a template whose definitions exist in baseTemplates is selected, and the preview
     * and saving return early while it is null.
     */
    private var currentBaseWorkoutDefinitions: List<WorkoutDefinition>? = null

    // Pick an Accessory Program
    private val _assistanceTemplates = MutableStateFlow<List<Triple<AssistanceTemplateSpec, List<WorkoutDefinition>, List<WorkoutDefinition>>>>(emptyList())
    /**
     * Each triple holds an assistance template, the base definitions it was generated against, and
     * its own generated definitions.
     */
    val assistanceTemplates = _assistanceTemplates.asStateFlow()
    private val _selectedAssistanceTemplate = MutableStateFlow<AssistanceTemplateSpec?>(null)
    val selectedAssistanceTemplate = _selectedAssistanceTemplate.asStateFlow()
    /**
     * Null means no assistance template is selected, so the base definitions are used alone. An
     * empty list still takes the merge path in generateCurrentProgramDefinition.
     */
    private var currentAssistanceWorkoutDefinitions: List<WorkoutDefinition>? = null

    // Generate the program preview
    private val _currentWeekShown = MutableStateFlow(1) // Number from 1 to 4
    /**
     * Selects which slice of the generated schedule is published to workouts; onWeekIncreased and
     * onWeekDecreased keep it between 1 and 4.
     */
    val currentWeekShown = _currentWeekShown.asStateFlow()
    private val _workouts = MutableStateFlow<List<Workout>>(emptyList())
    /**
     * Holds only the workouts of the shown week, not the whole generated schedule.
     */
    val workouts = _workouts.asStateFlow()
    private val _easyLoading = MutableStateFlow<Boolean?>(null)
    /**
     * Null means no choice was made. Generation and saving treat null as false, and toggling from
     * null yields true.
     */
    val easyLoading = _easyLoading.asStateFlow()
    private val _setIntervalPerExerciseEnabled = MutableStateFlow(false)
    /**
     * Only stored for the UI; nothing in this class reads it when generating.
     */
    val setIntervalPerExerciseEnabled = _setIntervalPerExerciseEnabled.asStateFlow()

    // Change the weights
    private val _exerciseGeneratorParams = MutableStateFlow<List<ExerciseGeneratorParams>>(emptyList())
    /**
     * The confirmed copy above is set from the defaults, and from the edits only on confirmation;
     * dismissing restores this edit copy from it. This copy is always grouped into four movement
     * lists, and the preview and saved program are generated from it flattened, so unconfirmed
     * edits already show in the schedule.
     */
    private val _tempGeneratorParams = MutableStateFlow<List<List<ExerciseGeneratorParams>>>(emptyList()) // Will contain the weights that the user wants to modify
    val tempGeneratorParams = _tempGeneratorParams.asStateFlow()
    private val _baseExerciseIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * Holds the distinct ids of exercises in the base definitions only, in first-seen order, so
     * assistance exercises are excluded.
     */
    val baseExerciseIds = _baseExerciseIds.asStateFlow()

    // Infowizard
    private val _programForWhichToShowInfo = MutableStateFlow<BaseTemplateSpec>(SL5x5_Basic)
    /**
     * Defaults to SL5x5_Basic until onProgramInfoPressed sets another template.
     */
    val programForWhichToShowInfo = _programForWhichToShowInfo.asStateFlow()

    // Utils
    private val _allExercisesFlow = MutableStateFlow<List<Exercise>>(emptyList())
    /**
     * Filled once by the init coroutine and empty until then.
     */
    val allExercisesFlow = _allExercisesFlow.asStateFlow()

    // Signals
    private val _finishSignal = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * The extra buffer slot lets tryEmit succeed without suspending. With no replay, a collector
     * that subscribes after the emission does not see it.
     */
    val finishSignal = _finishSignal.asSharedFlow()

    // Other
    private val _isBackoffEnabled = MutableStateFlow<Boolean?>(null)
    /**
     * Stays null for the Madcow wizard type, which makes onBackoffToggled do nothing; otherwise it
     * starts from the default template's usesBackoffSets.
     */
    val isBackoffEnabled = _isBackoffEnabled.asStateFlow()
    private val _isMadcowBackoffEnabled = MutableStateFlow(false)
    /**
     * Set to true only for the Madcow wizard type.
     */
    val isMadcowBackoffEnabled = _isMadcowBackoffEnabled.asStateFlow()
    private val _isLowVolumeEnabled = MutableStateFlow(false)
    /**
     * True for every wizard type except BELVARO, MADCOW, BELVARO_LITE and BELVARO_MINI.
     */
    val isLowVolumeEnabled = _isLowVolumeEnabled.asStateFlow()
    private val _availableReplacementExercises = MutableStateFlow<List<Exercise>>(emptyList())
    /**
     * Holds the candidates for the exercise being replaced, sorted alphabetically; cleared after a
     * successful replacement.
     */
    val availableReplacementExercises = _availableReplacementExercises.asStateFlow()

    init {
        // Loads the weight unit and the exercise list outside the constructor; until this finishes
        // both flows keep their initial values.
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            _weightUnit.value = weightUnit
            _allExercisesFlow.value = databaseRepository.getAllExercises()
        }
    }

    // -----------------------------------------------------------------------------------------
    // Base
    // -----------------------------------------------------------------------------------------

    private suspend fun generateBaseTemplates(programWizardType: ProgramWizardType) {
        // Each when over the wizard type here, in programId, in the program name and in the
        // default template choice is an exhaustive expression, so a new enum value needs a branch
        // in all of them.
        val baseTemplateSpecs = when (programWizardType) {
            ProgramWizardType.BELVARO -> listOf(
                SL5x5_Basic,
                SL5x5_AlternateLifts,
                SL5x5_PauseLifts,
                SL5x5_DumbbellLifts
            )
            ProgramWizardType.BELVARO_INTERMEDIATE -> listOf(
                SL_Intermediate_PauseLifts,
                SL_Intermediate_TempoLifts,
                SL_Intermediate_RackLifts,
                SL_Intermediate_AlternateLifts,
                SL_Intermediate_DumbbellLifts
            )
            ProgramWizardType.MADCOW -> listOf(
                SL_Madcow_Original,
                SL_Madcow_Angus,
                SL_Madcow_Devon,
                SL_Madcow_Bradford
            )
            ProgramWizardType.BELVARO_MINI -> listOf(
                SL5x5_Mini_Basic,
                SL5x5_Mini_AlternateLifts,
                SL5x5_Mini_AlternateLifts2,
                SL5x5_Mini_PauseLifts,
                SL5x5_Mini_OnceAWeek
            )
            ProgramWizardType.BELVARO_LITE -> listOf(
                SL5x5_Lite_Basic,
                SL5x5_Lite_AlternateLifts,
                SL5x5_Lite_PauseLifts,
                SL5x5_Lite_DumbbellLifts
            )
            ProgramWizardType.BELVARO_PLUS -> listOf(
                SL5x5_Plus_Intro,
                SL5x5_Plus_Build,
                SL5x5_Plus_Advance
            )
            ProgramWizardType.BELVARO_ULTRA -> listOf(
                SL5x5_Ultra_Basic,
                SL5x5_Ultra_Build,
                SL5x5_Ultra_Advance
            )
            ProgramWizardType.BELVARO_ULTRA_MAX -> listOf(
                SL5x5_UltraMax_Intro,
                SL5x5_UltraMax_Build,
                SL5x5_UltraMax_Advance
            )
            ProgramWizardType.BELVARO_QUARANTINE -> listOf(
                SL5x5_Quarantine_Intro,
                SL5x5_Quarantine_Build,
                SL5x5_Quarantine_Advance
            )
        }

        // The map runs the suspending definition builder for each template in turn, so the list is
        // published only after all are built. tryEmit on a state flow always succeeds and replaces
        // the value.
        _baseTemplates.tryEmit(
            baseTemplateSpecs.map {
                val workoutDefinitions = generateWorkoutDefinitions(it)
                Pair(it, workoutDefinitions)
            }
        )
    }

    /**
     * Builds one definition per template workout, in template order, from the stored exercise for
     * each base exercise, using the template's sets and reps and its Madcow flag. An id with no
     * stored exercise is silently dropped, so a definition can end up with fewer exercises or
     * none.
     */
    private suspend fun generateWorkoutDefinitions(template: BaseTemplateSpec): List<WorkoutDefinition> {
        return buildList {
            template.workouts.forEach { workout ->
                val exercises = buildList {
                    workout.baseExercises.forEach {
                        val exercise = databaseRepository.getExercise(it.exerciseId)
                        if (exercise != null) {
                            val newExercise = exercise.changeSetsReps(it.setsReps)
                            val exerciseForTemplate = newExercise.copy(
                                usesMadcow = template.usesMadcowLogic
                            )
                            // Back-off is fixed at 10 percent for exercises the template marks
                            // with useBackoff; the others keep whatever back-off the stored
                            // exercise has.
                            if (it.useBackoff) {
                                add(exerciseForTemplate.copy(backOffPercentage = 10))
                            } else {
                                add(exerciseForTemplate)
                            }
                        }
                    }
                }
                // Ids and exercises come from the same list, so they stay aligned by index.
                add(
                    WorkoutDefinition(
                        workout.workoutId,
                        context.getString(workout.workoutName),
                        null,
                        exercises.map { it.id },
                        exercises
                    )
                )
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // Assistance Program
    // -----------------------------------------------------------------------------------------

    private suspend fun generateAssistanceTemplates(
        selectedBaseTemplateSpec: BaseTemplateSpec,
        baseWorkoutDefinitions: List<WorkoutDefinition>
    ) {
        // The assistance templates come from the selected base template, not from the wizard type.
        val accessoryTemplateSpecs = selectedBaseTemplateSpec.assistanceTemplates

        _assistanceTemplates.tryEmit(
            accessoryTemplateSpecs.map {
                // Every assistance template is built against the same base definitions, so each
                // starts its exclusions from the same set of used exercises.
                val workoutDefinitions = generateWorkoutDefinitions(it, baseWorkoutDefinitions)
                Triple(it, baseWorkoutDefinitions, workoutDefinitions)
            }
        )
    }

    /**
     * Fills each assistance slot with the first exercise of its group's bucket that is not already
     * used. For example, a bucket lists A, B and C; A is in a base workout and B was taken by an
     * earlier assistance workout of this template, so C is used. If all are taken, the slot is
     * left out of the definition.
     */
    private suspend fun generateWorkoutDefinitions(
        template: AssistanceTemplateSpec,
        baseWorkoutDefinitions: List<WorkoutDefinition>
    ): List<WorkoutDefinition> {
        return buildList definitions@{
            // Workouts are processed one after the other; exercises already used by the base workouts
            // or by earlier assistance workouts are skipped
            template.workouts.forEach { workout ->
                val exercises = buildList<Exercise> {
                    workout.assistanceExercises.forEach { assistanceExerciseToGenerate ->
                        val workoutExercises = baseWorkoutDefinitions.flatMap { it.exerciseIds } + this@definitions.flatMap { definition -> (definition.exercises ?: emptyList()).map { it.id } }
                        // The used list is rebuilt for every slot because the definitions list
                        // grows as workouts are added.
                        val potentialExerciseIds = getBucketForAssistanceGroup(assistanceExerciseToGenerate.assistanceGroup)
                        // The check against this@buildList also skips exercises already added to
                        // the workout being built.
                        val exerciseIdToUse = potentialExerciseIds
                            .find { !workoutExercises.contains(it) && !this@buildList.map { it.id }.contains(it) }

                        if (exerciseIdToUse != null) {
                            val exercise = databaseRepository.getExercise(exerciseIdToUse)
                            if (exercise != null) {
                                // For time-based exercises every entry is replaced with 30,
                                // whatever the template asks for. For example, a spec of three
                                // entries becomes three entries of 30.
                                val setsReps = assistanceExerciseToGenerate.setsReps.map {
                                    if (exercise.goalType == GoalType.TIME) 30 else it
                                }
                                val newExercise = exercise.changeSetsReps(setsReps)
                                add(newExercise)
                            }
                        }
                    }
                }
                add(
                    WorkoutDefinition(
                        workout.workoutId,
                        context.getString(workout.workoutName),
                        null,
                        exercises.map { it.id },
                        exercises
                    )
                )
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // Program Preview
    // -----------------------------------------------------------------------------------------

    private suspend fun regenerateProgramSchedule() {
        // Nothing is shown until base definitions exist. The wizard type must already be set, or
        // the !! below throws.
        val currentBaseWorkoutDefinitions = currentBaseWorkoutDefinitions ?: return
        val currentAssistanceWorkoutDefinitions = currentAssistanceWorkoutDefinitions
        val programWizardType = programWizardType!!

        val programDefinition = generateCurrentProgramDefinition(
            programWizardType,
            currentBaseWorkoutDefinitions,
            currentAssistanceWorkoutDefinitions
        )

        // The first base definition's id is passed as the workout to schedule first; the week
        // window below assumes the schedule begins with that workout.
        val firstWorkoutDefinitionId = currentBaseWorkoutDefinitions.first().id
        // The preview passes the easy-loading choice, with null treated as false; the full
        // generated list is only kept locally.
        val workouts =
            databaseRepository.generateUpcomingWorkouts(
                prefsRepository = sharedPrefsRepository,
                forcedProgramDefinition = programDefinition,
                forcedWorkoutDefinition = firstWorkoutDefinitionId,
                easyLoading = easyLoading.value ?: false
            )

        // Falls back to 3 days per week when no template is selected, the same fallback used for
        // timesPerWeek in generateCurrentProgramDefinition.
        val daysPerWeek = selectedBaseTemplate.value?.daysPerWeek ?: 3
        val currentWeekShown = _currentWeekShown.value
        // Keeps indices from (week - 1) * days up to but excluding week * days. For example, week
        // 2 at 3 days per week keeps indices 3, 4 and 5; if fewer workouts were generated, the
        // slice is shorter or empty.
        _workouts.value = workouts.filterIndexed { index, _ ->
            index < currentWeekShown * daysPerWeek && index >= (currentWeekShown - 1) * daysPerWeek
        }
    }

    /**
     * Merges base and assistance definitions by workout id. The result, with the edited generator
     * parameters, goes to the Madcow generator or the standard one.
     */
    private suspend fun generateCurrentProgramDefinition(
        programWizardType: ProgramWizardType,
        currentBaseWorkoutDefinitions: List<WorkoutDefinition>,
        currentAssistanceWorkoutDefinitions: List<WorkoutDefinition>?
    ): ProgramDefinition {
        val daysPerWeek = selectedBaseTemplate.value?.daysPerWeek ?: 3

        val fullWorkoutDefinitions = buildList {
            // Without assistance definitions the base definitions are used as they are, so their
            // per-exercise back-off from the template stays.
            if (currentAssistanceWorkoutDefinitions == null) {
                addAll(currentBaseWorkoutDefinitions)
            } else {
                currentBaseWorkoutDefinitions.forEach { baseWorkoutDefinition ->
                    val baseWorkoutExercises = baseWorkoutDefinition.exercises ?: emptyList()
                    // A base workout with no assistance definition of the same id gets no
                    // accessory exercises.
                    val accessoryWorkoutExercises =
                        currentAssistanceWorkoutDefinitions.find { it.id == baseWorkoutDefinition.id }?.exercises ?: emptyList()

                    // Base exercises come first, then accessories. In this path every base
                    // exercise's back-off is overwritten from the toggle: 10 when it is true and
                    // none otherwise, replacing the per-exercise value from the template.
                    val exercises = (baseWorkoutExercises.map { it.copy(backOffPercentage = if (isBackoffEnabled.value == true) 10 else null) } + accessoryWorkoutExercises)

                    add(
                        baseWorkoutDefinition.copy(
                            exerciseIds = exercises.map { it.id },
                            exercises = exercises
                        )
                    )
                }
            }
        }

        // Used as the program id, and in generateDefaultExerciseGeneratorParams to tell whether
        // the settings already point at this program.
        val workoutProgram = programId(programWizardType)

        // Only the standard generator receives this name and the id; the Madcow branch passes
        // neither.
        val workoutProgramName = when (programWizardType) {
            ProgramWizardType.BELVARO -> "Belvaro 5x5"
            ProgramWizardType.BELVARO_INTERMEDIATE -> "Belvaro 5x5 Intermediate"
            ProgramWizardType.MADCOW -> "Belvaro 5x5 Madcow"
            ProgramWizardType.BELVARO_MINI -> "Belvaro 5x5 Mini"
            ProgramWizardType.BELVARO_LITE -> "Belvaro 5x5 Lite"
            ProgramWizardType.BELVARO_PLUS -> "Belvaro 5x5 Plus"
            ProgramWizardType.BELVARO_ULTRA -> "Belvaro 5x5 Ultra"
            ProgramWizardType.BELVARO_ULTRA_MAX -> "Belvaro 5x5 Ultra Max"
            ProgramWizardType.BELVARO_QUARANTINE -> "Quarantine"
        }

        // Read fresh from the settings each time instead of from the weightUnit flow.
        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()

        // Flattening gives the generator one list, ordered squat, push, pull, misc, each group
        // heaviest first.
        val tempGeneratorParams = _tempGeneratorParams.value.flatten()
        // The Madcow generator gets the easy-loading flag, while the standard one gets
        // timesPerWeek instead.
        return if (programWizardType == ProgramWizardType.MADCOW) {
            with(MadcowProgramGenerator) {
                fullWorkoutDefinitions.generateMadcowProgramDefinition(
                    weightUnit = weightUnit,
                    easyLoading = easyLoading.value ?: false,
                    exerciseGeneratorParams = tempGeneratorParams
                )
            }
        } else {
            with(BelvaroProgramGenerator) {
                fullWorkoutDefinitions.generateBelvaroProgramDefinition(
                    id = workoutProgram,
                    name = workoutProgramName,
                    weightUnit = weightUnit,
                    exerciseGeneratorParams = tempGeneratorParams,
                    timesPerWeek = daysPerWeek
                )
            }
        }
    }

    /**
     * Recomputes suggested weights for every exercise in the current base and assistance
     * definitions, using stored exercises and workout history converted to the current unit. It
     * resets both the confirmed and the edit copies, discarding unconfirmed edits.
     */
    private suspend fun generateDefaultExerciseGeneratorParams() {
        val weightUnit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
        val allExercises = databaseRepository.getAllExercises().map { it.convertWeight(weightUnit) }
        val workouts = databaseRepository.getAllWorkouts().map { it.convertWeight(weightUnit) }

        // Missing definitions count as empty, so with nothing selected the filtered exercise list
        // is empty.
        val currentBaseWorkoutDefinitions = currentBaseWorkoutDefinitions ?: emptyList()
        val currentAssistanceWorkoutDefinitions = currentAssistanceWorkoutDefinitions ?: emptyList()

        val workoutDefinitions =
            currentBaseWorkoutDefinitions + currentAssistanceWorkoutDefinitions
        val exercisesInWorkouts =
            workoutDefinitions.flatMap { it.exercises ?: emptyList() }
        // Collected as a set, so an exercise used in several workouts is matched only once.
        val exerciseIds = exercisesInWorkouts.map { it.id }.toSet()

        // For defaults weights, we only include exercises that are in the current workout definitions
        val filteredExercises = allExercises.filter { exerciseIds.contains(it.id) }

        this._baseExerciseIds.value = currentBaseWorkoutDefinitions
                .flatMap { it.exercises ?: emptyList() }
                .map { it.id }
                .distinct()

        // Compares the stored current program id with this wizard's program id. A null wizard type
        // gives null, which matches only when the settings have no program either.
        val currentProgramId = databaseRepository.getSettings()?.workoutProgram
        val defaultRecommendations = workouts.extractInitialGeneratorParams(
            exercisesInProgram = filteredExercises,
            allExercises = allExercises,
            isChangingTheCurrentProgram = currentProgramId == programWizardType?.let(::programId)
        )

        // The edit copy is derived from the confirmed copy, so both start equal.
        _exerciseGeneratorParams.value = defaultRecommendations
        _tempGeneratorParams.value = groupPerMovement(_exerciseGeneratorParams.value)
    }

    /**
     * Always returns exactly four lists, in the order squat, push, pull, misc, keeping empty ones.
     * Hip hinges count as pulls, and both push directions count as pushes. Each list is sorted by
     * best lift weight, heaviest first, so regrouping reorders the parameters the UI passed in.
     */
    private fun groupPerMovement(params: List<ExerciseGeneratorParams>): List<List<ExerciseGeneratorParams>> {
        val squats = ArrayList<ExerciseGeneratorParams>()
        val pushes = ArrayList<ExerciseGeneratorParams>()
        val pulls = ArrayList<ExerciseGeneratorParams>()
        val misc = ArrayList<ExerciseGeneratorParams>()
        params.forEach {
            when (it.exerciseMovementType) {
                MovementType.SQUAT -> {
                    squats.add(it)
                }
                MovementType.HORIZONTAL_PUSH, MovementType.VERTICAL_PUSH -> {
                    pushes.add(it)
                }
                MovementType.HORIZONTAL_PULL, MovementType.VERTICAL_PULL, MovementType.HIP_HINGE -> {
                    pulls.add(it)
                }
                MovementType.MISC -> {
                    misc.add(it)
                }
            }
        }

        return listOf(
            squats.sortedByDescending { it.bestLiftWeight.value },
            pushes.sortedByDescending { it.bestLiftWeight.value },
            pulls.sortedByDescending { it.bestLiftWeight.value },
            misc.sortedByDescending { it.bestLiftWeight.value }
        )
    }

    // -----------------------------------------------------------------------------------------
    // Replace Exercise
    // -----------------------------------------------------------------------------------------

    private fun generateReplacementExercises() {
        // Returns quietly when no exercise is marked for replacement. Candidates are the stored
        // exercises whose ids fall in the replaced exercise's bucket.
        viewModelScope.launch {
            val replacedExercise = exerciseBeingReplaced ?: return@launch
            val allExercises = databaseRepository.getAllExercises()
            val potentialReplacementIds = findExercisesInTheSameBucket(replacedExercise.id)
            _availableReplacementExercises.tryEmit(allExercises.filter { potentialReplacementIds.contains(it.id) }.sortAlphabetically())
        }
    }

    /** The id the program of [type] is stored under. */
    private fun programId(type: ProgramWizardType) = when (type) {
        // These ids are stored as the program definition id and compared against the settings'
        // current program. Changing one means programs saved under the old id no longer match.
        ProgramWizardType.BELVARO -> "SL5x5"
        ProgramWizardType.BELVARO_INTERMEDIATE -> "SLIntermediate5x5"
        ProgramWizardType.MADCOW -> "SL_Madcow5x5"
        ProgramWizardType.BELVARO_MINI -> "SL5x5Mini"
        ProgramWizardType.BELVARO_LITE -> "SL5x5Lite"
        ProgramWizardType.BELVARO_PLUS -> "SL5x5Plus"
        ProgramWizardType.BELVARO_ULTRA -> "SL5x5Ultra"
        ProgramWizardType.BELVARO_ULTRA_MAX -> "SL5x5UltraMax"
        ProgramWizardType.BELVARO_QUARANTINE -> "SLQuarantine"
    }

    // -----------------------------------------------------------------------------------------
    // User actions
    // -----------------------------------------------------------------------------------------

    fun getProgramWizardType(): ProgramWizardType? = programWizardType

    /**
     * Only the first call has an effect. It picks the default template for the type and derives
     * the option flags from it, then builds the templates and auto-selects the default in a
     * coroutine.
     */
    fun setProgramWizardType(programWizardType: ProgramWizardType) {
        if (this.programWizardType == null) { // Only set once
            this.programWizardType = programWizardType

            _selectedBaseTemplate.tryEmit(
                when (programWizardType) {
                    ProgramWizardType.BELVARO -> SL5x5_Basic
                    ProgramWizardType.BELVARO_INTERMEDIATE -> SL_Intermediate_PauseLifts
                    ProgramWizardType.MADCOW -> SL_Madcow_Original
                    ProgramWizardType.BELVARO_MINI -> SL5x5_Mini_Basic
                    ProgramWizardType.BELVARO_LITE -> SL5x5_Lite_Basic
                    ProgramWizardType.BELVARO_PLUS -> SL5x5_Plus_Intro
                    ProgramWizardType.BELVARO_ULTRA -> SL5x5_Ultra_Basic
                    ProgramWizardType.BELVARO_ULTRA_MAX -> SL5x5_UltraMax_Intro
                    ProgramWizardType.BELVARO_QUARANTINE -> SL5x5_Quarantine_Intro
                }
            )

            if (programWizardType != ProgramWizardType.MADCOW) {
                // selectedBaseTemplate already holds the default here, because tryEmit on a state
                // flow sets the value at once. For Madcow, back-off stays null.
                _isBackoffEnabled.tryEmit(selectedBaseTemplate.value?.usesBackoffSets == true)
            }
            _isSetIntervalAvailable.tryEmit(selectedBaseTemplate.value?.usesMadcowLogic == true)
            _isLowVolumeEnabled.tryEmit(programWizardType != ProgramWizardType.BELVARO && programWizardType != ProgramWizardType.MADCOW && programWizardType != ProgramWizardType.BELVARO_LITE && programWizardType != ProgramWizardType.BELVARO_MINI)
            _isMadcowBackoffEnabled.tryEmit(programWizardType == ProgramWizardType.MADCOW)
            // Madcow-logic templates start with easy loading explicitly off; others leave it
            // unset.
            _easyLoading.tryEmit(if (selectedBaseTemplate.value?.usesMadcowLogic == true) false else null)

            viewModelScope.launch {
                // Templates must be built before selecting, since onBaseTemplateSelected looks the
                // definitions up in baseTemplates.
                generateBaseTemplates(programWizardType)

                // Auto-select the default program
                selectedBaseTemplate.value?.let {
                    onBaseTemplateSelected(it)
                }
            }
        }
    }

    /**
     * Replaces the working base definitions with the untouched generated ones, dropping earlier
     * exercise replacements. It then rebuilds assistance templates, default weights and the
     * preview, in that order, because the weights read the definitions and the preview reads the
     * weights. The current assistance selection and its definitions are left as they are.
     */
    fun onBaseTemplateSelected(baseTemplateSpec: BaseTemplateSpec) {
        _selectedBaseTemplate.tryEmit(baseTemplateSpec)
        // If the template's definitions are not built yet, the lookup gives null and no
        // regeneration is launched.
        currentBaseWorkoutDefinitions = baseTemplates.value.find { baseTemplateSpec.id == it.first.id }?.second
        _editableBaseWorkoutDefinitions.tryEmit(currentBaseWorkoutDefinitions ?: emptyList())
        currentBaseWorkoutDefinitions?.let { baseWorkoutDefinitions ->
            viewModelScope.launch {
                generateAssistanceTemplates(baseTemplateSpec, baseWorkoutDefinitions)

                generateDefaultExerciseGeneratorParams()

                regenerateProgramSchedule()
            }
        }
    }

    /**
     * Either way, the default weights are recomputed, discarding unconfirmed weight edits, before
     * the preview is regenerated.
     */
    fun onAssistanceTemplateSelected(assistanceTemplateSpec: AssistanceTemplateSpec, workoutDefinitions: List<WorkoutDefinition>) {
        if (_selectedAssistanceTemplate.value != assistanceTemplateSpec) {
            _selectedAssistanceTemplate.tryEmit(assistanceTemplateSpec)
            currentAssistanceWorkoutDefinitions = workoutDefinitions
        } else { // Pressing the same program again un-selects it
            _selectedAssistanceTemplate.tryEmit(null)
            currentAssistanceWorkoutDefinitions = null
        }

        viewModelScope.launch {
            generateDefaultExerciseGeneratorParams()
            regenerateProgramSchedule()
        }
    }

    /**
     * Swaps the exercise marked by onReplaceExercisePressed for the chosen one in the working base
     * definitions, then rebuilds assistance templates, default weights and the preview. It returns
     * without changes when there are no base definitions, no marked exercise or workout, or no
     * stored exercise for the id.
     */
    fun onExerciseReplaced(exerciseId: String) {
        viewModelScope.launch {

            val currentBaseWorkoutDefinitions = currentBaseWorkoutDefinitions ?: return@launch
            val workoutDefinitionBeingReplaced = workoutDefinitionBeingReplaced
            val exerciseBeingReplaced = exerciseBeingReplaced
            if (workoutDefinitionBeingReplaced == null || exerciseBeingReplaced == null) {
                return@launch
            }
            val newExercise = databaseRepository.getExercise(exerciseId) ?: return@launch

            // The replacement keeps the replaced exercise's Madcow flag and the old slot's sets,
            // ramp increment and back-off; its identity and other properties come from the new
            // exercise.
            val keepUsesMadcow = exerciseBeingReplaced.usesMadcow
            val updatedBaseWorkoutDefinitions = currentBaseWorkoutDefinitions.map { baseWorkoutDefinition ->
                val updatedExercises = (baseWorkoutDefinition.exercises ?: emptyList()).map { exercise ->
                    // The exercise is also replaced in other workout definitions when both use Madcow logic
                    if (exercise.id == exerciseBeingReplaced.id && (baseWorkoutDefinition.id == workoutDefinitionBeingReplaced.id || (exercise.usesMadcow && exerciseBeingReplaced.usesMadcow))) {
                        newExercise.copy(
                            sets = exercise.sets,
                            usesMadcow = keepUsesMadcow,
                            rampSetIncrement = exercise.rampSetIncrement,
                            backOffPercentage = exercise.backOffPercentage
                        )
                    } else {
                        exercise
                    }
                }
                val updatedBaseWorkoutDefinition = baseWorkoutDefinition.copy(
                    exerciseIds = updatedExercises.map { it.id },
                    exercises = updatedExercises
                )
                // A duplicate in any workout aborts the whole replacement before the field is
                // assigned, so all definitions stay as they were and the candidate list stays
                // shown.
                if (updatedBaseWorkoutDefinition.containsDuplicateExercises()) {
                    return@launch
                }
                updatedBaseWorkoutDefinition
            }

            this@ProgramWizardViewModel.currentBaseWorkoutDefinitions = updatedBaseWorkoutDefinitions
            _editableBaseWorkoutDefinitions.tryEmit(this@ProgramWizardViewModel.currentBaseWorkoutDefinitions ?: emptyList())
            // The !! assume a selected template and the definitions just assigned. Assistance
            // slots are chosen again, so one may now pick a different exercise.
            generateAssistanceTemplates(selectedBaseTemplate.value!!, this@ProgramWizardViewModel.currentBaseWorkoutDefinitions!!) // Since we modified a workout, we need to regenerate the assistance templates

            generateDefaultExerciseGeneratorParams()

            regenerateProgramSchedule()

            // Cleared only on success; the marked exercise and workout fields stay set.
            _availableReplacementExercises.tryEmit(emptyList())
        }
    }

    fun onEasyLoadingToggled() {
        // Null counts as false, so the first toggle turns easy loading on.
        _easyLoading.tryEmit(!(easyLoading.value ?: false))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onBackoffToggled() {
        viewModelScope.launch {
            // Does nothing while back-off is null, which is the case for the Madcow wizard type.
            val isBackoffEnabled = _isBackoffEnabled.value ?: return@launch
            // The new value only affects base exercises when assistance definitions are non-null,
            // since only that path in generateCurrentProgramDefinition reads it.
            _isBackoffEnabled.value = !isBackoffEnabled

            regenerateProgramSchedule()
        }
    }

    fun onOnRampChanged(newOnRamp: Int) {
        // Applies the same on-ramp weeks to every exercise, but only to the unconfirmed edits.
        val newParams = _tempGeneratorParams.value.flatten().map {
            it.copy(
                onRampWeeks = newOnRamp
            )
        }
        // For example, with an on-ramp of 2, every parameter in all four groups gets onRampWeeks =
        // 2, and the preview shows it at once.
        _tempGeneratorParams.value = groupPerMovement(newParams)
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onWeekIncreased() {
        // Clamped to 4, so pressing again on week 4 just regenerates the same week.
        _currentWeekShown.tryEmit(min(4, _currentWeekShown.value + 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onWeekDecreased() {
        // Clamped to 1 in the same way.
        _currentWeekShown.tryEmit(max(1, _currentWeekShown.value - 1))
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onSetIntervalPerExerciseToggled(value: Boolean) {
        _setIntervalPerExerciseEnabled.tryEmit(value)
    }

    /**
     * The UI may pass a flat list in any order; it is regrouped and re-sorted before being stored
     * as the edit copy.
     */
    fun onExerciseGeneratorParamsChanged(newParams: List<ExerciseGeneratorParams>) {
        _tempGeneratorParams.value = groupPerMovement(newParams)

        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    /**
     * Records what is being replaced and loads the candidates in the background;
     * onExerciseReplaced later reads these fields.
     */
    fun onReplaceExercisePressed(workoutDefinition: WorkoutDefinition, exercise: Exercise) {
        workoutDefinitionBeingReplaced = workoutDefinition
        exerciseBeingReplaced = exercise
        generateReplacementExercises()
    }

    fun onChangeWeightsConfirmed() {
        // The preview already used the edit copy, which is unchanged here, so the regenerated
        // schedule shows the same weights.
        _exerciseGeneratorParams.value = _tempGeneratorParams.value.flatten()
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onChangeWeightsDismissed() {
        // Restores the edit copy from the last confirmed or default parameters, so the regenerated
        // preview drops the discarded edits.
        _tempGeneratorParams.value = groupPerMovement(_exerciseGeneratorParams.value)
        viewModelScope.launch {
            regenerateProgramSchedule()
        }
    }

    fun onProgramInfoPressed(baseTemplateSpec: BaseTemplateSpec) {
        // Only changes which template the info screen shows; the selection is untouched.
        _programForWhichToShowInfo.value = baseTemplateSpec
    }

    // Saves the generated program and selects it in the settings
    fun onStartProgramPressed() {
        // Builds the program from the same inputs as the preview, marks it dirty, and saves the
        // workout definitions, the program and then the settings pointing at it. The finish signal
        // is emitted once past the base-definition check, even when there are no settings and
        // nothing but the easy-loading preference is stored.
        viewModelScope.launch {
            val baseWorkoutDefinitions = currentBaseWorkoutDefinitions ?: return@launch
            val accessoryWorkoutDefinitions = currentAssistanceWorkoutDefinitions
            val programWizardType = programWizardType!!

            val programDefinition = generateCurrentProgramDefinition(programWizardType, baseWorkoutDefinitions, accessoryWorkoutDefinitions)

            // The program is stored dirty so the next sync uploads it.
            val newProgramDefinition = programDefinition.copy(isDirty = true)

            val settings = databaseRepository.getSettings()
            // Saved before the settings check, so the preference is stored even when the program
            // is not.
            sharedPrefsRepository.setEasyLoadingEnabled(easyLoading.value ?: false)
            if (settings == null) {
                _finishSignal.tryEmit(true)
                return@launch
            }

            // Workout definitions are written before the program definition that lists them.
            databaseRepository.insertOrUpdateWorkoutDefinitions(newProgramDefinition.workouts ?: emptyList())
            databaseRepository.insertOrUpdateProgramDefinition(newProgramDefinition)

            // The stored program becomes the current one.
            val newSettings = settings.copy(
                workoutProgram = newProgramDefinition.id,
                isDirty = true
            )
            databaseRepository.insertOrUpdateSettings(newSettings)
            _finishSignal.tryEmit(true)
        }
    }

    /**
     * Restores the untouched definitions of the selected template, dropping replacements, and
     * clears the assistance selection. It does nothing when no template is selected.
     */
    fun resetForBaseTemplateScreen() { // When going back to the base template screen, reset some values to avoid keeping stale information
        val selectedBaseTemplate = selectedBaseTemplate.value ?: return
        currentBaseWorkoutDefinitions = baseTemplates.value.find { selectedBaseTemplate.id == it.first.id }?.second
        _editableBaseWorkoutDefinitions.tryEmit(currentBaseWorkoutDefinitions ?: emptyList())
        _selectedAssistanceTemplate.tryEmit(null)
        // An empty list, not null, so generateCurrentProgramDefinition takes its merge path. That
        // path adds no accessories but overwrites each base exercise's back-off from the toggle.
        currentAssistanceWorkoutDefinitions = emptyList()

        viewModelScope.launch {
            // Weights are recomputed from the restored definitions, discarding unconfirmed edits,
            // before the preview is regenerated.
            generateDefaultExerciseGeneratorParams()
            regenerateProgramSchedule()
        }
    }

}
