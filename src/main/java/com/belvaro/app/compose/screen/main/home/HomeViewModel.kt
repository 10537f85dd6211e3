/*
 * Backs the home screen by keeping the active program, weight unit, ongoing workout and list of
 * upcoming workouts in state flows that the UI reads. Any change to the stored workouts or program
 * definitions reruns generateUpcomingWorkouts, which reloads everything from the database and
 * reschedules reminders. One-off events such as opening a workout, sign-in, paywalls and dialogs
 * go out on a shared navigation flow, so they reach the UI only while it is collecting. An inner
 * timer republishes the ongoing workout and its duration every second. The public on... handlers
 * turn user actions into repository writes and navigation events.
 */
package com.belvaro.app.compose.screen.main.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import com.belvaro.app.compose.data.util.calculateCurrentWorkoutDuration
import com.belvaro.app.firebase.purchases.repo.utils.convertWeight as convertProgramWeight
import com.belvaro.app.compose.data.util.moveDayBy
import com.belvaro.app.compose.data.util.today
import com.belvaro.app.compose.logic.dab.checkIfDeloadAfterBreakIsNeeded
import com.belvaro.app.compose.prefs.DeloadAfterBreakPrefsRepository
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts as generateScheduledWorkouts
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.belvaro2.receivers.WorkoutReminderBroadcastReceiver
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.device.DeviceRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository
import com.belvaro.lib.core.temp.repos.RemindersRepository
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * The listener registered in init is removed in onCleared, so both must stay paired when changing
 * how the listener is set.
 */
