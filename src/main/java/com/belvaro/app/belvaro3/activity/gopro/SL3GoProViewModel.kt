package com.belvaro.app.belvaro3.activity.gopro

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Offering
import com.belvaro.app.core2.api.csv.generateCsvFile
import com.belvaro.app.firebase.auth.FirebaseAuthRepository
import com.belvaro.app.firebase.auth.provider.AppleAuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.firebase.util.getSupportDetails
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.belvaro2.util.datamodels.getLastExpiredProPurchase
import com.belvaro.app.belvaro2.util.datamodels.getPowerPackPurchase
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.app.belvaro3.repos.analytics.SL3SessionReplayRepo
import com.belvaro.app.belvaro3.repos.auth.SL3AuthRepo
import com.belvaro.app.belvaro3.repos.premium_status.SL3PremiumStatusRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * View model of the Go Pro screen. Pro is bought through RevenueCat's paywall for the offering
 * loaded here; the screen only unlocks once PurchaseCoordinator reports the Pro entitlement, so
 * without RevenueCat (offline, no offerings) the user stays on the unavailable screen and nothing
 * is unlocked. Signing out and deleting the account from the overflow menu clear the local data
 * the same way the profile screen does.
 */
class SL3GoProViewModel(
    private val revenueCatRepository: RevenueCatRepository,
    private val sl3PremiumStatusRepo: SL3PremiumStatusRepo,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val authRepo: SL3AuthRepo,
    private val firebaseAuthRepository: FirebaseAuthRepository,
    private val localDatabaseRepo: DatabaseRepository,
    private val sharedPrefsRepo: SharedPrefsRepository,
    private val timerPrefsRepo: TimerPrefsRepository,
    private val dataSyncRepository: DataSyncRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val googleAuthProvider: GoogleAuthProvider,
    private val facebookAuthProvider: FacebookAuthProvider,
    private val appleAuthProvider: AppleAuthProvider,
    private val sl3AnalyticsRepo: SL3AnalyticsRepo,
    private val sl3SessionReplayRepo: SL3SessionReplayRepo,
) : ViewModel(), KoinComponent {

    /**
     * The screens of the flow. Returning customers see a welcome back screen first, customers who
     * can still start the yearly free trial see the two free trial screens first; every path ends
     * on the paywall.
     */
    enum class Screen {
        LOADING,
        /**
         * Shown when RevenueCat returns no usable offering. Only a successful load() leaves it.
         */
        OFFERINGS_UNAVAILABLE,
        WELCOME_BACK,
        WELCOME_BACK_POWER_PACK,
        FREE_TRIAL_1,
        FREE_TRIAL_2,
        /**
         * The only screen where a purchase can be made.
         */
        PAYWALL,
    }

    /**
     * One-off requests to the activity.
     */
    sealed class Event {
        /** Leave the screen; RESULT_OK only when the user has Pro. */
        data class Finish(val hasPro: Boolean) : Event()

        /** The local data was cleared after sign-out or account deletion: start the app again. */
        object Restart : Event()

        /**
         * Carries the generated CSV file's URI to the share sheet.
         */
        data class ShareCsv(val uri: Uri) : Event()

        /**
         * If no email app opens, the activity shows these details to copy.
         */
        data class ContactSupport(val supportDetails: String) : Event()

        /**
         * Shown in an error dialog; the message is already user-facing text.
         */
        data class Error(val message: String) : Event()
    }

    /**
     * LOADING again on every load(), so a retry hides the unavailable screen at once.
     */
    private val _screen = MutableStateFlow(Screen.LOADING)
    val screen: StateFlow<Screen> = _screen.asStateFlow()

    /**
     * The offering the paywall shows; null until loaded.
     */
    private val _offering = MutableStateFlow<Offering?>(null)
    val offering: StateFlow<Offering?> = _offering.asStateFlow()

    /**
     * This is read once here and then only by clearLocalState, so a sign-in elsewhere while this
     * screen is open is not reflected.
     */
    private val _isSignedIn = MutableStateFlow(authRepo.isSignedIn())
    val isSignedIn: StateFlow<Boolean> = _isSignedIn.asStateFlow()

    /**
     * True while a purchase is being confirmed or the account is being signed out or deleted.
     */
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> = _isProcessing.asStateFlow()

    /**
     * Buffered, so an event sent before the activity collects (Finish for a user who already has
     * Pro) is still delivered.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * The plan of the last checkout that completed, so a yearly purchase marks the free trial as
     * used.
     */
    private var completedPlan: SL3AnalyticsRepo.Action.Plan = SL3AnalyticsRepo.Action.Plan.UNKNOWN

    init {
        // Runs once per view model, not on each activity recreation.
        load()
    }

    /**
     * Loads the offering and picks the first screen. A user who already has Pro has nothing to
     * buy here and leaves at once.
     */
    fun load() {
        viewModelScope.launch {
            _screen.value = Screen.LOADING
            // This is checked before any RevenueCat call, so a Pro user leaves even offline. The
            // screen stays LOADING until the activity finishes.
            if (sl3PremiumStatusRepo.hasActiveSubscription()) {
                // trySend never suspends. With the buffered channel it succeeds even before the
                // activity starts collecting.
                _events.trySend(Event.Finish(hasPro = true))
                return@launch
            }

            val purchases = localDatabaseRepo.getAllPurchases()
            val user = localDatabaseRepo.getUser()
            val hasPowerPack = purchaseCoordinator.hasPowerPack()

            // Power Pack owners get their discounted offering where RevenueCat has one.
            val offerings = revenueCatRepository.getOfferingsAll()
            // Falls back to the current offering when RevenueCat has no Power Pack discount
            // offering. Null offerings, a failed fetch, give null on both paths.
            val offering = if (hasPowerPack) {
                offerings?.all?.get(RevenueCatRepository.OFFER_POWERPACK_DISCOUNT) ?: offerings?.current
            } else {
                offerings?.current
            }
            // Without an offering nothing can be bought, so none of the flow screens is shown.
            if (offering == null) {
                _screen.value = Screen.OFFERINGS_UNAVAILABLE
                return@launch
            }
            _offering.value = offering

            // Order matters. Power Pack comes first, then an expired Pro purchase, then the trial.
            // For example, a Power Pack owner with an expired Pro purchase gets
            // WELCOME_BACK_POWER_PACK and never sees the trial screens.
            _screen.value = when {
                hasPowerPack -> Screen.WELCOME_BACK_POWER_PACK
                purchases.getLastExpiredProPurchase() != null -> Screen.WELCOME_BACK
                isFreeTrialAvailable(offering, user) -> Screen.FREE_TRIAL_1
                else -> Screen.PAYWALL
            }
        }
    }

    /**
     * The trial is offered once per user, and only while the yearly product has a free trial
     * phase.
     */
    private fun isFreeTrialAvailable(offering: Offering, user: User?): Boolean {
        // A missing user counts as not having used the trial.
        if (user?.wasAndroidFreeTrialUsed == true) return false
        // No yearly package in the offering means no trial.
        val yearlyPackage = revenueCatRepository.getYearlyPackage(offering) ?: return false
        return yearlyPackage.product.subscriptionOptions?.freeTrial != null
    }

    fun onContinueFromFreeTrial1() {
        _screen.value = Screen.FREE_TRIAL_2
    }

    fun onContinueFromFreeTrial2() {
        _screen.value = Screen.PAYWALL
    }

    fun onBackFromFreeTrial2() {
        _screen.value = Screen.FREE_TRIAL_1
    }

    fun onContinueFromWelcomeBack() {
        _screen.value = Screen.PAYWALL
    }

    fun onCheckoutStarted(plan: SL3AnalyticsRepo.Action.Plan) {
        sl3AnalyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutStarted(plan))
    }

    fun onCheckoutCompleted(plan: SL3AnalyticsRepo.Action.Plan) {
        // This is never reset to UNKNOWN, so once a yearly checkout completes it stays YEARLY for
        // the life of this view model.
        completedPlan = plan
        sl3AnalyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutCompleted(plan))
    }

    fun onCheckoutCancelled(plan: SL3AnalyticsRepo.Action.Plan) {
        sl3AnalyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutCancelled(plan))
    }

    fun onCheckoutFailed(plan: SL3AnalyticsRepo.Action.Plan) {
        sl3AnalyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutFailed(plan))
    }

    /**
     * Called by the paywall after a purchase, or after a restore that found Pro. The entitlements
     * are read again from RevenueCat and the stored purchases; the screen closes with RESULT_OK only
     * when Pro is really active.
     */
    fun onPurchaseCompleted() {
        viewModelScope.launch {
            _isProcessing.value = true
            try {
                // A failed refresh is only logged. The Pro check below then works on whatever
                // entitlements are already known.
                try {
                    purchaseCoordinator.refreshEntitlements()
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Unable to refresh entitlements after purchase", e)
                }
                // This marks the trial used on any yearly checkout, whether or not the trial
                // screens were shown. A fresh User is stored when none exists.
                if (completedPlan == SL3AnalyticsRepo.Action.Plan.YEARLY) {
                    val user = localDatabaseRepo.getUser() ?: User()
                    user.wasAndroidFreeTrialUsed = true
                    user.isDirty = true
                    localDatabaseRepo.insertOrUpdateUser(user)
                }
                // Without Pro no event is sent and the paywall stays open.
                if (purchaseCoordinator.hasProSubscription()) {
                    _events.trySend(Event.Finish(hasPro = true))
                }
            } finally {
                _isProcessing.value = false
            }
        }
    }

    fun onExportDataClicked(context: Context) {
        viewModelScope.launch {
            // Any failure while generating the file becomes an Error dialog, not a crash of the
            // scope.
            try {
                _events.trySend(Event.ShareCsv(generateCsvFile(context, localDatabaseRepo)))
            } catch (e: Exception) {
                // localizedMessage may be null, so the fixed text stands in.
                _events.trySend(Event.Error(e.localizedMessage ?: "Unable to export data"))
            }
        }
    }

    /**
     * Collects the account, purchase and device details that go into the support email.
     */
    fun onContactSupportClicked(context: Context) {
        viewModelScope.launch {
            val purchases = localDatabaseRepo.getAllPurchases()
            val settings = localDatabaseRepo.getSettings()
            // This picks the latest SLPRO purchase by timestamp. A purchase without a timestamp
            // counts as 0 and loses to any dated one.
            val details = getSupportDetails(
                context = context,
                lastProPurchase = purchases
                    .filter { it.what == PurchaseType.SLPRO }
                    .maxByOrNull { it.timestamp ?: 0L },
                lastPowerPackPurchase = purchases.getPowerPackPurchase(),
                numberOfWorkouts = localDatabaseRepo.getAllWorkouts().size,
                user = localDatabaseRepo.getUser(),
                survey = localDatabaseRepo.getSurvey(),
                settings = settings,
                programDefinition = settings?.workoutProgram?.let { localDatabaseRepo.getProgramDefinition(it) },
            )
            _events.trySend(Event.ContactSupport(details))
        }
    }

    /**
     * Pushes unsynced data, signs out and clears the local data, then restarts the app.
     */
    fun onSignOutConfirmed() {
        viewModelScope.launch {
            _isProcessing.value = true
            try {
                try {
                    // A RevenueCat logout failure is ignored and sign-out carries on.
                    revenueCatRepository.logOut()
                } catch (_: Exception) {
                }
                // Unsynced data is pushed before signing out, while the account can still write.
                // If this throws, nothing below runs: the user stays signed in with local data
                // intact, but RevenueCat is already logged out.
                dataSyncRepository.syncDataWithServer(
                    databaseRepository = localDatabaseRepo,
                    remoteDataRepository = remoteDataRepository,
                    syncPurchases = true,
                    signOut = true,
                )
                firebaseAuthRepository.signOut(false)
                // Local data is cleared only after the sync and the sign-out succeeded, so a
                // failure above never loses unsynced data.
                clearLocalState()
                // Restart rather than Finish, so the app starts again from the splash without the
                // old user's screens.
                _events.trySend(Event.Restart)
            } catch (e: Exception) {
                _events.trySend(Event.Error(e.localizedMessage ?: "Unable to sign out"))
            } finally {
                _isProcessing.value = false
            }
        }
    }

    /**
     * Deletes the server data and the account, clears the local data, then restarts the app. The
     * server data goes first, while the account can still reach it.
     */
    fun onDeleteAccountConfirmed() {
        viewModelScope.launch {
            _isProcessing.value = true
            try {
                try {
                    // As in sign-out, a RevenueCat logout failure does not stop the deletion.
                    revenueCatRepository.logOut()
                } catch (_: Exception) {
                }
                // If this throws, the account and local data are kept and only an Error is shown.
                dataSyncRepository.deleteServerData(
                    remoteDataRepository = remoteDataRepository,
                    revokeSignInMethods = true,
                )
                firebaseAuthRepository.signOut(true)
                clearLocalState()
                _events.trySend(Event.Restart)
            } catch (e: Exception) {
                _events.trySend(Event.Error(e.localizedMessage ?: "Unable to delete account"))
            } finally {
                _isProcessing.value = false
            }
        }
    }

    /**
     * Per-user prefs go back to their defaults before the database is wiped. The provider
     * sign-outs run last.
     */
    private suspend fun clearLocalState() {
        sl3AnalyticsRepo.resetUserContext()
        sl3SessionReplayRepo.onUserSignedOut()
        sharedPrefsRepo.setOngoingTimerInitialTime(null)
        sharedPrefsRepo.setStoredNote("")
        timerPrefsRepo.setTimerEnabled(true)
        sharedPrefsRepo.setSupportCardDismissed(false)
        sharedPrefsRepo.setPromoScreenDismissed(false)
        sharedPrefsRepo.setLastSyncTime(0L)
        localDatabaseRepo.deleteAllData()
        googleAuthProvider.signOut()
        facebookAuthProvider.signOut()
        appleAuthProvider.signOut()
        // This is read back from authRepo rather than set to false, so it reflects whatever state
        // the sign-outs left.
        _isSignedIn.value = authRepo.isSignedIn()
    }

    companion object {
        private const val LOG_TAG = "SL3GoProViewModel"
    }
}
