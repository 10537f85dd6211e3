package com.belvaro.app.belvaro3.activity.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.belvaro3.activity.onboarding.uistate.OnboardingUiState
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generate12WeekProjection
import com.belvaro.app.belvaro3.generators.generate5x5StartingWeights
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.auth.SL3AuthRepo
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepo
import com.belvaro.app.belvaro3.repos.premium_status.SL3PremiumStatusRepo
import com.belvaro.app.belvaro3.repos.shared_prefs.SL3SharedPrefsRepo
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import com.belvaro.app.belvaro3.util.convert.convert
import com.belvaro.app.belvaro3.util.convert.convertPlatedWithAutomaticRounding
import com.belvaro.app.belvaro3.util.convert.convertRaw
import com.belvaro.app.belvaro3.util.convert.toCentimeters
import com.belvaro.app.belvaro3.util.date.SL3StartDateCalculator
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import java.time.Instant
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the answers of the SL3 onboarding and decides which step comes next. Once the start date
 * is set it generates the 5x5 starting weights and their 12-week projection; when the plan is
 * accepted it saves the user, the settings and the program, then asks for the paywall and sign-in
 * before the flow completes.
 */
class SL3OnboardingViewModel(
    private val sl3SharedPrefsRepo: SL3SharedPrefsRepo,
    private val sl3NotificationPermissionRepo: SL3NotificationPermissionRepo,
    private val sl3WidgetRepo: SL3WidgetRepo,
    private val sl3PremiumStatusRepo: SL3PremiumStatusRepo,
    private val sl3AuthRepo: SL3AuthRepo,
    private val localDatabaseRepo: DatabaseRepository,
    private val dataSetupRepository: DataSetupRepository,
    private val sl3AnalyticsRepo: SL3AnalyticsRepo,
) : ViewModel() {

    /**
     * The onboarding steps in the order they are shown; the names are the navigation routes.
     * ASK_WORKOUT_DAYS_MANUAL and ADJUST_STARTING_WEIGHTS are only opened from the step before
     * them.
     */
    enum class Destination {
        /**
         * nextDestination steps by ordinal + 1, so the order of these entries is the order of the
         * flow. A new step goes where it should be shown.
         */
        ASK_JOURNEY,
        ASK_BIOLOGICAL_SEX,
        ASK_AGE,
        ASK_HEIGHT,
        ASK_WEIGHT,
        ASK_BENCH_PRESS,
        ASK_SQUAT,
        ASK_WORKOUT_DAYS,
        /**
         * nextDestination sends ASK_WORKOUT_DAYS straight to ASK_NOTIFICATION, so this entry is
         * never reached by ordinal + 1.
         */
        ASK_WORKOUT_DAYS_MANUAL,
        ASK_NOTIFICATION,
        ASK_WIDGET,
        ASK_PROGRAM_START,
        PROGRAM_GENERATING,
        PROGRAM_PLAN,
        /**
         * Last entry. nextDestination returns null for it and for PROGRAM_PLAN, so ordinal + 1
         * never runs past the end.
         */
        ADJUST_STARTING_WEIGHTS,
    }

    /**
     * One lift of the plan: its starting weight and the weight projected after 12 weeks, both in
     * the weight unit of the answers.
     */
    data class ExerciseWeight(
        val exerciseId: String,
        val startWeightInCurrentUnit: Double,
        val projectedWeightInCurrentUnit: Double,
    )

    /**
     * Built once per view model from the units saved in shared prefs.
     */
    private val _uiStateFlow = MutableStateFlow(initialUiState())
    val uiStateFlow: StateFlow<OnboardingUiState> = _uiStateFlow.asStateFlow()

    /**
     * The weights shown while the starting weights are being adjusted; they become the plan only
     * through applyAdjustedStartingWeights.
     */
    private val _adjustPreviewExerciseWeights = MutableStateFlow<List<ExerciseWeight>>(emptyList())
    val adjustPreviewExerciseWeights: StateFlow<List<ExerciseWeight>> = _adjustPreviewExerciseWeights.asStateFlow()

    /**
     * extraBufferCapacity = 1 lets the non-suspending handlers tryEmit even while the screen is
     * between collectors.
     */
    private val _destinationSharedFlow = MutableSharedFlow<Destination>(extraBufferCapacity = 1)
    val destinationSharedFlow: SharedFlow<Destination> = _destinationSharedFlow.asSharedFlow()

    /**
     * Like the destination flow, it has one buffered slot and no replay, so a collector only sees
     * events sent after it subscribes.
     */
    private val _launchPremiumFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val launchPremiumFlow: SharedFlow<Unit> = _launchPremiumFlow.asSharedFlow()

    private val _launchSignInFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val launchSignInFlow: SharedFlow<Unit> = _launchSignInFlow.asSharedFlow()

    private val _completeOnboardingFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val completeOnboardingFlow: SharedFlow<Unit> = _completeOnboardingFlow.asSharedFlow()

    /** Starting weights as generated from the answers, before any adjustment. */
    private var generatedStartWeightsKg: SL3KgWeightBundle? = null
    /** Starting weights the program is built with: the generated ones or the adjusted ones. */
    private var startWeightsKg: SL3KgWeightBundle? = null
    /**
     * Kept so that a new run cancels the old one and later steps can wait for it with join.
     */
    private var generationJob: Job? = null

    private fun initialUiState(): OnboardingUiState {
        val weightUnit = sl3SharedPrefsRepo.weightUnit
        val bodyWeightUnit = sl3SharedPrefsRepo.bodyWeightUnit
        val lengthUnit = sl3SharedPrefsRepo.lengthUnit
        // The default start date is derived from these three days, just as onWorkoutDaysChange
        // derives it from the picked ones.
        val workoutDays = setOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY)
        // The default height is snapped to the picker step: 1.73 m stays 1.73 m, and in inches it
        // becomes 68.11 rounded to 68. Body weight is converted without plate rounding, but both
        // lifts are plate-rounded.
        return OnboardingUiState(
            weightUnit = weightUnit,
            bodyWeightUnit = bodyWeightUnit,
            lengthUnit = lengthUnit,
            journey = null,
            sex = SL3BiologicalSex.MALE,
            age = 30,
            height = Length(Length.Unit.METERS, 1.73).inPickerUnit(lengthUnit),
            weight = Weight(Weight.Unit.KILOGRAMS, 75.0).convertRaw(bodyWeightUnit),
            benchPressReps = 5,
            benchPressWeight = Weight(Weight.Unit.KILOGRAMS, 50.0).convertPlatedWithAutomaticRounding(weightUnit).value,
            squatReps = 5,
            squatWeight = Weight(Weight.Unit.KILOGRAMS, 50.0).convertPlatedWithAutomaticRounding(weightUnit).value,
            workoutDays = workoutDays,
            startDate = SL3StartDateCalculator.nextStartDate(Instant.now(), workoutDays),
            exerciseWeights = emptyList(),
        )
    }

    // region Navigation

    /**
     * Sends the flow on from the given step. The notification and widget steps are left out when
     * there is nothing to ask for; leaving the start date step starts generating the program.
     */
    fun onDestinationCompleted(destination: Destination) {
        // A null next step (after the plan or the adjust screen) sends nothing; those screens go
        // on through onProgramPlanCompleted.
        val next = nextDestination(destination) ?: return
        // Generation starts before the destination is sent, so the weights are already being
        // computed while the generating screen shows.
        if (next == Destination.PROGRAM_GENERATING) {
            startProgramGeneration()
        }
        // tryEmit does not suspend, so this can be called straight from UI callbacks.
        _destinationSharedFlow.tryEmit(next)
    }

    private fun nextDestination(after: Destination): Destination? {
        var next = when (after) {
            // The manual days step is only opened from the days step, so both lead on alike.
            Destination.ASK_WORKOUT_DAYS, Destination.ASK_WORKOUT_DAYS_MANUAL -> Destination.ASK_NOTIFICATION
            // The plan and its adjustment end with the paywall and sign-in, not with a step.
            Destination.PROGRAM_PLAN, Destination.ADJUST_STARTING_WEIGHTS -> null
            else -> Destination.entries[after.ordinal + 1]
        }
        // The notification check runs before the widget check. If permission is granted and a
        // widget exists, one call goes straight to ASK_PROGRAM_START.
        if (next == Destination.ASK_NOTIFICATION && sl3NotificationPermissionRepo.hasNotificationPermission()) {
            next = Destination.ASK_WIDGET
        }
        if (next == Destination.ASK_WIDGET && sl3WidgetRepo.hasNextWorkoutWidget()) {
            next = Destination.ASK_PROGRAM_START
        }
        return next
    }

    // endregion

    // region Answers

    /**
     * The journey is also set as the analytics context, so later events carry it.
     */
    fun onJourneyChange(journey: SL3Journey) {
        _uiStateFlow.update { it.copy(journey = journey) }
        // This is set on every change, so the analytics context always holds the last journey
        // picked.
        sl3AnalyticsRepo.setJourneyContext(journey)
    }

    fun onBiologicalSexChange(sex: SL3BiologicalSex) {
        _uiStateFlow.update { it.copy(sex = sex) }
    }

    fun onBiologicalSexSubmitted() {
        onDestinationCompleted(Destination.ASK_BIOLOGICAL_SEX)
    }

    fun onAgeChange(age: Int) {
        _uiStateFlow.update { it.copy(age = age) }
    }

    fun onAgeSubmitted() {
        onDestinationCompleted(Destination.ASK_AGE)
    }

    fun onHeightChange(height: Length) {
        _uiStateFlow.update { it.copy(height = height) }
    }

    fun onHeightSubmitted() {
        onDestinationCompleted(Destination.ASK_HEIGHT)
    }

    /**
     * The height is kept and shown in the new unit, which is also remembered for next time.
     */
    fun onLengthUnitChange(unit: Length.Unit) {
        sl3SharedPrefsRepo.lengthUnit = unit
        // The prefs are written first, and the height is re-snapped to the step of the new unit.
        _uiStateFlow.update { it.copy(lengthUnit = unit, height = it.height.inPickerUnit(unit)) }
    }

    fun onWeightChange(weight: Weight) {
        _uiStateFlow.update { it.copy(weight = weight) }
    }

    fun onWeightSubmitted() {
        onDestinationCompleted(Destination.ASK_WEIGHT)
    }

    /**
     * The body weight is converted to the new unit, which is also remembered for next time.
     */
    fun onBodyweightUnitChange(unit: Weight.Unit) {
        sl3SharedPrefsRepo.bodyWeightUnit = unit
        // Body weight is converted with convertRaw and is not rounded to plates.
        _uiStateFlow.update { it.copy(bodyWeightUnit = unit, weight = it.weight.convertRaw(unit)) }
    }

    fun onBenchPressRepsChange(reps: Int) {
        _uiStateFlow.update { it.copy(benchPressReps = reps) }
    }

    fun onBenchPressWeightChange(weight: Double) {
        _uiStateFlow.update { it.copy(benchPressWeight = weight) }
    }

    fun onBenchPressSubmitted() {
        onDestinationCompleted(Destination.ASK_BENCH_PRESS)
    }

    /**
     * The bench press and squat weights (and a plan already made) move to the new unit, rounded
     * to what plates can load; the unit is also remembered for next time.
     */
    fun onWeightUnitChange(unit: Weight.Unit) {
        sl3SharedPrefsRepo.weightUnit = unit
        // The old unit is read from the same snapshot that the copy replaces, so both lifts
        // convert from the old unit to the new one.
        _uiStateFlow.update { state ->
            state.copy(
                weightUnit = unit,
                benchPressWeight = Weight(state.weightUnit, state.benchPressWeight).convertPlatedWithAutomaticRounding(unit).value,
                squatWeight = Weight(state.weightUnit, state.squatWeight).convertPlatedWithAutomaticRounding(unit).value,
            )
        }
        // This has no effect until a program has been generated. Afterwards the plan rows are
        // redrawn in the new unit from the kilogram bundle.
        refreshExerciseWeights()
    }

    fun onSquatRepsChange(reps: Int) {
        _uiStateFlow.update { it.copy(squatReps = reps) }
    }

    fun onSquatWeightChange(weight: Double) {
        _uiStateFlow.update { it.copy(squatWeight = weight) }
    }

    fun onSquatSubmitted() {
        onDestinationCompleted(Destination.ASK_SQUAT)
    }

    /**
     * The start date follows the days: it moves to the first chosen weekday from today on.
     */
    fun onWorkoutDaysChange(days: Set<SL3WorkoutDay>) {
        // An empty selection keeps the previous start date, since there is no weekday to aim for.
        _uiStateFlow.update { state ->
            state.copy(
                workoutDays = days,
                startDate = if (days.isEmpty()) state.startDate else SL3StartDateCalculator.nextStartDate(Instant.now(), days),
            )
        }
    }

    /**
     * from tells whether the days came from the presets or from the manual picker.
     */
    fun onWorkoutDaysSubmitted(from: Destination) {
        // An empty selection cannot be submitted, so the user stays on this step.
        if (_uiStateFlow.value.workoutDays.isEmpty()) return
        onDestinationCompleted(from)
    }

    /**
     * Whatever the user answered, the flow goes on to the next step.
     */
    fun onNotificationPermissionHandled(handled: Boolean) {
        // The answer is ignored.
        onDestinationCompleted(Destination.ASK_NOTIFICATION)
    }

    /**
     * Whether or not a widget was added, the flow goes on to the next step.
     */
    fun onWidgetRequestHandled(handled: Boolean) {
        onDestinationCompleted(Destination.ASK_WIDGET)
    }

    fun onStartDateChange(date: Instant) {
        _uiStateFlow.update { it.copy(startDate = date) }
    }

    // endregion

    // region Program

    /**
     * Starting weights come from the bench press and squat answers, the projection from body
     * weight, height and sex, as SL3StartProgramGenerator computes them.
     */
    private fun startProgramGeneration() {
        // Going back and leaving the start date step again starts a new run, and join() in later
        // steps waits for the newest one.
        generationJob?.cancel()
        generationJob = viewModelScope.launch {
            // This is a snapshot, so answers changed after the launch do not affect this run.
            val state = _uiStateFlow.value
            // Reps are clamped to 1..12, so 15 reps counts as 12 and 0 counts as 1.
            val startWeights = generate5x5StartingWeights(
                sex = state.sex,
                squatWeightKg = state.squatWeight.toKilograms(state.weightUnit),
                squatReps = state.squatReps.coerceIn(1, 12),
                benchPressWeightKg = state.benchPressWeight.toKilograms(state.weightUnit),
                benchPressReps = state.benchPressReps.coerceIn(1, 12),
            )
            // Rounded to the plates of the user's unit, as the plan shows and the program stores them.
            val platedStartWeights = startWeights.byExerciseId().mapValues { (_, kg) -> kg.inUnit(state.weightUnit) }.toKgBundle(state.weightUnit) ?: startWeights
            // Both start out the same. Only startWeightsKg is replaced by an adjustment, so
            // originalStartWeightsInCurrentUnit keeps returning the generated values.
            generatedStartWeightsKg = platedStartWeights
            startWeightsKg = platedStartWeights
            refreshExerciseWeights()
        }
    }

    /**
     * The plan is shown once the generating screen has run its course and the weights are ready.
     */
    fun onProgramGenerationCompleted() {
        viewModelScope.launch {
            // join returns at once if no run was started or the run has already finished.
            generationJob?.join()
            _destinationSharedFlow.tryEmit(Destination.PROGRAM_PLAN)
        }
    }

    /**
     * The generated starting weights in the current unit, keyed by exercise id; the adjust screen
     * goes back to them when a field is left empty.
     */
    fun originalStartWeightsInCurrentUnit(): Map<String, Double> {
        // Returns an empty map until a program has been generated.
        val generated = generatedStartWeightsKg ?: return emptyMap()
        val unit = _uiStateFlow.value.weightUnit
        return generated.byExerciseId().mapValues { (_, kg) -> kg.inUnit(unit) }
    }

    /**
     * Recomputes the 12-week projection for the weights being typed, without changing the plan.
     */
    fun previewAdjustedWeights(adjusted: Map<String, Double>) {
        // Built on top of the previous preview, so lifts missing from adjusted keep their last
        // preview value. Keys in adjusted win over it.
        val current = _adjustPreviewExerciseWeights.value.associate { it.exerciseId to it.startWeightInCurrentUnit }
        // If any lift is missing, zero or negative, the preview keeps its last valid rows.
        val bundle = (current + adjusted).toKgBundle(_uiStateFlow.value.weightUnit) ?: return
        viewModelScope.launch {
            _adjustPreviewExerciseWeights.value = exerciseWeightsFor(bundle)
        }
    }

    /**
     * Makes the adjusted weights the starting weights of the program, then calls onApplied.
     */
    fun applyAdjustedStartingWeights(adjusted: Map<String, Double>, onApplied: () -> Unit) {
        // Built on top of the plan rows, not the preview, so only the lifts in adjusted change.
        val current = _uiStateFlow.value.exerciseWeights.associate { it.exerciseId to it.startWeightInCurrentUnit }
        // If the weights are not valid, onApplied is never called.
        val bundle = (current + adjusted).toKgBundle(_uiStateFlow.value.weightUnit) ?: return
        // This is set before the coroutine, so a save that waits on generationJob already sees the
        // adjusted weights.
        startWeightsKg = bundle
        viewModelScope.launch {
            refreshExerciseWeightsNow()
            onApplied()
        }
    }

    /**
     * Saves the answers and the program, then shows the paywall to users without a subscription,
     * sign-in to users not signed in, and ends the flow.
     */
    fun onProgramPlanCompleted() {
        viewModelScope.launch {
            // This makes sure startWeightsKg is set before saving. Without it, saveOnboardingData
            // saves nothing.
            generationJob?.join()
            val showPaywall = !sl3PremiumStatusRepo.hasActiveSubscription()
            // The data is saved before the paywall opens, so it is stored however the paywall
            // ends.
            saveOnboardingData(receivedHardPaywall = showPaywall)
            if (showPaywall) {
                _launchPremiumFlow.tryEmit(Unit)
            } else {
                continueAfterPremium()
            }
        }
    }

    fun onPremiumFlowCompleted() {
        continueAfterPremium()
    }

    fun onSignInCompleted() {
        // The flow ends once sign-in reports back; its result is not checked here.
        _completeOnboardingFlow.tryEmit(Unit)
    }

    private fun continueAfterPremium() {
        if (sl3AuthRepo.isSignedIn()) {
            _completeOnboardingFlow.tryEmit(Unit)
        } else {
            _launchSignInFlow.tryEmit(Unit)
        }
    }

    private fun refreshExerciseWeights() {
        // There are no rows to show before the first generation.
        if (startWeightsKg == null) return
        viewModelScope.launch { refreshExerciseWeightsNow() }
    }

    private suspend fun refreshExerciseWeightsNow() {
        val bundle = startWeightsKg ?: return
        val exerciseWeights = exerciseWeightsFor(bundle)
        // The plan rows and the preview are set to the same list, so the adjust screen starts from
        // the applied weights.
        _uiStateFlow.update { it.copy(exerciseWeights = exerciseWeights) }
        _adjustPreviewExerciseWeights.value = exerciseWeights
    }

    /**
     * The plan rows for the given starting weights: the weight each lift starts at and where the
     * projection puts it after 12 weeks, in the current unit.
     */
    private suspend fun exerciseWeightsFor(startKg: SL3KgWeightBundle): List<ExerciseWeight> {
        // The projection uses the current body weight, height and sex.
        val state = _uiStateFlow.value
        val projectedKg = startKg.generate12WeekProjection(
            weightInKg = state.weight.convertRaw(Weight.Unit.KILOGRAMS).value,
            heightInCm = state.height.toCentimeters(),
            sex = state.sex,
        )
        val projected = projectedKg.byExerciseId()
        // Rows follow byExerciseId's order: squat, bench press, barbell row, overhead press,
        // deadlift. A lift without a projection shows its start weight.
        return startKg.byExerciseId().map { (exerciseId, kg) ->
            ExerciseWeight(
                exerciseId = exerciseId,
                startWeightInCurrentUnit = kg.inUnit(state.weightUnit),
                projectedWeightInCurrentUnit = (projected[exerciseId] ?: kg).inUnit(state.weightUnit),
            )
        }
    }

    /**
     * Writes the answers to the user, the chosen days and units to the settings, and the 5x5
     * program built from the starting weights, with its workouts and exercises.
     */
    private suspend fun saveOnboardingData(receivedHardPaywall: Boolean) {
        val state = _uiStateFlow.value
        // Nothing is saved if the starting weights are not set.
        val startWeights = startWeightsKg ?: return

        // The defaults are imported first, so getAllExercises has the lifts the program refers to.
        dataSetupRepository.importDefaultExercisesIfMissing()

        // Days are sorted into SL3WorkoutDay declaration order, whatever order they were picked
        // in.
        val days = state.workoutDays.sortedBy { it.ordinal }
        val program = startWeights.generateProgramDefinition(
            allExercises = localDatabaseRepo.getAllExercises(),
            weightUnit = state.weightUnit,
            workoutDays = days.toSet(),
        ).copy(
            scheduledDaysPerWeek = days.size,
            startDate = state.startDate.toEpochMilli(),
        )
        val workouts = program.workouts.orEmpty()
        // A lift used in several workouts is stored once.
        val exercises = workouts.flatMap { it.exercises.orEmpty() }.distinctBy { it.id }

        // Exercises go in first, then workouts, then the program, so every record is inserted
        // after the records it refers to.
        localDatabaseRepo.insertOrUpdateExercises(exercises.map { it.copy(isDirty = true) })
        localDatabaseRepo.insertOrUpdateWorkoutDefinitions(workouts.map { it.copy(isDirty = true) })
        localDatabaseRepo.insertOrUpdateProgramDefinition(program)

        // An existing user is updated in place, so fields not set here keep their values.
        val user = localDatabaseRepo.getUser() ?: User()
        user.age = state.age
        user.gender = if (state.sex == SL3BiologicalSex.MALE) Gender.MALE else Gender.FEMALE
        user.weight = state.weight
        user.height = state.height
        // The flag is only ever set, never cleared.
        if (receivedHardPaywall) {
            user.receivedHardPaywall = true
        }
        user.isDirty = true
        localDatabaseRepo.insertOrUpdateUser(user)

        val settings = localDatabaseRepo.getSettings() ?: Settings()
        settings.weightUnit = state.weightUnit
        settings.bodyweightUnit = state.bodyWeightUnit
        settings.workoutProgram = program.id
        settings.scheduledDaysPerWeek = days.size
        // Rest days are cleared because the schedule is now fixed weekdays.
        settings.scheduledRestDays = null
        settings.workoutDays = days.map { it.toWeekdayType() }
        // Existing weight settings are kept; defaults are only filled in when there are none.
        settings.weightSettings = settings.weightSettings ?: dataSetupRepository.generateDefaultWeightSettings()
        settings.isDirty = true
        localDatabaseRepo.insertOrUpdateSettings(settings)

        // Anything still missing (such as bar and plate settings) gets its default.
        dataSetupRepository.fillUserDataAndSettingsWithDefaultsIfMissing()
    }

    // endregion

    // region Conversions

    /** A kilogram value in the given unit, rounded to its plates as the bench and squat wheels are. */
    private fun Double.inUnit(unit: Weight.Unit): Double =
        Weight(Weight.Unit.KILOGRAMS, this).convertPlatedWithAutomaticRounding(unit).value

    /**
     * Converted without rounding, so a weight typed in pounds comes back as the same number when
     * the program converts it back.
     */
    private fun Double.toKilograms(unit: Weight.Unit): Double =
        if (unit == Weight.Unit.KILOGRAMS) this else this * POUNDS_TO_KILOGRAMS

    /**
     * Whole centimetres for meters and whole inches for inches, the steps of the height picker.
     */
    private fun Length.inPickerUnit(unit: Length.Unit): Length {
        // Whole centimetres in meters and whole inches otherwise. For example, 1.73 m becomes
        // 68.11 in, rounded to 68.
        val converted = convert(unit)
        return if (unit == Length.Unit.METERS) {
            Length(Length.Unit.METERS, converted.toCentimeters() / 100.0)
        } else {
            Length(Length.Unit.INCHES, converted.value.roundToInt().toDouble())
        }
    }

    /**
     * linkedMapOf keeps this insertion order, which is the order of the plan rows.
     */
    private fun SL3KgWeightBundle.byExerciseId(): Map<String, Double> = linkedMapOf(
        EXERCISE_ID_SQUAT to squatKg,
        EXERCISE_ID_BENCH_PRESS to benchPressKg,
        EXERCISE_ID_BARBELL_ROW to barbellRowKg,
        EXERCISE_ID_OVERHEAD_PRESS to overheadPressKg,
        EXERCISE_ID_DEADLIFT to deadliftKg,
    )

    /**
     * Null unless all five lifts have a weight above zero.
     */
    private fun Map<String, Double>.toKgBundle(unit: Weight.Unit): SL3KgWeightBundle? {
        // Values are in the given unit and are converted to kg without rounding. A missing value,
        // or one of zero or below, makes the whole bundle null.
        fun kg(exerciseId: String): Double? = this[exerciseId]?.takeIf { it > 0.0 }?.toKilograms(unit)
        return SL3KgWeightBundle(
            squatKg = kg(EXERCISE_ID_SQUAT) ?: return null,
            benchPressKg = kg(EXERCISE_ID_BENCH_PRESS) ?: return null,
            deadliftKg = kg(EXERCISE_ID_DEADLIFT) ?: return null,
            overheadPressKg = kg(EXERCISE_ID_OVERHEAD_PRESS) ?: return null,
            barbellRowKg = kg(EXERCISE_ID_BARBELL_ROW) ?: return null,
        )
    }

    // endregion

    private companion object {
        /**
         * One pound in kilograms. For example, 135 lb × 0.453592 = 61.23492 kg.
         */
        const val POUNDS_TO_KILOGRAMS = 0.453592

        /**
         * These are the keys that the weight maps passed in from the adjust screen must use.
         */
        const val EXERCISE_ID_SQUAT = "SL_Squat"
        const val EXERCISE_ID_BENCH_PRESS = "SL_BenchPress"
        const val EXERCISE_ID_BARBELL_ROW = "SL_BarbellRow"
        const val EXERCISE_ID_OVERHEAD_PRESS = "SL_OverheadPress"
        const val EXERCISE_ID_DEADLIFT = "SL_Deadlift"
    }
}

