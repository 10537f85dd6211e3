/*
 * Drives the home screen: it watches the workout and program tables and, on each change, rebuilds
 * the current program, the ongoing workout and the list of upcoming workouts, publishing each as a
 * StateFlow. User actions arrive through the on…Pressed methods, most of which emit one Navigation
 * event on a shared flow, sometimes after a database read in viewModelScope. An inner timer
 * re-publishes the ongoing workout and its elapsed duration once a second while an unfinished
 * workout exists. Feature-pref changes reach the ViewModel through a listener that is registered
 * in init and removed in onCleared.
 */
package com.belvaro.compose.screen.main.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.data.util.calculateCurrentWorkoutDuration
import com.belvaro.compose.data.util.convertWeight
import com.belvaro.compose.data.util.today
import com.belvaro.compose.logic.dab.checkIfDeloadAfterBreakIsNeeded
import com.belvaro.compose.prefs.DeloadAfterBreakPrefsRepository
import com.belvaro.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.device.DeviceRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository
import com.belvaro.library.firebase.health_integration.HealthConnectRepository
import com.belvaro.library.firebase.purchases.repo.FirebasePurchaseRepository

import java.time.Instant

import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class HomeViewModel(
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val whatsNewPrefsRepository: WhatsNewPrefsRepository,
    private val timerRepository: TimerRepository,
    private val ratingPromptRepository: RatingPromptRepository,
    private val deloadAfterBreakPrefsRepository: DeloadAfterBreakPrefsRepository,
    private val firebasePurchaseRepository: FirebasePurchaseRepository,
    internal val healthConnectRepository: HealthConnectRepository,
    private val deviceRepository: DeviceRepository,
    private val analyticsRepo: AnalyticsRepo,
) : ViewModel(), KoinComponent {
    /**
     * Read once at construction; nothing here updates it afterwards.
     */
    private val _theme = MutableStateFlow(
        sharedPrefsRepository.getTheme(false)
    )
    val theme = _theme.asStateFlow()

    /**
     * Publishes the ongoing workout to _ongoingWorkoutWithDuration once per tick. A pair is
     * published only when at least one working or warmup set is done, otherwise null, so a workout
     * that is opened but not begun shows no card. The duration is recomputed from the workout on
     * each tick; the tick counter is not used for it.
     */
    inner class WorkoutDurationTimer(val workout: Workout? = null) {
        var isRunning = false
        private var timerJob: Job? = null

        // The loop checks isRunning before each emission, so clearing it ends the flow after the
        // current one-second delay even without cancelling the job.
        private fun createTimerFlow(): Flow<Int> {
            return flow {
                var counter = 0
                while (isRunning) {
                    emit(counter)
                    delay(1000)
                    counter++
                }
            }
        }

        // Cancelling any earlier job first means one timer instance never has two collectors
        // emitting at once.
        fun start() {
            isRunning = true
            timerJob?.cancel()
            timerJob = viewModelScope.launch {
                createTimerFlow().collect { intSeconds ->
                    if (
                        workout != null &&
                        (workout.areAnySetsDone() || workout.areAnyWarmupSetsDone())
                    ) {
                        _ongoingWorkoutWithDuration.tryEmit(
                            Pair(
                                workout,
                                workout.calculateCurrentWorkoutDuration()!!
                            )
                        )
                    } else {
                        _ongoingWorkoutWithDuration.tryEmit(null)
                    }
                }
            }
        }

        // Emitting null right away clears the ongoing-workout card without waiting for a tick.
        fun finish() {
            isRunning = false
            timerJob?.cancel()
            _ongoingWorkoutWithDuration.tryEmit(null)
        }
    }

    /**
     * Remembers the workout tapped while another was ongoing, so it can be opened after the user
     * confirms discarding the old one.
     */
    private var newWorkout: Workout? = null
    /**
     * At most one timer is kept; generateUpcomingWorkouts finishes the old one before replacing or
     * dropping it.
     */
    private var workoutDurationTimer: WorkoutDurationTimer? = null

    private val _isProUser = MutableStateFlow(featureRepository.hasProSubscription())
    private val isProUser = _isProUser.asStateFlow()

    /**
     * Null means there is no begun workout; otherwise it holds the workout in display units and
     * its current duration.
     */
    internal val _ongoingWorkoutWithDuration = MutableStateFlow<Pair<Workout, Long>?>(null)
    val ongoingWorkoutWithDuration = _ongoingWorkoutWithDuration.asStateFlow()

    private val _upcomingWorkouts = MutableStateFlow<List<Workout>>(emptyList())
    val upcomingWorkouts = _upcomingWorkouts.asStateFlow()

    /**
     * Holds the finish time of the last workout while the deload-after-break prompt is active, and
     * null otherwise.
     */
    private val _deloadAfterBreakLastWorkoutTime = MutableStateFlow<Long?>(null)
    val deloadAfterBreakWorkoutTime = _deloadAfterBreakLastWorkoutTime

    private val _weightUnit = MutableStateFlow<Weight.Unit?>(null)
    val weightUnit = _weightUnit.asStateFlow()

    private val _lastWorkoutTime = MutableStateFlow<Long?>(null)
    val lastWorkoutTime = _lastWorkoutTime.asStateFlow()

    private val _currentProgram = MutableStateFlow<ProgramDefinition?>(null)
    private val currentProgram = _currentProgram.asStateFlow()

    /**
     * One-shot destinations for the screen; only WorkoutNav and ContactUs carry data.
     */
    sealed class Navigation {
        object EditProgramsNav : Navigation()
        object GoProNav : Navigation()
        class WorkoutNav(val workout: Workout) : Navigation()
        object WorkoutInProgressPromptNav : Navigation()
        object WorkoutDiscardPromptNav : Navigation()
        object SignInNav : Navigation()
        object SignInWarningNav : Navigation()
        object WhatsNewNav : Navigation()
        object RatingPromptNav : Navigation()
        object DeloadAfterBreakDialogNav : Navigation()
        object RequestHealthConnectPermissions : Navigation()
        object RequestHealthConnectPlayStore : Navigation()
        data class ContactUs(
            val latestProPurchase: Purchase?,
            val latestPowerPackPurchase: Purchase?,
            val numberOfWorkouts: Int
        ) : Navigation()
    }

    /**
     * tryEmit never suspends here: with no collector the event is dropped, and with a busy
     * collector one event waits in the buffer while further ones are dropped until it is taken.
     */
    internal val _navigation = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val navigation = _navigation.asSharedFlow()

    private val _shouldShowPowerPackCard = MutableStateFlow(featureRepository.shouldShowPowerPackCard())
    private val shouldShowPowerPackCard = _shouldShowPowerPackCard.asStateFlow()

    private val _showActiveSubWhileLifetimeMessage = MutableStateFlow(false)
    val showActiveSubWhileLifetimeMessage = _showActiveSubWhileLifetimeMessage.asStateFlow()

    private val _showHealthConnectMigrationDisclaimer = MutableStateFlow(false)
    val showHealthConnectMigrationDisclaimer = _showHealthConnectMigrationDisclaimer.asStateFlow()

    private val _showBatteryDisclaimerFlow = MutableStateFlow(false)
    val showBatterDisclaimerFlow = _showBatteryDisclaimerFlow.asStateFlow()

    /**
     * Any feature-pref change re-reads both flags, whichever one changed.
     */
    private val onFeaturePrefsChangeListener = object : FeatureRepository.OnFeaturePrefsChangeListener {
        override fun onFeaturePrefsChanged() {
            _isProUser.tryEmit(featureRepository.hasProSubscription())
            _shouldShowPowerPackCard.tryEmit(featureRepository.shouldShowPowerPackCard())
        }
    }

    init {
        featureRepository.setOnFeaturePrefsChangeListener(onFeaturePrefsChangeListener)

        // combine fires only after both sources have emitted once, then on every later emission of
        // either; the values are ignored because the regeneration reads fresh data from the
        // database itself.
        combine(
            databaseRepository.observeWorkouts(),
            databaseRepository.observeProgramDefinitions()
        ) {
            _, _ -> Unit
        }.onEach {
            generateUpcomingWorkouts()
        }.launchIn(viewModelScope)

        // Every change to the purchase table re-evaluates whether a subscription is active while a
        // lifetime purchase also exists.
        databaseRepository.observePurchases().onEach {
            _showActiveSubWhileLifetimeMessage.tryEmit(firebasePurchaseRepository.isSubscriptionActiveWhileLifetimeIsPurchased())
        }.launchIn(viewModelScope)
    }

    /**
     * Removing the listener stops the repository from updating flows of a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        featureRepository.setOnFeaturePrefsChangeListener(null)
    }

    /**
     * Order matters: the current program is emitted before the no-ongoing-workout branch reads
     * currentProgram.value for the deload check. If the program definition is missing,
     * _currentProgram keeps its previous value.
     */
    private suspend fun generateUpcomingWorkouts() {
        val workouts = databaseRepository.getAllWorkouts()
        val weightUnit = databaseRepository.getSettings()?.weightUnit
            ?: Weight.Unit.KILOGRAMS
        _weightUnit.tryEmit(weightUnit)
        // Fallback program id used when there are no settings or no program is set.
        val workoutProgram = databaseRepository.getSettings()?.workoutProgram
            ?: "SL5x5"

        databaseRepository
            .getProgramDefinition(workoutProgram)
            ?.convertWeight(weightUnit)?.let { program ->
                _currentProgram.tryEmit(program)
            }

        val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit
            ?: Weight.Unit.KILOGRAMS

        // The first workout with no finish time counts as ongoing; it is converted to the user's
        // weight and bodyweight units before being shown.
        val currentWorkout = workouts
            .find { it.finish == null }
            ?.convertWeight(weightUnit, bodyweightUnit)

        // A new timer is built on each regeneration so that it holds the latest copy of the
        // ongoing workout, with its newly done sets.
        if (currentWorkout != null) {
            workoutDurationTimer?.finish()
            workoutDurationTimer = WorkoutDurationTimer(currentWorkout)
            workoutDurationTimer?.start()
            // The deload prompt is hidden while a workout is open.
            _deloadAfterBreakLastWorkoutTime.tryEmit(null)
        } else {
            // The finished workout with the latest finish time; null when no workout has finished.
            val lastWorkout = workouts
                .filter { it.finish != null }
                .sortedByDescending { it.finish }
                .firstOrNull()

            if (lastWorkout != null) {
                _lastWorkoutTime.tryEmit(lastWorkout.finish)
                val program = currentProgram.value
                // A default User is used when none is stored.
                val user = databaseRepository.getUser() ?: User()

                program?.let {
                    checkDeloadAfterBreak(
                        currentProgram = it,
                        lastWorkout = lastWorkout,
                        user = user
                    )
                }
            }

            // With no ongoing workout, the timer is stopped, which also clears the ongoing card.
            workoutDurationTimer?.finish()
            workoutDurationTimer = null
            // Marked as displayed right after emitting, so later regenerations do not keep
            // requesting the prompt.
            if (ratingPromptRepository.shouldRatingPromptBeDisplayed()) {
                _navigation.tryEmit(Navigation.RatingPromptNav)
                ratingPromptRepository.notifyRatingPromptDisplayed()
            }
        }

        // This two-argument call resolves to the imported generator, not to this member. With an
        // ongoing workout one item is dropped from the end, e.g. 5 generated → first 4 kept; max
        // keeps the count at 0 when the list is empty.
        generateUpcomingWorkouts(databaseRepository, sharedPrefsRepository).run {
            val upcomingWorkoutCount = max(0, size - if (currentWorkout == null) 0 else 1)
            _upcomingWorkouts.tryEmit(take(upcomingWorkoutCount))
        }
    }

    /**
     * The imported check updates the deload prefs first, and the active flag is read back from
     * those prefs afterwards, so the two calls must stay in this order.
     */
    private fun checkDeloadAfterBreak(currentProgram: ProgramDefinition, lastWorkout: Workout, user: User) {
        checkIfDeloadAfterBreakIsNeeded(
            currentProgram = currentProgram,
            deloadAfterBreakPrefsRepository = deloadAfterBreakPrefsRepository,
            lastWorkout = lastWorkout,
            user = user,
        )

        if (deloadAfterBreakPrefsRepository.isDeloadAfterBreakPromptActive()) {
            _deloadAfterBreakLastWorkoutTime.tryEmit(lastWorkout.finish)
        } else {
            _deloadAfterBreakLastWorkoutTime.tryEmit(null)
        }
    }

    fun onTryProButtonPressed() {
        _navigation.tryEmit(Navigation.GoProNav)
    }

    fun getCurrentProgram(): StateFlow<ProgramDefinition?> = currentProgram

    fun isProUser(): StateFlow<Boolean> = isProUser

    //region Ongoing workout

    fun onResumeCurrentWorkoutPressed() {
        // Does nothing when no begun workout is published.
        _ongoingWorkoutWithDuration.value?.let { (workout, _) ->
            _navigation.tryEmit(Navigation.WorkoutNav(workout))
        }
    }

    /**
     * Runs after the discard prompt: it stops the rest timer, deletes the ongoing workout, then
     * opens the remembered workout with today's start. When newWorkout is null, as after
     * onStartNewWorkoutPressed, only the deletion happens.
     */
    fun onDiscardCurrentAndStartNewWorkoutPressed() {
        viewModelScope.launch {
            timerRepository.stopTimer()

            // The ongoing value is read after stopTimer returns; if it is null by then, nothing is
            // deleted and no navigation follows.
            val workout = this@HomeViewModel._ongoingWorkoutWithDuration.value ?: return@launch

            databaseRepository.deleteWorkout(workout.first)

            newWorkout?.let { newWorkout ->
                _navigation.tryEmit(
                    Navigation.WorkoutNav(
                        newWorkout.copy(
                            start = today()
                        )
                    )
                )
            }
        }
    }
    //endregion

    // region PowerPack card
    fun getShouldShowPowerPackCard(): StateFlow<Boolean> {
        return shouldShowPowerPackCard
    }

    fun onPowerPackCardPressed() {
        _navigation.tryEmit(Navigation.GoProNav)
    }

    fun onPowerPackCardDismissed() {
        featureRepository.markPowerPackCardAsDismissed()
    }
    // endregion

    fun onWorkoutPressed(workout: Workout) {
        // Three cases: tapping the ongoing workout resumes it, tapping another asks for
        // confirmation and remembers the tapped one, and with nothing ongoing a copy starts today
        // with the stored user's weight (null when there is no user).
        viewModelScope.launch {
            val user = databaseRepository.getUser()
            _ongoingWorkoutWithDuration.value?.first?.let { ongoingWorkout ->
                if (workout.id == ongoingWorkout.id) {
                    _navigation.tryEmit(Navigation.WorkoutNav(ongoingWorkout))
                } else {
                    _navigation.tryEmit(Navigation.WorkoutInProgressPromptNav)
                    newWorkout = workout
                }
            } ?: kotlin.run {
                _navigation.tryEmit(
                    Navigation.WorkoutNav(
                        workout.copy(
                            start = today(),
                            weight = user?.weight
                        )
                    )
                )
            }
        }
    }

    fun onStartNewWorkoutPressed() {
        _navigation.tryEmit(Navigation.WorkoutDiscardPromptNav)
    }

    fun onEditButtonPressed() {
        _navigation.tryEmit(Navigation.EditProgramsNav)
    }

    /**
     * The promo screen takes priority; the sign-in and battery checks run only when the promo is
     * not shown, so the battery card keeps its previous value on those resumes. The what's-new and
     * Health Connect checks run on every resume.
     */
    fun onFragmentResumed() {
        if (!sharedPrefsRepository.isPromoScreenDismissed() && !featureRepository.hasProSubscription()) {
            _navigation.tryEmit(Navigation.GoProNav)
        } else if (!sharedPrefsRepository.isSignInScreenDismissed()) { // if the promo screen was shown, do not show sign in screen
            viewModelScope.launch {
                // The sign-in screen waits for at least 3 counted workouts: a count of 2 does
                // nothing, while 3 resets the counter and picks SignInNav if there are no
                // workouts, or SignInWarningNav otherwise.
                if (sharedPrefsRepository.getWorkoutsSinceSignInScreenShown() < 3) return@launch

                sharedPrefsRepository.resetWorkoutsSinceSignInScreenShown()
                val workouts = databaseRepository.getAllWorkouts()
                if (workouts.isEmpty()) {
                    _navigation.tryEmit(Navigation.SignInNav)
                } else {
                    _navigation.tryEmit(Navigation.SignInWarningNav)
                }
            }

            if (!sharedPrefsRepository.isBatteryMessageDismissed() && !deviceRepository.isAppRunningInUnrestrictedMode()) {
                _showBatteryDisclaimerFlow.value = true
                analyticsRepo.logBatterySavingCardShowAtHomeScreen()
            } else {
                _showBatteryDisclaimerFlow.value = false
            }
        }

        if (whatsNewPrefsRepository.shouldWhatsNewBeShown()) {
            _navigation.tryEmit(Navigation.WhatsNewNav)
        }

        checkIfHealthConnectMigrationNeeded()
    }

    /**
     * Recomputed only here, on each resume, so onClickDismissHealthConnect changes the pref but
     * the banner flow updates on the next resume. The numeric bound is an epoch-millisecond cutoff
     * compared with the current time.
     */
    private fun checkIfHealthConnectMigrationNeeded() {
        val wasGoogleFitEnabled = sharedPrefsRepository.isGoogleFitEnabled()
        val isHealthConnectEnabled = sharedPrefsRepository.isHealthConnectEnabled()
        val isMessageDissmissed = sharedPrefsRepository.isHealthConnectMessageDismissed()

        // Only shown after 2025-03-01 00:00 UTC
        val migrationDisclaimerNeeded = wasGoogleFitEnabled && !isHealthConnectEnabled && !isMessageDissmissed && Instant.now().toEpochMilli() > 1740787200000

        val showBannerToEnableHealthConnect = migrationDisclaimerNeeded
        _showHealthConnectMigrationDisclaimer.tryEmit(showBannerToEnableHealthConnect)
    }

    fun onDeloadPressed() {
        _navigation.tryEmit(Navigation.DeloadAfterBreakDialogNav)
    }

    /**
     * Saves the program marked as deloaded, then records the latest finished workout's id and
     * turns the prompt off; with no finished workout, the deload prefs are left unchanged.
     */
    fun onProgramDeloaded(newProgram: ProgramDefinition) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateProgramDefinition(newProgram.copy(isDeloaded = true))
            databaseRepository
                .getAllWorkouts()
                .filter { it.finish != null }
                .maxByOrNull { it.finish!! }
                ?.let { workout ->
                    deloadAfterBreakPrefsRepository.setLastDeloadedWorkoutId(workout.id)
                    deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(false)
                }
        }
    }

    fun onClickDismissHealthConnect() {
        sharedPrefsRepository.setHealthConnectMessageDismissed(true)
    }

    fun onBatterMessageDismissed() {
        sharedPrefsRepository.setBatteryMessageDismissed(true)
        _showBatteryDisclaimerFlow.value = false
    }

    /**
     * tryEnable runs before the permission check; NeedsPlayStoreUpdate leads to the Play Store
     * request, and any other exception ends the action with no navigation event.
     */
    fun onSyncHealthConnectClick() {
        viewModelScope.launch {
            try {
                coroutineScope {
                    healthConnectRepository.tryEnable()
                    val hasPermissions = healthConnectRepository.hasPermissions()
                    if (!hasPermissions) {
                        _navigation.tryEmit(Navigation.RequestHealthConnectPermissions)
                    }
                }
            }
            catch (e: HealthConnectRepository.HealthConnectException.NeedsPlayStoreUpdate) {
                _navigation.tryEmit(Navigation.RequestHealthConnectPlayStore)
            }
            catch (e: Exception) {
            }
        }
    }

    /**
     * For Pro, a lifetime sku outranks any dated purchase and a missing expiry ranks lowest, e.g.
     * lifetime beats expires=1000. For other purchases, a missing expiry ranks highest. Either
     * result is null when no purchase matches.
     */
    fun onContactUsPressed() {
        viewModelScope.launch {
            val purchases = databaseRepository.getAllPurchases()
            val latestProPurchase = purchases
                .filter { it.what == PurchaseType.SLPRO }
                .maxByOrNull {
                    if (skuToSubscriptionDuration(it.sku) == SubscriptionDuration.LIFETIME) {
                        Long.MAX_VALUE
                    } else {
                        it.expires ?: Long.MIN_VALUE
                    }
                }
            val latestPowerPackPurchase = purchases
                .filter { it.what != PurchaseType.SLPRO }
                .maxByOrNull { it.expires ?: Long.MAX_VALUE }
            val numberOfWorkouts = databaseRepository.getAllWorkouts().size
            _navigation.tryEmit(Navigation.ContactUs(latestProPurchase, latestPowerPackPurchase, numberOfWorkouts))
        }
    }
}
