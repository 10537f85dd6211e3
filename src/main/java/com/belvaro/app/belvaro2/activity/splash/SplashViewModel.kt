package com.belvaro.app.belvaro2.activity.splash

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Decides where the app starts: onboarding on a first run, the paywall for a user without Pro who
 * got the hard paywall (or has not trained in 30 days), sign-in for a user without an account,
 * and the main screen otherwise. The paywall rule is the one HomeViewModel applies when it sends a
 * user back here, so the two never bounce a user between them.
 */
class SplashViewModel(
    private val databaseRepository: DatabaseRepository,
    private val dataSetupRepository: DataSetupRepository,
    private val authRepository: AuthRepository<AuthCredential>,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel() {

    /**
     * The order of the checks in updateSplashScreenVariant decides which variant wins when several
     * apply.
     */
    enum class SplashScreenVariant {
        /** No user record yet: onboarding has not been completed on this device. */
        FIRST_TIME,
        /**
         * Chosen for a user without Pro who got the hard paywall or has no workout that started
         * within the last 30 days.
         */
        SHOW_GO_PRO,
        /**
         * Chosen for an onboarded user who passed the paywall check but is not signed in.
         */
        SHOW_FEATURES_OR_SIGN_IN,
        /** The SL3 dashboard; the main screen stands for it, so this variant is not chosen here. */
        SHOW_POST_SS3,
        SHOW_MAIN,
    }

    enum class ExternalNavigation {
        ONBOARDING,
        GO_PRO,
        MAIN,
        SIGN_IN,
        CREATE_ACCOUNT,
    }

    /**
     * True until the entitlements have been refreshed and the first variant is known.
     */
    private val _isLoadingData = MutableStateFlow(true)
    val isLoadingData: StateFlow<Boolean> = _isLoadingData.asStateFlow()

    /**
     * FIRST_TIME is only a start value. isLoadingData stays true until the first worked-out
     * variant replaces it.
     */
    private val _splashScreenVariant = MutableStateFlow(SplashScreenVariant.FIRST_TIME)
    val splashScreenVariant: StateFlow<SplashScreenVariant> = _splashScreenVariant.asStateFlow()

    /**
     * The account's email, or null while nobody is signed in.
     */
    private val _signedInEmail = MutableStateFlow<String?>(null)
    val signedInEmail: StateFlow<String?> = _signedInEmail.asStateFlow()

    /**
     * A channel rather than a shared flow, so a navigation sent before the activity collects is
     * kept until it does, and each one is handled once.
     */
    private val _externalNavigation = Channel<ExternalNavigation>(Channel.BUFFERED)
    val externalNavigation: Flow<ExternalNavigation> = _externalNavigation.receiveAsFlow()

    init {
        // Entitlements are refreshed first, so hasProSubscription reads the refreshed state.
        // Loading ends after both steps, even when the refresh failed or timed out.
        viewModelScope.launch {
            refreshEntitlements()
            updateSplashScreenVariant()
            _isLoadingData.value = false
        }
    }

    fun onShowOnboarding() {
        // trySend never suspends, and its result is ignored here and in the other handlers.
        _externalNavigation.trySend(ExternalNavigation.ONBOARDING)
    }

    fun onShowGoPro() {
        _externalNavigation.trySend(ExternalNavigation.GO_PRO)
    }

    /**
     * Data that was synced before belongs to an existing account, so its owner signs in again;
     * data that never left the device gets a new account.
     */
    fun onShowLogin() {
        _externalNavigation.trySend(
            if (sharedPrefsRepository.getLastSyncTime() > 0L) ExternalNavigation.SIGN_IN
            else ExternalNavigation.CREATE_ACCOUNT
        )
    }

    fun onDirectToBelvaro1() {
        _externalNavigation.trySend(ExternalNavigation.MAIN)
    }

    /**
     * Also MAIN, since the main screen stands for the SL3 dashboard.
     */
    fun onDirectToBelvaro3() {
        _externalNavigation.trySend(ExternalNavigation.MAIN)
    }

    /**
     * Called when onboarding, the paywall or sign-in closes. The variant is worked out again
     * without showing the loading state, so the activity moves on only when something changed
     * (a purchase, a sign-in, a finished onboarding) and otherwise stays on the splash screen.
     */
    fun onReturnFromExternalSource() {
        viewModelScope.launch {
            updateSplashScreenVariant()
        }
    }

    /**
     * Refreshes Pro and Power Pack from RevenueCat and the stored purchases. Offline or slow, the
     * state stored by the last refresh is used.
     */
    private suspend fun refreshEntitlements() {
        try {
            // A null result, as after ENTITLEMENT_REFRESH_TIMEOUT_MILLIS (5 s), leaves the last
            // refresh time unchanged. The variant is then worked out from the stored state.
            val refreshed = withTimeoutOrNull(ENTITLEMENT_REFRESH_TIMEOUT_MILLIS) {
                purchaseCoordinator.refreshEntitlements()
            }
            if (refreshed != null) {
                sharedPrefsRepository.setLastEntitlementRefreshTime(System.currentTimeMillis())
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to refresh entitlements", e)
        }
    }

    private suspend fun updateSplashScreenVariant() {
        val currentUser = authRepository.currentUser()
        // This is set to null whenever the current user is not Authenticated, so a sign-out is
        // reflected when the user returns to this screen.
        _signedInEmail.value = (currentUser as? AuthUser.Authenticated)?.email

        val user = databaseRepository.getUser()

        // A workout without a start counts as recent, as in HomeViewModel.
        val lastWorkout = databaseRepository.getAllWorkouts().maxByOrNull { it.start ?: 0L }
        // Example: a start 29 days ago moved by 30 days is after today, so it counts. A start
        // exactly 30 days ago lands on today and does not. With no workouts at all this is false.
        val workoutWithin30Days = lastWorkout != null &&
            (lastWorkout.start?.moveDayBy(30)?.let { it > today() } ?: true)

        // A missing user wins over everything else. The paywall is checked before sign-in, so a
        // signed-out user without Pro sees the paywall first.
        _splashScreenVariant.value = when {
            user == null -> SplashScreenVariant.FIRST_TIME
            !purchaseCoordinator.hasProSubscription() &&
                (dataSetupRepository.receivedHardPaywall() || !workoutWithin30Days) ->
                SplashScreenVariant.SHOW_GO_PRO
            currentUser !is AuthUser.Authenticated -> SplashScreenVariant.SHOW_FEATURES_OR_SIGN_IN
            else -> SplashScreenVariant.SHOW_MAIN
        }
    }

    companion object {
        private const val LOG_TAG = "SplashViewModel"
        private const val ENTITLEMENT_REFRESH_TIMEOUT_MILLIS = 5_000L
    }
}
