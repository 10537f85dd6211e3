/*
 * Runs a multi-step onboarding questionnaire and turns the answers into a saved user profile,
 * settings and a generated starting program. Each public handler logs an analytics event, stores
 * its answer in a private MutableStateFlow that is exposed read-only, and emits the next
 * OnboardingSteps on a navigation flow that the UI collects. Some answers rewrite earlier ones:
 * experience presets the recommendation, frequency and days, frequency presets the days, and days
 * recompute the frequency. A unit toggle converts the height and every stored weight. After the
 * start date is picked, the flow goes through purchase, sign-in or straight to saving, where all
 * collected values are read at once, so later steps depend on earlier handlers (sex, experience)
 * having run.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.app.analytics.api.AnalyticsRepo.OnboardingEvent.*
import com.belvaro.app.compose.widgets.NextWorkoutWidget
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataConsistency
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataDaysInWeek
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataExperience
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataGoals
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataLocation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataRecommendation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataSex
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeeklyFrequency
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeightGoal
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.toWeekdayType
import com.belvaro.app.belvaro2.util.calculators.calculateE1rm
import com.belvaro.app.belvaro2.util.calculators.calculateStrengthLevelForBenchPress
import com.belvaro.app.belvaro2.util.calculators.calculateStrengthLevelForSquat
import com.belvaro.app.belvaro2.util.calculators.getBenchPressE1rmForNoneExperience
import com.belvaro.app.belvaro2.util.calculators.getSquatE1rmForNoneExperience
import com.belvaro.app.belvaro2.util.converters.convertLength
import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.app.belvaro2.util.converters.convertRaw
import com.belvaro.app.belvaro2.util.converters.metersToCentimeters
import com.belvaro.app.belvaro2.util.formatters.toNewProgramName
import com.belvaro.app.belvaro2.util.generators.generateStartingProgram
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import java.time.Instant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Holds every onboarding answer for as long as the ViewModel lives. Nothing is written to the
 * database until the private save routine runs at the end of the flow.
 */