/**
 * Maps each onboarding destination to the analytics screens it stands for, in order. The when is
 * exhaustive, so a new destination will not compile until it is given screens here.
 */
internal fun SL3OnboardingViewModel.Destination.toAnalyticsScreens(): List<SL3AnalyticsRepo.Screen> =
  when (this) {
    SL3OnboardingViewModel.Destination.ASK_JOURNEY -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_JOURNEY)
    SL3OnboardingViewModel.Destination.ASK_BIOLOGICAL_SEX -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_SEX)
    SL3OnboardingViewModel.Destination.ASK_AGE -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_AGE)
    SL3OnboardingViewModel.Destination.ASK_HEIGHT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_HEIGHT)
    SL3OnboardingViewModel.Destination.ASK_WEIGHT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_BODYWEIGHT)
    SL3OnboardingViewModel.Destination.ASK_BENCH_PRESS -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_BENCH_PRESS)
    SL3OnboardingViewModel.Destination.ASK_SQUAT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_SQUAT)
    SL3OnboardingViewModel.Destination.ASK_WORKOUT_DAYS -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS)
    // The manual days screen is reached from the workout days screen, so both screens are
    // reported, the parent first.
    SL3OnboardingViewModel.Destination.ASK_WORKOUT_DAYS_MANUAL -> listOf(
      SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS,
      SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS_MANUAL
    )
    SL3OnboardingViewModel.Destination.ASK_NOTIFICATION -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_NOTIFICATION_PERMISSION)
    SL3OnboardingViewModel.Destination.ASK_WIDGET -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_WIDGET)
    SL3OnboardingViewModel.Destination.ASK_PROGRAM_START -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_START_DATE)
    SL3OnboardingViewModel.Destination.PROGRAM_GENERATING -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_GENERATING)
    SL3OnboardingViewModel.Destination.PROGRAM_PLAN -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_PLAN)
    // Adjusting starting weights sits on top of the program plan, so the plan screen is listed
    // before the adjust screen.
    SL3OnboardingViewModel.Destination.ADJUST_STARTING_WEIGHTS -> listOf(
      SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_PLAN,
      SL3AnalyticsRepo.Screen.ONBOARDING_ADJUST_STARTING_WEIGHTS
    )
  }