class HomeViewModel(
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val timerRepository: TimerRepository,
    private val ratingPromptRepository: RatingPromptRepository,
    private val deloadAfterBreakPrefsRepository: DeloadAfterBreakPrefsRepository,
    private val firebasePurchaseRepository: FirebasePurchaseRepository,
    private val healthConnectRepository: HealthConnectRepository,
    private val deviceRepository: DeviceRepository,
    private val authRepository: AuthRepository<AuthCredential>,
    private val syncRepository: DataSyncRepository,
    private val remindersPrefsRepository: RemindersPrefsRepository,
    private val remindersRepository: RemindersRepository,
) : ViewModel(), KoinComponent {
    /**
     * Read once at construction with the argument false; nothing in this class writes _theme
     * afterwards.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()
    /**
     * Starts from the stored subscription state and is refreshed by onFeaturePrefsChangeListener
     * whenever feature preferences change.
     */
    private val _isProUser = MutableStateFlow(featureRepository.hasProSubscription())
    val isProUser = _isProUser.asStateFlow()
    /**
     * Written only by WorkoutDurationTimer. It holds the ongoing workout and its current duration,
     * and is null when no timer runs or the ongoing workout has no done sets or warmup sets yet.
     */
    private val _ongoingWorkoutWithDuration = MutableStateFlow<Pair<Workout, Long>?>(null)
    val ongoingWorkoutWithDuration = _ongoingWorkoutWithDuration.asStateFlow()
    private val _upcomingWorkouts = MutableStateFlow<List<Workout>>(emptyList())
    val upcomingWorkouts = _upcomingWorkouts.asStateFlow()
    /**
     * Finish time of the last finished workout while the deload-after-break prompt is active,
     * otherwise null; cleared whenever a workout is ongoing.
     */
    private val _deloadAfterBreakLastWorkoutTime = MutableStateFlow<Long?>(null)
    val deloadAfterBreakWorkoutTime = _deloadAfterBreakLastWorkoutTime
    private val _weightUnit = MutableStateFlow<Weight.Unit?>(null)
    val weightUnit = _weightUnit.asStateFlow()
    /**
     * Only set when no workout is ongoing, and never reset to null here, so it keeps the last
     * value seen.
     */
    private val _lastWorkoutTime = MutableStateFlow<Long?>(null)
    val lastWorkoutTime = _lastWorkoutTime.asStateFlow()


    /**
     * Program weights are converted to the preferred unit; if the definition lookup returns null,
     * the previous value stays.
     */
    private val _currentProgram = MutableStateFlow<ProgramDefinition?>(null)
    val currentProgram = _currentProgram.asStateFlow()

    /**
     * With replay 0 and one extra buffer slot, tryEmit succeeds for one pending event. A second
     * event before collection is rejected, and events emitted while nothing collects are lost.
     */
    private val _navigation = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val navigation = _navigation.asSharedFlow()
    private val _showHealthConnectMigrationDisclaimer = MutableStateFlow(false)
    val showHealthConnectMigrationDisclaimer = _showHealthConnectMigrationDisclaimer.asStateFlow()

    /**
     * Recomputed in onFragmentResumed and forced to false by onBatterMessageDismissed.
     */
    private val _showBatteryDisclaimerFlow = MutableStateFlow(false)
    val showBatterDisclaimerFlow = _showBatteryDisclaimerFlow.asStateFlow()


    /**
     * Replaced on each regeneration that finds an ongoing workout; the old timer is finished first
     * so only one timer job updates the duration flow.
     */
    private var workoutDurationTimer: WorkoutDurationTimer? = null

    /**
     * The workout tapped while another was ongoing, kept for
     * onDiscardCurrentAndStartNewWorkoutPressed; it is not cleared after use.
     */
    private var newWorkout: Workout? = null

    private val onFeaturePrefsChangeListener = object : FeatureRepository.OnFeaturePrefsChangeListener {
        override fun onFeaturePrefsChanged() {
            _isProUser.tryEmit(featureRepository.hasProSubscription())
        }
    }

    /**
     * combine emits only after both database flows have emitted once, and then on every later
     * emission of either. Their values are ignored, so each emission triggers a full reload. The
     * sync runs in its own coroutine, with no set order relative to the regeneration.
     */
    init {
        featureRepository.setOnFeaturePrefsChangeListener(onFeaturePrefsChangeListener)
        combine(databaseRepository.observeWorkouts(), databaseRepository.observeProgramDefinitions()) { _, _ ->
        }.onEach {
            generateUpcomingWorkouts()
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            syncRepository.syncDataWithServer(databaseRepository, remoteDataRepository)
        }
    }

    /**
     * The prompt flag must be read after checkIfDeloadAfterBreakIsNeeded has run, because that
     * call may update the same preferences repository.
     */
    private fun checkDeloadAfterBreak(currentProgram: ProgramDefinition, lastWorkout: Workout, user: User) {
        currentProgram.checkIfDeloadAfterBreakIsNeeded(deloadAfterBreakPrefsRepository, lastWorkout, user)
        if (deloadAfterBreakPrefsRepository.isDeloadAfterBreakPromptActive()) {
            _deloadAfterBreakLastWorkoutTime.tryEmit(lastWorkout.finish)
        } else {
            _deloadAfterBreakLastWorkoutTime.tryEmit(null)
        }
    }

    /**
     * Shows the disclaimer only when all four conditions hold; if any one fails, the flag is reset
     * to false.
     */
    private fun checkIfHealthConnectMigrationNeeded() {
        // The disclaimer is only shown after this point in time (epoch millis).
        if (
            sharedPrefsRepository.isGoogleFitEnabled() &&
            !sharedPrefsRepository.isHealthConnectEnabled() &&
            !sharedPrefsRepository.isHealthConnectMessageDismissed() &&
            Instant.now().toEpochMilli() > 1740787200000L
        ) {
            _showHealthConnectMigrationDisclaimer.tryEmit(true)
        } else {
            _showHealthConnectMigrationDisclaimer.tryEmit(false)
        }
    }

    /**
     * Runs inside the combine collector, so an exception thrown here would end collection and stop
     * later regenerations.
     */
    private suspend fun generateUpcomingWorkouts() {
        val allWorkouts = databaseRepository.getAllWorkouts()

        // Missing settings default to kilograms, and the same fallback applies to the bodyweight
        // unit below.
        val prefUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
        _weightUnit.tryEmit(prefUnit)

        // Without stored settings, the program id falls back to "SL5x5".
        val currentProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
        databaseRepository.getProgramDefinition(currentProgram)?.let {
            _currentProgram.tryEmit(it.convertProgramWeight(prefUnit))
        }


        val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS
        // The first workout without a finish time counts as ongoing. If several are unfinished,
        // the order returned by getAllWorkouts decides which one is used.
        val ongoingWorkout = allWorkouts
            .firstOrNull { it.finish == null }
            ?.convertWeight(prefUnit, bodyweightUnit)
        // Ongoing branch: restarts the duration timer for the converted workout and hides any
        // deload prompt time.
        ongoingWorkout?.let {
            workoutDurationTimer?.finish()
            workoutDurationTimer = WorkoutDurationTimer(it).also { t -> t.start() }
            _deloadAfterBreakLastWorkoutTime.tryEmit(null)
        } ?: run {
            // Picks the finished workout with the latest finish time.
            val lastWorkout = allWorkouts.filter { it.finish != null }.sortedByDescending { it.finish }.firstOrNull()
            lastWorkout?.let { workout ->
                _lastWorkoutTime.tryEmit(workout.finish)
                // Reads the flow value, which is the program emitted above, or the previous one if
                // this run's lookup returned null.
                val currentProgram = _currentProgram.value
                val user = databaseRepository.getUser() ?: User()
                currentProgram?.let { checkDeloadAfterBreak(it, workout, user) }
            }
            workoutDurationTimer?.finish()
            workoutDurationTimer = null
            // The rating prompt is considered only when no workout is ongoing and the user lacks
            // the power pack. It is recorded as shown right after tryEmit, even if the event was
            // dropped.
            if (ratingPromptRepository.shouldRatingPromptBeDisplayed() && !featureRepository.hasPowerPack()) {
                _navigation.tryEmit(Navigation.RatingPromptNav)
                ratingPromptRepository.notifyRatingPromptDisplayed()
            }
        }
        val workouts = generateScheduledWorkouts(
            databaseRepository = databaseRepository,
            sharedPrefsRepository = sharedPrefsRepository,
        )

        // With an ongoing workout, the last generated entry is removed. For example, 3 generated
        // workouts with one ongoing leave 2 in the list; with none ongoing, all 3 stay.
        val upcomingWorkouts = workouts.dropLast(if (ongoingWorkout == null) 0 else 1)
        _upcomingWorkouts.tryEmit(upcomingWorkouts)
        rescheduleRemindersIfEnabled(upcomingWorkouts)
    }

    /**
     * Failures are printed and swallowed so that a reminder error cannot cancel the regeneration
     * collector.
     */
    private suspend fun rescheduleRemindersIfEnabled(upcomingWorkouts: List<Workout>) {
        val remindersEnabled = remindersPrefsRepository.areRemindersEnabled()
        if (remindersEnabled) {
            try {
                remindersRepository.rescheduleWorkoutReminders(upcomingWorkouts, WorkoutReminderBroadcastReceiver::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Persists the dismissal so onFragmentResumed keeps the flag false, and hides the message
     * immediately.
     */
    fun onBatterMessageDismissed() {
        sharedPrefsRepository.setBatteryMessageDismissed(true)
        _showBatteryDisclaimerFlow.value = false
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the listener so the feature repository no longer calls into this cleared view
        // model.
        featureRepository.setOnFeaturePrefsChangeListener(null)
    }

    /**
     * Only persists the dismissal; the visible flag is re-evaluated the next time
     * onFragmentResumed runs checkIfHealthConnectMigrationNeeded.
     */
    fun onClickDismissHealthConnect() {
        sharedPrefsRepository.setHealthConnectMessageDismissed(true)
    }

    /**
     * Gathers purchase and workout data in a coroutine and emits a single ContactUs event.
     */
    fun onContactUsPressed() {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            val latestSlProPurchase = allPurchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    // For SLPRO purchases, lifetime ranks above everything and a missing expiry
                    // ranks lowest. For example, a lifetime purchase beats one expiring at 5000,
                    // and 5000 beats null.
                    if (skuToSubscriptionDuration(it.sku) == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE // lifetime subscription is always the latest
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            // Every non-SLPRO purchase competes here, and a missing expiry ranks highest instead
            // of lowest.
            val latestPowerPackPurchase = allPurchases
                .filter {
                    it.what != PurchaseType.SLPRO
                }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            // The count includes any unfinished workout.
            val workouts = databaseRepository.getAllWorkouts()
            _navigation.tryEmit(
                Navigation.ContactUs(
                    latestProPurchase = latestSlProPurchase,
                    latestPowerPackPurchase = latestPowerPackPurchase,
                    numberOfWorkouts = workouts.size,
                )
            )
        }
    }

    fun onDeloadPressed() {
        _navigation.tryEmit(Navigation.DeloadAfterBreakDialogNav)
    }

    /**
     * The timer is stopped before the ongoing check, so it stops even when there is nothing to
     * discard. The replacement is the workout remembered by onWorkoutPressed, restarted with today
     * as its start.
     */
    fun onDiscardCurrentAndStartNewWorkoutPressed() {
        viewModelScope.launch {
            timerRepository.stopTimer()
            val ongoingWorkout = _ongoingWorkoutWithDuration.value ?: return@launch
            databaseRepository.deleteWorkout(ongoingWorkout.first)
            newWorkout?.let {
                _navigation.tryEmit(Navigation.WorkoutNav(it.copy(start = today())))
            }
        }
    }

    /**
     * Checks run in this order, and the sign-in and splash navigations return early, so later
     * checks run only for signed-in users who pass the paywall test.
     */
    fun onFragmentResumed() {
        viewModelScope.launch {
            if (authRepository.currentUser() !is AuthUser.Authenticated) {
                _navigation.tryEmit(Navigation.SignInNav)
                return@launch
            }
            // Latest workout by start time; a missing start counts as 0.
            val lastWorkout = databaseRepository.getAllWorkouts().maxByOrNull { it.start ?: 0L }
            val user = databaseRepository.getUser()
            val receivedHardPaywall = user?.receivedHardPaywall ?: false

            // True when the last workout started less than 30 days ago. For example, a start 10
            // days ago moved by 30 lands 20 days ahead of today, giving true. No workouts at all
            // gives false.
            val workoutWithin30Days =
                lastWorkout != null && (lastWorkout.start ?: Long.MAX_VALUE).moveDayBy(30) > today()

            // if not pro and (received hard paywall or no workouts in last 30 days), navigate to splash screen.
            if (!featureRepository.hasProSubscription() && (receivedHardPaywall || !workoutWithin30Days)) {
                _navigation.tryEmit(Navigation.SplashScreen)
                return@launch
            }

            // The promo is shown at most once, because the dismissed flag is written right after
            // the event is emitted.
            if (!sharedPrefsRepository.isPromoScreenDismissed() && !featureRepository.hasProSubscription()) {
                _navigation.tryEmit(Navigation.GoProNav)
                sharedPrefsRepository.setPromoScreenDismissed(true)
            }

            // Shown only until dismissed, and only while the device restricts the app in the
            // background.
            _showBatteryDisclaimerFlow.value =
                !sharedPrefsRepository.isBatteryMessageDismissed() && !deviceRepository.isAppRunningInUnrestrictedMode()

            checkIfHealthConnectMigrationNeeded()
        }
    }

    /**
     * Stores the deloaded program marked dirty, then records the latest finished workout's id and
     * clears the prompt flag that checkDeloadAfterBreak reads.
     */
    fun onProgramDeloaded(newProgram: ProgramDefinition) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateProgramDefinition(newProgram.copy(isDirty = true))
            val lastWorkout = databaseRepository.getAllWorkouts().filter { it.finish != null }.maxByOrNull { it.finish!! }
            lastWorkout?.let { workout ->
                deloadAfterBreakPrefsRepository.setLastDeloadedWorkoutId(workout.id)
                deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(false)
            }
        }
    }

    /**
     * Does nothing when the duration flow is null, which also holds while the ongoing workout has
     * no done sets.
     */
    fun onResumeCurrentWorkoutPressed() {
        val ongoingWorkout = _ongoingWorkoutWithDuration.value ?: return
        _navigation.tryEmit(Navigation.WorkoutNav(ongoingWorkout.first))
    }

    fun onStartNewWorkoutPressed() {
        _navigation.tryEmit(Navigation.WorkoutDiscardPromptNav)
    }

    /**
     * tryEnable runs first. Only a needed store update maps to its own navigation, and every other
     * exception is dropped.
     */
    fun onSyncHealthConnectClick() {
        viewModelScope.launch {
            try {
                healthConnectRepository.tryEnable()
                val hasPermissions = healthConnectRepository.hasPermissions()
                if (!hasPermissions) {
                    _navigation.tryEmit(Navigation.RequestHealthConnectPermissions)
                }
            } catch (e: HealthConnectRepository.HealthConnectException.NeedsPlayStoreUpdate) {
                _navigation.tryEmit(Navigation.RequestHealthConnectPlayStore)
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    fun onTryProButtonPressed() {
        _navigation.tryEmit(Navigation.GoProNav)
    }

    /**
     * The ongoing workout comes from the timer state, so an unfinished workout with no done sets
     * counts as none here. Tapping the same id resumes it, tapping another id asks first, and with
     * nothing ongoing the tapped workout starts today with the user's stored weight.
     */
    fun onWorkoutPressed(workout: Workout) {
        viewModelScope.launch {
            val user = databaseRepository.getUser()
            val ongoingWorkout = _ongoingWorkoutWithDuration.value?.first
            if (ongoingWorkout != null) {
                if (workout.id == ongoingWorkout.id) {
                    _navigation.tryEmit(Navigation.WorkoutNav(ongoingWorkout))
                } else {
                    _navigation.tryEmit(Navigation.WorkoutInProgressPromptNav)
                    newWorkout = workout
                }
            } else {
                _navigation.tryEmit(Navigation.WorkoutNav(workout.copy(start = today(), bodyweight = user?.weight)))
            }
        }
    }

    /**
     * Holds the workout captured at construction and never reloads it; a new timer is created when
     * generateUpcomingWorkouts finds a changed ongoing workout.
     */
    inner class WorkoutDurationTimer(val workout: Workout? = null) {
        var isRunning = false
        private var timerJob: Job? = null

        /**
         * Emits about once per second while isRunning is true; the counter value is ignored by the
         * collector.
         */
        private fun createTimerFlow(): Flow<Int> = flow {
            var counter = 0
            while (isRunning) {
                emit(counter++)
                delay(1000)
            }
        }

        /**
         * Stops the loop, cancels the job and clears the published workout and duration in one
         * step.
         */
        fun finish() {
            isRunning = false
            timerJob?.cancel()
            _ongoingWorkoutWithDuration.tryEmit(null)
        }

        /**
         * isRunning must be set before launching, or the timer flow's while loop would exit at
         * once without emitting.
         */
        fun start() {
            isRunning = true
            timerJob?.cancel()
            timerJob = viewModelScope.launch {
                createTimerFlow().collect {
                    // Each tick either publishes the workout with a freshly computed duration or
                    // publishes null if no set or warmup set is done yet.
                    if (workout != null && (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone())) {
                        val duration = workout.calculateCurrentWorkoutDuration()!!
                        _ongoingWorkoutWithDuration.tryEmit(workout to duration)
                    } else {
                        _ongoingWorkoutWithDuration.tryEmit(null)
                    }
                }
            }
        }
    }

    /**
     * One-off screen events sent through the navigation shared flow; data-carrying variants bundle
     * what the target screen needs.
     */
    sealed class Navigation {
        object AddQuickSettingsTile : Navigation()

        data class ContactUs(val latestProPurchase: Purchase?, val latestPowerPackPurchase: Purchase?, val numberOfWorkouts: Int) :
            Navigation()

        object DeloadAfterBreakDialogNav : Navigation()
        object EditProgramsNav : Navigation()
        object GoProNav : Navigation()
        object RatingPromptNav : Navigation()
        object RequestHealthConnectPermissions : Navigation()
        object RequestHealthConnectPlayStore : Navigation()
        object SignInNav : Navigation()
        object SplashScreen : Navigation()
        object WorkoutDiscardPromptNav : Navigation()
        object WorkoutInProgressPromptNav : Navigation()
        class WorkoutNav(val workout: Workout) : Navigation()
    }
}