class OnboardingViewModel(
    private val databaseRepository: DatabaseRepository,
    private val dataSetupRepository: DataSetupRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val authRepository: AuthRepository<AuthCredential>,
    private val featureRepository: FeatureRepository,
    private val glanceAppWidgetManager: GlanceAppWidgetManager,
    private val analyticsRepo: AnalyticsRepo,
) : ViewModel(), KoinComponent {

    /**
     * A plain property whose setter mirrors every assignment into a StateFlow so the UI can
     * observe it. tryEmit on a MutableStateFlow never fails, and assigning the current value again
     * is not re-delivered to collectors.
     */
    var onboardingMandatory: Boolean = false
        set(value) {
            field = value
            _isOnboardingMandatory.tryEmit(value)
        }
    private val _isOnboardingMandatory = MutableStateFlow(false)
    val isOnboardingMandatory = _isOnboardingMandatory.asStateFlow()

    /**
     * There is no replay, so a step emitted while no collector is subscribed is dropped. The
     * single extra buffer slot lets tryEmit succeed without suspending while the collector is
     * still handling the previous step.
     */
    private val _onboardingNavigation = MutableSharedFlow<OnboardingSteps>(extraBufferCapacity = 1)
    val onboardingNavigation = _onboardingNavigation.asSharedFlow()

    private val _onboardingGoals = MutableStateFlow<List<OnboardingDataGoals>>(emptyList())
    val onboardingGoals = _onboardingGoals.asStateFlow()

    private val _onboardingExperience = MutableStateFlow<OnboardingDataExperience?>(null)
    val onboardingExperience = _onboardingExperience.asStateFlow()

    private val _onboardingConsistency = MutableStateFlow<OnboardingDataConsistency?>(null)
    val onboardingConsistency = _onboardingConsistency.asStateFlow()

    private val _onboardingLocation = MutableStateFlow<OnboardingDataLocation?>(null)
    val onboardingLocation = _onboardingLocation.asStateFlow()

    private val _onboardingWeeklyFrequency = MutableStateFlow<OnboardingDataWeeklyFrequency?>(null)
    val onboardingWeeklyFrequency = _onboardingWeeklyFrequency.asStateFlow()

    /**
     * Starts at BEGINNER rather than null, so the recommendation has a value even before the
     * experience step runs.
     */
    private val _onboardingRecommendation =
        MutableStateFlow(OnboardingDataRecommendation.BEGINNER)
    val onboardingRecommendation = _onboardingRecommendation.asStateFlow()

    private val _onboardingTimePerWorkout = MutableStateFlow<OnboardingDataTimePerWorkout?>(null)
    val onboardingTimePerWorkout = _onboardingTimePerWorkout.asStateFlow()

    private val _onboardingDaysInWeek = MutableStateFlow<List<OnboardingDataDaysInWeek>>(emptyList())
    val onboardingDaysInWeek = _onboardingDaysInWeek.asStateFlow()

    private val _onboardingSex = MutableStateFlow<OnboardingDataSex?>(null)
    val onboardingSex = _onboardingSex.asStateFlow()

    /**
     * Default age shown before the user picks one.
     */
    private val _onboardingAge = MutableStateFlow<Int>(30)
    val onboardingAge = _onboardingAge.asStateFlow()

    /**
     * The default height is 1.73 meters, converted into the length unit paired with the saved
     * body-weight unit (meters for kilograms, inches for pounds), so the height picker opens in a
     * unit that matches the weight picker.
     */
    private val _onboardingHeight =
        MutableStateFlow(
            convertLength(
                Length(Length.Unit.METERS, 1.73),
                sharedPrefsRepository.bodyWeightUnit.lengthUnitEquivalent()
            )
        )
    val onboardingHeight = _onboardingHeight.asStateFlow()

    /**
     * The default body weight is 75 kg, converted with the raw variant into the body-weight unit.
     * The !! throws if convertRaw yields null for that unit.
     */
    private val _onboardingBodyWeight =
        MutableStateFlow(
            Weight(Weight.Unit.KILOGRAMS, 75.0)
                .convertRaw(sharedPrefsRepository.bodyWeightUnit)!!
        )
    val onboardingBodyWeight = _onboardingBodyWeight.asStateFlow()

    private val _onboardingWeightGoal = MutableStateFlow<OnboardingDataWeightGoal?>(null)
    val onboardingWeightGoal = _onboardingWeightGoal.asStateFlow()

    /**
     * Bench and squat both start at 5 reps and 20 in whatever lifting unit is saved. The 20 is not
     * converted from kilograms, so it means 20 lb for a pounds user.
     */
    private val _benchPressReps = MutableStateFlow(5)
    val benchPressReps = _benchPressReps.asStateFlow()

    private val _benchPressWeight =
        MutableStateFlow(Weight(sharedPrefsRepository.weightUnit, 20.0))
    val benchPressWeight = _benchPressWeight.asStateFlow()

    private val _squatReps = MutableStateFlow(5)
    val squatReps = _squatReps.asStateFlow()

    private val _squatWeight =
        MutableStateFlow(Weight(sharedPrefsRepository.weightUnit, 20.0))
    val squatWeight = _squatWeight.asStateFlow()

    /**
     * Defaults to the moment the ViewModel was created, until onProgramStartDateSelected replaces
     * it.
     */
    private val _programStartDate = MutableStateFlow(Instant.now())
    val programStartDate = _programStartDate.asStateFlow()

    /**
     * One-shot signal telling the host to start sign-in. It uses the same no-replay, one-slot
     * buffering as the navigation flow.
     */
    private val _launchSignInFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val launchSignInFlow = _launchSignInFlow.asSharedFlow()

    /**
     * One-shot signal telling the host to show the purchase screen.
     */
    private val _launchPurchaseFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val launchPurchaseFlow = _launchPurchaseFlow.asSharedFlow()

    /**
     * STARTED is logged once for each ViewModel instance, not once for each screen shown.
     */
    init {
        analyticsRepo.logOnboardingEvent(STARTED)
    }

    /**
     * The intro reviews lead to GOALS, the first answer screen.
     */
    fun onFinishReviews() {
        analyticsRepo.logOnboardingEvent(INTRO_ACKNOWLEDGED)
        _onboardingNavigation.tryEmit(OnboardingSteps.GOALS)
    }

    /**
     * Stores the goal list as given, which may be empty. Goals are only read back in the
     * completion analytics.
     */
    fun onGoalsSelected(goals: List<OnboardingDataGoals>) {
        analyticsRepo.logOnboardingEvent(GOALS_PICKED)
        _onboardingGoals.value = goals
        _onboardingNavigation.tryEmit(OnboardingSteps.INTRO_CHART)
    }

    fun onFinishIntroChart() {
        analyticsRepo.logOnboardingEvent(PROGRESS_EXPLANATION_ACKNOWLEDGED)
        _onboardingNavigation.tryEmit(OnboardingSteps.EXPERIENCE)
    }

    /**
     * The program-generation screen is reached from onAllDone. The order is ALL_DONE, then
     * PROGRAM_GENERATION, then PROGRAM_READY, then PROGRAM_START_DATE.
     */
    fun onFinishProgramGeneration() {
        _onboardingNavigation.tryEmit(OnboardingSteps.PROGRAM_READY)
    }

    fun onFinishProgramReady() {
        analyticsRepo.logOnboardingEvent(PROGRAM_READY_ACKNOWLEDGED)
        _onboardingNavigation.tryEmit(OnboardingSteps.PROGRAM_START_DATE)
    }

    /**
     * The schedule presets are applied before navigating, so the later frequency and days screens
     * open with values matching the experience.
     */
    fun onExperienceSelected(experience: OnboardingDataExperience) {
        analyticsRepo.logOnboardingEvent(EXPERIENCE_PICKED)
        _onboardingExperience.value = experience
        updateScheduleBasedOnExperience(experience)
        // With NONE, the consistency screen is skipped, so the consistency answer stays null and
        // is reported as "NONE" at completion.
        if (experience == OnboardingDataExperience.NONE) {
            _onboardingNavigation.tryEmit(OnboardingSteps.LOCATION)
        } else {
            _onboardingNavigation.tryEmit(OnboardingSteps.CONSISTENCY)
        }
    }

    fun onConsistencySelected(consistency: OnboardingDataConsistency) {
        analyticsRepo.logOnboardingEvent(CONSISTENCY_PICKED)
        // Read before the consistency is stored. It may be null if this handler runs without
        // onExperienceSelected.
        val experience = _onboardingExperience.value

        _onboardingConsistency.value = consistency
        // AFTER_BREAK is chosen only when the last training was more than six months ago and the
        // experience is NONE or BEGINNER. This branch sets three workouts a week but keeps the
        // days list from the earlier experience preset, which for those experiences is already
        // Monday, Wednesday and Friday.
        if (consistency == OnboardingDataConsistency.MORE_THAN_SIX_MONTHS_AGO &&
            (experience == OnboardingDataExperience.NONE || experience == OnboardingDataExperience.BEGINNER)
        ) {
            _onboardingRecommendation.value = OnboardingDataRecommendation.AFTER_BREAK
            _onboardingWeeklyFrequency.value = OnboardingDataWeeklyFrequency.THREE
        } else {
            // Re-applying the experience presets clears an AFTER_BREAK recommendation left by an
            // earlier visit to this screen. A null experience is treated as NONE.
            updateScheduleBasedOnExperience(_onboardingExperience.value ?: OnboardingDataExperience.NONE)
        }

        _onboardingNavigation.tryEmit(OnboardingSteps.LOCATION)
    }

    /**
     * The location is only stored and reported in analytics. It does not change any other answer.
     */
    fun onLocationSelected(location: OnboardingDataLocation) {
        analyticsRepo.logOnboardingEvent(LOCATION_PICKED)
        _onboardingLocation.value = location
        _onboardingNavigation.tryEmit(OnboardingSteps.WEEKLY_FREQUENCY)
    }

    /**
     * Choosing a frequency discards any days picked before and replaces them with a fixed pattern
     * of that many days, for example FOUR gives Monday, Tuesday, Thursday and Friday.
     */
    fun onWeeklyFrequencySelected(weeklyFrequency: OnboardingDataWeeklyFrequency) {
        analyticsRepo.logOnboardingEvent(WORKOUT_FREQUENCY_PICKED)
        _onboardingWeeklyFrequency.value = weeklyFrequency
        _onboardingNavigation.tryEmit(OnboardingSteps.TIME_PER_WORKOUT)

        // Prefill days in week
        when (weeklyFrequency) {
            OnboardingDataWeeklyFrequency.ONE -> {
                _onboardingDaysInWeek.value = listOf(OnboardingDataDaysInWeek.MONDAY)
            }

            OnboardingDataWeeklyFrequency.TWO -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                )
            }

            OnboardingDataWeeklyFrequency.THREE -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }

            OnboardingDataWeeklyFrequency.FOUR -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }

            OnboardingDataWeeklyFrequency.FIVE -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                    OnboardingDataDaysInWeek.SATURDAY,
                )
            }

            OnboardingDataWeeklyFrequency.SIX -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                    OnboardingDataDaysInWeek.SATURDAY,
                )
            }

            OnboardingDataWeeklyFrequency.SEVEN -> {
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                    OnboardingDataDaysInWeek.SATURDAY,
                    OnboardingDataDaysInWeek.SUNDAY,
                )
            }
        }
    }

    /**
     * The duration is stored and reported in analytics. It is not passed to program generation
     * here.
     */
    fun onTimePerWorkoutSelected(timePerWorkout: OnboardingDataTimePerWorkout) {
        analyticsRepo.logOnboardingEvent(WORKOUT_DURATION_PICKED)
        _onboardingTimePerWorkout.value = timePerWorkout
        // Only the SEVEN preset fills all seven days, leaving nothing to choose. That path also
        // skips onDaysInWeekSelected, so its widget check never runs and the WIDGET screen is not
        // offered.
        if (_onboardingDaysInWeek.value.size == 7) {
            // If there is exactly one option for selecting days of the week, skip the next screen
            _onboardingNavigation.tryEmit(OnboardingSteps.SEX)
        } else {
            _onboardingNavigation.tryEmit(OnboardingSteps.DAYS_IN_WEEK)
        }
    }

    fun onDaysInWeekSelected(daysInWeek: List<OnboardingDataDaysInWeek>) {
        analyticsRepo.logOnboardingEvent(WORKOUT_DAYS_PICKED)
        _onboardingDaysInWeek.value = daysInWeek
        // The frequency is recomputed from the number of days so the two answers agree. Any count
        // outside 1 to 6 falls to SEVEN, for example an empty list gives SEVEN.
        _onboardingWeeklyFrequency.value = when (daysInWeek.size) {
            1 -> OnboardingDataWeeklyFrequency.ONE
            2 -> OnboardingDataWeeklyFrequency.TWO
            3 -> OnboardingDataWeeklyFrequency.THREE
            4 -> OnboardingDataWeeklyFrequency.FOUR
            5 -> OnboardingDataWeeklyFrequency.FIVE
            6 -> OnboardingDataWeeklyFrequency.SIX
            else -> OnboardingDataWeeklyFrequency.SEVEN
        }
        // getGlanceIds is a suspend call, so the next step is chosen inside viewModelScope. WIDGET
        // is shown only when no NextWorkoutWidget is placed on the home screen yet.
        viewModelScope.launch {
            val widgets = glanceAppWidgetManager.getGlanceIds(NextWorkoutWidget::class.java)
            if (widgets.isEmpty()) {
                _onboardingNavigation.tryEmit(OnboardingSteps.WIDGET)
            } else {
                _onboardingNavigation.tryEmit(OnboardingSteps.SEX)
            }
        }
    }

    /**
     * The widget screen always leads on to SEX, whether or not the user added the widget. Whether
     * one was added is checked again at completion.
     */
    fun onWidgetScreenFinished() {
        analyticsRepo.logOnboardingEvent(WIDGET_PICKED)
        _onboardingNavigation.tryEmit(OnboardingSteps.SEX)
    }

    /**
     * The sex answer later chooses the default lift weights and the strength calculations. The
     * save routine dereferences it with !!.
     */
    fun onSexSelected(sex: OnboardingDataSex) {
        analyticsRepo.logOnboardingEvent(SEX_PICKED)
        _onboardingSex.value = sex
        _onboardingNavigation.tryEmit(OnboardingSteps.AGE)
    }

    /**
     * The age is stored as given, with no range check here.
     */
    fun onAgeSelected(age: Int) {
        analyticsRepo.logOnboardingEvent(AGE_PICKED)
        _onboardingAge.value = age
        _onboardingNavigation.tryEmit(OnboardingSteps.HEIGHT)
    }

    /**
     * Flips the unit and writes the new value to both the body-weight and the lifting unit, so the
     * two always match after a toggle. Any unit other than kilograms or pounds resets to
     * kilograms. Body weight is converted with the raw variant, while the lifts use the plated
     * variant. Each !! throws if a conversion yields null.
     */
    private fun applyWeightUnitToggle() {
        val newUnit = when (sharedPrefsRepository.bodyWeightUnit) {
            Weight.Unit.KILOGRAMS -> Weight.Unit.POUNDS
            Weight.Unit.POUNDS -> Weight.Unit.KILOGRAMS
            else -> Weight.Unit.KILOGRAMS
        }
        sharedPrefsRepository.bodyWeightUnit = newUnit
        sharedPrefsRepository.weightUnit = newUnit

        // Convert all data to new unit
        _onboardingBodyWeight.value = _onboardingBodyWeight.value.convertRaw(newUnit)!!
        _onboardingHeight.value =
            convertLength(_onboardingHeight.value, newUnit.lengthUnitEquivalent())
        _benchPressWeight.value = _benchPressWeight.value.convertPlated(newUnit)!!
        _squatWeight.value = _squatWeight.value.convertPlated(newUnit)!!
    }

    /**
     * The value currently on screen is stored before the toggle, so that value is the one
     * converted, not the last confirmed one.
     */
    fun onUnitToggledInHeight(currentHeight: Length) {
        _onboardingHeight.value = currentHeight
        applyWeightUnitToggle()
    }

    /**
     * The height is kept in whatever unit the picker returned. The save routine converts it to
     * meters only for analytics.
     */
    fun onHeightSelected(height: Length) {
        analyticsRepo.logOnboardingEvent(HEIGHT_PICKED)
        _onboardingHeight.value = height
        _onboardingNavigation.tryEmit(OnboardingSteps.WEIGHT)
    }

    /**
     * Same pattern as the height toggle: the on-screen body weight is stored first so the
     * conversion works on it.
     */
    fun onUnitToggledInBodyweight(currentWeight: Weight) {
        _onboardingBodyWeight.value = currentWeight
        applyWeightUnitToggle()
    }

    /**
     * The body weight is stored before the estimates below, because they read it back from the
     * flow.
     */
    fun onWeightSelected(weight: Weight) {
        analyticsRepo.logOnboardingEvent(BODYWEIGHT_PICKED)
        _onboardingBodyWeight.value = weight
        _onboardingNavigation.tryEmit(OnboardingSteps.WEIGHT_GOAL)

        // With NONE, the bench and squat screens are never shown, so both lifts are set to 1 rep
        // at an estimate based on sex and body weight in kilograms. A missing sex counts as MALE,
        // and a failed conversion passes 0.0.
        if (_onboardingExperience.value == OnboardingDataExperience.NONE) {
            recalculateBenchPressWeightDefaultInput()
            _squatReps.value = 1
            _squatWeight.value = getSquatE1rmForNoneExperience(
                sharedPrefsRepository.weightUnit,
                (_onboardingSex.value ?: OnboardingDataSex.MALE).toBiologicalSex(),
                _onboardingBodyWeight.value.convertRaw(Weight.Unit.KILOGRAMS)?.value ?: 0.0,
            )
            _benchPressReps.value = 1
            _benchPressWeight.value = getBenchPressE1rmForNoneExperience(
                sharedPrefsRepository.weightUnit,
                (_onboardingSex.value ?: OnboardingDataSex.MALE).toBiologicalSex(),
                _onboardingBodyWeight.value.convertRaw(Weight.Unit.KILOGRAMS)?.value ?: 0.0,
            )
        }
    }

    /**
     * The weight goal is only stored and reported. Experience alone decides whether the lift
     * screens follow.
     */
    fun onWeightGoalSelected(weightGoal: OnboardingDataWeightGoal) {
        analyticsRepo.logOnboardingEvent(WEIGHT_GOAL_PICKED)
        _onboardingWeightGoal.value = weightGoal
        if (_onboardingExperience.value == OnboardingDataExperience.NONE) {
            _onboardingNavigation.tryEmit(OnboardingSteps.ALL_DONE)
        } else {
            // The bench default is refreshed from the current sex and experience right before the
            // bench screen. This overwrites any bench weight entered on an earlier visit.
            recalculateBenchPressWeightDefaultInput()
            _onboardingNavigation.tryEmit(OnboardingSteps.BENCH_PRESS)
        }
    }

    /**
     * The on-screen bench weight is stored first so the toggle converts it together with the other
     * values.
     */
    fun onUnitToggledInBenchPressWeight(currentWeight: Weight) {
        _benchPressWeight.value = currentWeight
        applyWeightUnitToggle()
    }

    /**
     * The entry is stored first, then the squat default is set for the next screen. For example, a
     * female INTERMEDIATE user gets 60 kg, converted into the lifting unit.
     */
    fun onBenchPressWeightSelected(reps: Int, weight: Weight) {
        analyticsRepo.logOnboardingEvent(BENCH_PRESS_PICKED)
        _benchPressReps.value = reps
        _benchPressWeight.value = weight

        recalculateSquatWeightDefaultInput()
        _onboardingNavigation.tryEmit(OnboardingSteps.SQUAT)
    }

    fun onUnitToggledInSquatWeight(currentWeight: Weight) {
        _squatWeight.value = currentWeight
        applyWeightUnitToggle()
    }

    /**
     * The squat is the last input for users with experience. After it, both lift entries are final
     * for program generation.
     */
    fun onSquatWeightSelected(reps: Int, weight: Weight) {
        analyticsRepo.logOnboardingEvent(SQUAT_PICKED)
        _squatReps.value = reps
        _squatWeight.value = weight
        _onboardingNavigation.tryEmit(OnboardingSteps.ALL_DONE)
    }

    /**
     * Reached from either the weight goal (experience NONE) or the squat. Both paths then go
     * through program generation and review.
     */
    fun onAllDone() {
        analyticsRepo.logOnboardingEvent(ALL_DONE_ACKNOWLEDGED)
        _onboardingNavigation.tryEmit(OnboardingSteps.PROGRAM_GENERATION)
    }

    /**
     * Routing after the start date: without a pro subscription the paywall comes first; with one
     * and a signed-in user the data is saved at once; otherwise sign-in is requested.
     */
    fun onProgramStartDateSelected(startDate: Instant) {
        analyticsRepo.logOnboardingEvent(START_DATE_PICKED)
        _programStartDate.value = startDate
        if (!featureRepository.hasProSubscription()) {
            analyticsRepo.logOnboardingEvent(PAYWALL_SHOWN)
            _launchPurchaseFlow.tryEmit(Unit)
        } else if (authRepository.currentUser() is AuthUser.Authenticated) {
            viewModelScope.launch {
                prepareAllUserDataAndGoToFinalScreen()
            }
        } else {
            analyticsRepo.logOnboardingEvent(SIGN_IN_SHOWN)
            _launchSignInFlow.tryEmit(Unit)
        }
    }

    /**
     * The subscription is not checked again after the purchase screen. Only the sign-in state
     * decides whether to save now or to ask for sign-in first.
     */
    fun onPurchaseScreenCompleted() {
        analyticsRepo.logOnboardingEvent(PAYMENT_COMPLETED)
        if (authRepository.currentUser() is AuthUser.Authenticated) {
            viewModelScope.launch {
                prepareAllUserDataAndGoToFinalScreen()
            }
        } else {
            analyticsRepo.logOnboardingEvent(SIGN_IN_SHOWN)
            _launchSignInFlow.tryEmit(Unit)
        }
    }

    /**
     * Saves without checking the subscription or the auth state again. The host is expected to
     * call this only after a successful sign-in.
     */
    fun onSignInCompleted() {
        analyticsRepo.logOnboardingEvent(SIGN_IN_COMPLETED)
        viewModelScope.launch {
            prepareAllUserDataAndGoToFinalScreen()
        }
    }

    /**
     * Builds the user, the settings and a newly generated program, saves all three, logs
     * completion and navigates to FINAL. The two `!!` on the sex value mean this throws if the
     * sex step was never completed, so every path that reaches here must pass through
     * onSexSelected first.
     */
    private suspend fun prepareAllUserDataAndGoToFinalScreen() {
        // The same id goes into the settings as the active program and into the generated program
        // definition, which links the two records.
        val programId = "SLGenerated${FirebaseIdGenerator.generateId()}"

        // An existing user and settings are updated in place. Fresh objects are created only when
        // none are stored.
        val user = databaseRepository.getUser() ?: User()
        user.age = _onboardingAge.value
        // Any value other than MALE, including a missing answer, is stored as FEMALE.
        user.gender = if (_onboardingSex.value == OnboardingDataSex.MALE) Gender.MALE else Gender.FEMALE
        user.weight = _onboardingBodyWeight.value
        user.height = _onboardingHeight.value
        user.receivedHardPaywall = true
        user.isDirty = true

        val settings = databaseRepository.getSettings() ?: Settings()
        settings.weightUnit = sharedPrefsRepository.weightUnit
        settings.bodyweightUnit = sharedPrefsRepository.bodyWeightUnit
        settings.workoutProgram = programId
        // Days per week is the frequency's ordinal plus one. A null frequency falls back to 2 + 1
        // = 3.
        settings.scheduledDaysPerWeek = (_onboardingWeeklyFrequency.value?.ordinal ?: 2) + 1
        settings.scheduledRestDays = null
        settings.workoutDays = _onboardingDaysInWeek.value.map { it.toWeekdayType() }
        // Existing weight settings are kept. Defaults are generated only when none are stored.
        settings.weightSettings =
            settings.weightSettings ?: dataSetupRepository.generateDefaultWeightSettings()
        settings.isDirty = true

        // Each estimated one-rep max is computed from the lifting weight in kilograms, and the
        // result is converted to kilograms again. Failed conversions become 0.0.
        // SL3WorkoutDay.valueOf throws if a day name has no matching constant, which would stop
        // the save before any write.
        val program = generateStartingProgram(
            databaseRepository = databaseRepository,
            newProgramId = programId,
            newProgramName = Instant.now().toNewProgramName(),
            weightUnit = sharedPrefsRepository.weightUnit,
            strengthLevelForSquat = calculateStrengthLevelForSquat(
                sex = _onboardingSex.value!!.toBiologicalSex(),
                weight = _onboardingBodyWeight.value,
                height = _onboardingHeight.value,
                squatReps = _squatReps.value,
                squatWeight = _squatWeight.value,
            ),
            strengthLevelForBenchPress = calculateStrengthLevelForBenchPress(
                sex = _onboardingSex.value!!.toBiologicalSex(),
                weight = _onboardingBodyWeight.value,
                height = _onboardingHeight.value,
                benchReps = _benchPressReps.value,
                benchWeight = _benchPressWeight.value,
            ),
            squatE1rmInKg = calculateE1rm(
                weightUnit = sharedPrefsRepository.weightUnit,
                reps = _squatReps.value,
                liftedWeightInKg = _squatWeight.value.convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0
            ).convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0,
            benchPressE1rmInKg = calculateE1rm(
                weightUnit = sharedPrefsRepository.weightUnit,
                reps = _benchPressReps.value,
                liftedWeightInKg = _benchPressWeight.value.convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0
            ).convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0,
            bodyweightInKg = _onboardingBodyWeight.value.convertRaw(Weight.Unit.KILOGRAMS)?.value ?: 0.0,
            onboardingDataDaysInWeek = _onboardingDaysInWeek.value.map { SL3WorkoutDay.valueOf(it.name) },
            startDate = _programStartDate.value.toEpochMilli()
        )

        // All three writes come after program generation, so an exception while building the
        // program saves nothing.
        databaseRepository.insertOrUpdateUser(user)
        databaseRepository.insertOrUpdateSettings(settings)
        databaseRepository.insertOrUpdateProgramDefinition(program)

        // The widget is checked again here, so the analytics reflect a widget added at any point
        // during onboarding.
        val wasWidgetAdded = glanceAppWidgetManager.getGlanceIds(NextWorkoutWidget::class.java).isNotEmpty()
        // Nullable answers are reported as "NONE". Body weight and the bench input are truncated
        // toward zero by toInt, for example 82.7 kg is reported as 82.
        analyticsRepo.logOnboardingEvent(
            event = COMPLETED,
            additionalProperties = mapOf(
                "goals" to _onboardingGoals.value.map { it.name },
                "experience" to (_onboardingExperience.value?.name ?: "NONE"),
                "consistency" to (_onboardingConsistency.value?.name ?: "NONE"),
                "location" to (_onboardingLocation.value?.name ?: "NONE"),
                "workoutWeeklyFrequency" to (_onboardingWeeklyFrequency.value?.name ?: "NONE"),
                "workoutDuration" to (_onboardingTimePerWorkout.value?.name ?: "NONE"),
                "wasWidgetAdded" to wasWidgetAdded,
                "sex" to (_onboardingSex.value?.name ?: "NONE"),
                "age" to _onboardingAge.value,
                "heightInCm" to metersToCentimeters(convertLength(_onboardingHeight.value, Length.Unit.METERS).value),
                "bodyWeightInKg" to (_onboardingBodyWeight.value.convertRaw(Weight.Unit.KILOGRAMS)?.value
                    ?: 0.0).toInt(),
                "weightGoal" to (_onboardingWeightGoal.value?.name ?: "NONE"),
                "benchPressRepsInput" to _benchPressReps.value,
                "benchPressWeightInKgInput" to (_benchPressWeight.value.convertPlated(Weight.Unit.KILOGRAMS)?.value
                    ?: 0.0).toInt(),
                "squatRepsInput" to _squatReps.value,
                "squatWeightInKgInput" to (_squatWeight.value.convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0),
            )
        )
        // FINAL is emitted only after all three writes and the analytics call have returned.
        _onboardingNavigation.tryEmit(OnboardingSteps.FINAL)
    }

    /**
     * NONE and BEGINNER get the same three-day preset, and INTERMEDIATE and ADVANCED get the same
     * four-day days. Only the recommendation tells them apart. Each call overwrites the frequency
     * and days chosen before.
     */
    private fun updateScheduleBasedOnExperience(experience: OnboardingDataExperience) {
        when (experience) {
            OnboardingDataExperience.NONE -> {
                _onboardingRecommendation.value = OnboardingDataRecommendation.BEGINNER
                _onboardingWeeklyFrequency.value = OnboardingDataWeeklyFrequency.THREE
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }

            OnboardingDataExperience.BEGINNER -> {
                _onboardingRecommendation.value = OnboardingDataRecommendation.BEGINNER
                _onboardingWeeklyFrequency.value = OnboardingDataWeeklyFrequency.THREE
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.WEDNESDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }

            OnboardingDataExperience.INTERMEDIATE -> {
                _onboardingRecommendation.value = OnboardingDataRecommendation.INTERMEDIATE
                _onboardingWeeklyFrequency.value = OnboardingDataWeeklyFrequency.FOUR
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }

            OnboardingDataExperience.ADVANCED -> {
                _onboardingRecommendation.value = OnboardingDataRecommendation.ADVANCED
                _onboardingWeeklyFrequency.value = OnboardingDataWeeklyFrequency.FOUR
                _onboardingDaysInWeek.value = listOf(
                    OnboardingDataDaysInWeek.MONDAY,
                    OnboardingDataDaysInWeek.TUESDAY,
                    OnboardingDataDaysInWeek.THURSDAY,
                    OnboardingDataDaysInWeek.FRIDAY,
                )
            }
        }
    }

    /**
     * Pairs each body-weight unit with a height unit. Any unit other than kilograms or pounds maps
     * to meters.
     */
    private fun Weight.Unit.lengthUnitEquivalent(): Length.Unit = when (this) {
        Weight.Unit.KILOGRAMS -> Length.Unit.METERS
        Weight.Unit.POUNDS -> Length.Unit.INCHES
        else -> Length.Unit.METERS
    }

    /**
     * Male defaults are 80, 120 and 160 kg for beginner, intermediate and advanced. A female or
     * missing sex gets 40, 60 and 80 kg. A NONE or null experience leaves the squat weight
     * unchanged. Each value is converted with the plated variant into the lifting unit, and the !!
     * throws on a null result.
     */
    private fun recalculateSquatWeightDefaultInput() {
        val experience = _onboardingExperience.value

        if (_onboardingSex.value == OnboardingDataSex.MALE) {
            when (experience) {
                OnboardingDataExperience.BEGINNER -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 80.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.INTERMEDIATE -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 120.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.ADVANCED -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 160.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                else -> Unit
            }
        } else {
            when (experience) {
                OnboardingDataExperience.BEGINNER -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 40.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.INTERMEDIATE -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 60.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.ADVANCED -> {
                    _squatWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 80.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                else -> Unit
            }
        }
    }

    /**
     * Same scheme as the squat defaults, with male values of 60, 80 and 105 kg and other values of
     * 30, 40 and 50 kg. A NONE or null experience leaves the bench weight unchanged.
     */
    private fun recalculateBenchPressWeightDefaultInput() {
        val experience = _onboardingExperience.value

        if (_onboardingSex.value == OnboardingDataSex.MALE) {
            when (experience) {
                OnboardingDataExperience.BEGINNER -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 60.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.INTERMEDIATE -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 80.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.ADVANCED -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 105.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                else -> Unit
            }
        } else {
            when (experience) {
                OnboardingDataExperience.BEGINNER -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 30.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.INTERMEDIATE -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 40.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                OnboardingDataExperience.ADVANCED -> {
                    _benchPressWeight.value =
                        Weight(Weight.Unit.KILOGRAMS, 50.0).convertPlated(sharedPrefsRepository.weightUnit)!!
                }

                else -> Unit
            }
        }
    }
}

/** Both enums list MALE and FEMALE, so the name carries over. */
private fun OnboardingDataSex.toBiologicalSex() = SL3BiologicalSex.valueOf(name)
