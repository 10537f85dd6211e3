/*
 * Drives a subscription paywall. It first picks the opening screen synchronously from pro and
 * power pack status, free trial availability, purchase history and workout history. A coroutine
 * then loads purchase history, workout counts and RevenueCat offering prices. The UI reads lasting
 * state through StateFlows and one-shot events (navigation, error text, export Uri, finish)
 * through buffered SharedFlows. Purchase clicks depend on the packages the init coroutine stores:
 * each starts a RevenueCat purchase and passes the result to handlePurchaseResult, which redeems
 * purchases, refreshes entitlements and signals finish once a pro subscription shows up.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.SubscriptionOption
import com.belvaro.app.compose.data.util.moveDayBy
import com.belvaro.app.compose.data.util.today
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.revenuecat.getMonthlyPackage
import com.belvaro.app.revenuecat.getOfferings
import com.belvaro.app.revenuecat.getPowerPackPricingPhases
import com.belvaro.app.revenuecat.getQuarterlyPackage
import com.belvaro.app.revenuecat.getYearlySubscriptionOption
import com.belvaro.app.revenuecat.isYearlyFreeTrialAvailable
import com.belvaro.app.belvaro2.util.datamodels.getLastExpiredProPurchase
import com.belvaro.app.belvaro2.util.datamodels.getNumberOfWorkoutsWithStartYear
import com.belvaro.app.belvaro2.util.datamodels.getPowerPackPurchase
import com.belvaro.app.belvaro2.util.datamodels.priceDiffFormatted
import com.belvaro.app.core2.api.csv.generateCsvFile
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.feature.FeatureRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

/**
 * ViewModel for the Subscriptions Activity
 * Handles RevenueCat-powered billing flows and manages subscription state
 */
class SubscriptionsViewModel(
    private val featureRepository: FeatureRepository,
    internal val databaseRepository: DatabaseRepository,
    private val purchaseRepository: FirebasePurchaseRepository,
    private val revenueCatRepository: RevenueCatRepository,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val analyticsRepo: SL3AnalyticsRepo
) : ViewModel(), KoinComponent {
    /**
     * Represents different billing flow types that can be requested
     */
    enum class BillingFlowType {
        /**
         * Each value maps to an analytics plan through toAnalyticsPlan; MONTHLY and QUARTERLY buy
         * a Package while YEARLY buys a SubscriptionOption.
         */
        MONTHLY, QUARTERLY, YEARLY
    }

    /**
     * Represents different destinations the paywall can navigate to
     */
    enum class Destination {
        /**
         * startDestination picks the first of these screens, and the click handlers then emit
         * later ones through destinationFlow, for example FREE_TRIAL_1 leads to FREE_TRIAL_2 and
         * that leads to OFFERS.
         */
        SUBS_IMPORTANT_UPDATE,
        SUBS_QA,
        SUBS_FREE_TRIAL_1,
        SUBS_FREE_TRIAL_2,
        SUBS_OFFERS,
        SUBS_MANAGE,
    }

    /**
     * Filled only by the init coroutine once offerings load; until then, or when the offering
     * lacks that plan, the matching purchase click shows an error instead of buying.
     */
    private var monthlyPackage: Package? = null
    private var quarterlyPackage: Package? = null
    private var yearlyPackage: Package? = null
    /**
     * The yearly purchase uses this option rather than yearlyPackage; it is chosen from the
     * offering using the power pack and trial state.
     */
    private var yearlySubscriptionOption: SubscriptionOption? = null
    /**
     * Set by each purchase click just before its coroutine starts, so it keeps the last plan
     * requested even after that purchase ends or fails.
     */
    var pendingFlow: BillingFlowType? = null
    var isMandatory: Boolean = false

    // UI state
    private val _allPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    /**
     * Published twice by init: first the stored purchases, then a fresh database read after redeem
     * and entitlement refresh.
     */
    val allPurchases: StateFlow<List<Purchase>> = _allPurchases.asStateFlow()

    private val _userHadPaywallIntroductionScreen = MutableStateFlow(false)
    /**
     * Becomes true only when resolveStartDestination picks SUBS_IMPORTANT_UPDATE.
     */
    val userHadPaywallIntroductionScreen: StateFlow<Boolean> = _userHadPaywallIntroductionScreen.asStateFlow()

    private val _eligibleForFreeTrial = MutableStateFlow(false)
    val eligibleForFreeTrial: StateFlow<Boolean> = _eligibleForFreeTrial.asStateFlow()

    private val _eligibleForPowerPackOffer = MutableStateFlow(false)
    val eligibleForPowerPackOffer: StateFlow<Boolean> = _eligibleForPowerPackOffer.asStateFlow()

    private val _lastExpiredProSubscription = MutableStateFlow<Purchase?>(null)
    val lastExpiredProSubscription: StateFlow<Purchase?> = _lastExpiredProSubscription.asStateFlow()

    private val _lastPowerPackSubscription = MutableStateFlow<Purchase?>(null)
    val lastPowerPackSubscription: StateFlow<Purchase?> = _lastPowerPackSubscription.asStateFlow()

    private val _numberOfWorkoutsSinceYear = MutableStateFlow<Pair<Int, Int>?>(null)
    /**
     * Null until the init coroutine computes it from all stored workouts.
     */
    val numberOfWorkoutsSinceYear: StateFlow<Pair<Int, Int>?> = _numberOfWorkoutsSinceYear.asStateFlow()

    // Price information from Play Store / RevenueCat
    private val _yearlyPrice = MutableStateFlow("$59.99")
    /**
     * Starts as a fixed fallback string and is replaced only when the offering has a yearly
     * package with a formatted price; the quarterly and monthly prices below work the same way.
     */
    val yearlyPrice: StateFlow<String> = _yearlyPrice.asStateFlow()

    private val _quarterlyPrice = MutableStateFlow("$9.99")
    val quarterlyPrice: StateFlow<String> = _quarterlyPrice.asStateFlow()

    private val _monthlyPrice = MutableStateFlow("$11.99")
    val monthlyPrice: StateFlow<String> = _monthlyPrice.asStateFlow()

    private val _discountPriceDiff = MutableStateFlow<String?>(null)
    /**
     * Stays null unless the user has a power pack, has not used the trial, and the offering yields
     * power pack pricing phases.
     */
    val discountPriceDiff: StateFlow<String?> = _discountPriceDiff.asStateFlow()

    // Dialog states
    private val _showRedeemingPurchasesDialog = MutableStateFlow(false)
    /**
     * Raised for the whole redeem and refresh step after a successful purchase and lowered in a
     * finally block, so it closes even when that step throws.
     */
    val showRedeemingPurchasesDialog: StateFlow<Boolean> = _showRedeemingPurchasesDialog.asStateFlow()

    private val _errorDialogFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * One-shot event with no replay and one buffer slot, so tryEmit never suspends. A message sent
     * while nobody collects is lost, and a second one sent while the slot is still full is
     * dropped. The destination, export and finish flows below behave the same way.
     */
    val errorDialogFlow: SharedFlow<String> = _errorDialogFlow.asSharedFlow()

    // Destination to navigate to
    private val _destinationFlow = MutableSharedFlow<Destination>(extraBufferCapacity = 1)
    val destinationFlow: SharedFlow<Destination> = _destinationFlow.asSharedFlow()

    // Export data flow
    internal val _exportDataFlow = MutableSharedFlow<Uri>(extraBufferCapacity = 1)
    val exportDataFlow: SharedFlow<Uri> = _exportDataFlow.asSharedFlow()

    // Finish activity flow
    private val _finishFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val finishFlow: SharedFlow<Unit> = _finishFlow.asSharedFlow()

    // Start destination is resolved synchronously on creation
    val startDestination: Destination = runBlocking {
        // Runs during construction, before init, and blocks the constructing thread until every
        // lookup in resolveStartDestination returns. It writes _userHadPaywallIntroductionScreen,
        // which works only because that flow is declared above this property; declared below, it
        // would still be uninitialized here.
        resolveStartDestination()
    }

    init {
        // Load initial data
        viewModelScope.launch {
            // Purchases, workouts and user are read once and reused for every value set below, so
            // changes made after this point show up only through the later re-read of purchases.
            val purchases = databaseRepository.getAllPurchases()
            val workouts = databaseRepository.getAllWorkouts()
            val user = databaseRepository.getUser()
            val wasFreeTrialUsed = user?.wasAndroidFreeTrialUsed ?: false

            // Check free trial status
            _eligibleForFreeTrial.value = revenueCatRepository.isYearlyFreeTrialAvailable(wasFreeTrialUsed)
            // Power pack offer eligibility simply mirrors hasPowerPack.
            _eligibleForPowerPackOffer.value = featureRepository.hasPowerPack()

            // Load subscription history
            _lastExpiredProSubscription.value = purchases.getLastExpiredProPurchase()
            _lastPowerPackSubscription.value = purchases.getPowerPackPurchase()
            _numberOfWorkoutsSinceYear.value = workouts.getNumberOfWorkoutsWithStartYear()

            // Load price information from RevenueCat offerings
            val offering = revenueCatRepository.getOfferings()
            // When no offering comes back, the packages and the yearly option stay null and the
            // prices keep their fallback strings.
            offering?.let { currentOffering ->
                yearlyPackage = revenueCatRepository.getYearlyPackage(currentOffering)
                quarterlyPackage = revenueCatRepository.getQuarterlyPackage(currentOffering)
                monthlyPackage = revenueCatRepository.getMonthlyPackage(currentOffering)

                // Update prices using formatted strings from Package
                yearlyPackage?.product?.price?.formatted?.let { _yearlyPrice.value = it }
                quarterlyPackage?.product?.price?.formatted?.let { _quarterlyPrice.value = it }
                monthlyPackage?.product?.price?.formatted?.let { _monthlyPrice.value = it }

                // Get yearly subscription option for purchasing
                yearlySubscriptionOption = revenueCatRepository.getYearlySubscriptionOption(
                    currentOffering,
                    hasPowerPack = featureRepository.hasPowerPack(),
                    wasEligibleForRegularPurchase = wasFreeTrialUsed
                )

                // Get power pack pricing for discount calculation
                if (featureRepository.hasPowerPack() && !wasFreeTrialUsed) {
                    // Only users with a power pack who have not used the trial get a discount
                    // figure; priceDiffFormatted receives the discounted price first and the
                    // original second.
                    val powerPackPrices = revenueCatRepository.getPowerPackPricingPhases(currentOffering)
                    powerPackPrices?.let { (originalPrice, discountedPrice) ->
                        val diff = priceDiffFormatted(discountedPrice, originalPrice)
                        _discountPriceDiff.value = diff
                    }
                }
            }

            // Published before redeeming, so the UI has purchase history even while redeem and
            // refresh are still running.
            _allPurchases.value = purchases

            // Redeem purchases and refresh entitlements
            try {
                // Any exception is swallowed so refreshEntitlements still runs, and the second
                // purchases read then reflects whatever the redeem managed to store.
                purchaseRepository.redeemUserPurchases()
            } catch (e: Exception) {
                // Ignored; entitlements are refreshed below
            }

            purchaseCoordinator.refreshEntitlements()
            _allPurchases.value = databaseRepository.getAllPurchases()
        }
    }

    /**
     * Handle purchase result from RevenueCat
     */
    private suspend fun handlePurchaseResult(result: RevenueCatRepository.PurchaseResult, flowType: BillingFlowType) {
        // Called from each purchase coroutine after RevenueCat returns. Success redeems and
        // refreshes; error and cancel only log analytics, and error also shows a message.
        when (result) {
            is RevenueCatRepository.PurchaseResult.Success -> {
                // tryEmit on a StateFlow just sets its value, so the dialog shows before the
                // suspending calls below start.
                _showRedeemingPurchasesDialog.tryEmit(true)
                try {
                    // Redeem purchases and get updated entitlements with error handling
                    try {
                        purchaseRepository.redeemUserPurchases()
                    } catch (e: Exception) {
                        // Ignored; entitlements are refreshed below
                    }

                    purchaseCoordinator.refreshEntitlements()

                    // Track successful purchase
                    if (featureRepository.hasProSubscription()) {
                        // Analytics, the trial flag and finish happen only if the refreshed
                        // entitlements report a pro subscription; otherwise the dialog closes with
                        // no error and the paywall stays open.
                        analyticsRepo.logActionPerformed(
                            SL3AnalyticsRepo.Action.PaywallCheckoutCompleted(flowType.toAnalyticsPlan())
                        )

                        // Mark trial as used after a yearly purchase
                        if (flowType == BillingFlowType.YEARLY) {
                            // A new User() is saved when none is stored, so the flag is recorded
                            // either way, and later trial checks then pass wasFreeTrialUsed as
                            // true.
                            val user = databaseRepository.getUser() ?: User()
                            user.wasAndroidFreeTrialUsed = true
                            user.isDirty = true
                            databaseRepository.insertOrUpdateUser(user)
                        }

                        _finishFlow.tryEmit(Unit)
                    }
                } catch (e: Exception) {
                    // Catches failures from refresh, analytics or the user update; if the
                    // exception has no message, the text shows "null".
                    _errorDialogFlow.tryEmit("Failed to process purchase: ${e.message}")
                } finally {
                    _showRedeemingPurchasesDialog.tryEmit(false)
                }
            }

            is RevenueCatRepository.PurchaseResult.Error -> {
                analyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutFailed(flowType.toAnalyticsPlan()))
                _errorDialogFlow.tryEmit("Purchase failed: ${result.message}")
            }

            is RevenueCatRepository.PurchaseResult.Cancelled -> {
                // A cancel only logs analytics and shows nothing.
                analyticsRepo.logActionPerformed(SL3AnalyticsRepo.Action.PaywallCheckoutCancelled(flowType.toAnalyticsPlan()))
                // User cancelled
            }
        }
    }

    /**
     * Decides whether a user who already has workouts should see SUBS_IMPORTANT_UPDATE instead of
     * going straight to offers.
     */
    private suspend fun isUserCurrentWithDataButInactive(): Boolean {
        val allWorkouts = databaseRepository.getAllWorkouts()
        // A null start counts as 0, so an undated workout is picked only when no workout has a
        // start above 0.
        val lastWorkout = allWorkouts.maxByOrNull { it.start ?: 0L }
        val lastHadWorkoutLessThan1MonthAgo = lastWorkout?.let {
            moveDayBy(it.start ?: Long.MAX_VALUE, 30) > today()
        } ?: false
        // Returns true when there are no workouts, or when moveDayBy(start, 30) of the latest
        // workout is not after today().
        return !lastHadWorkoutLessThan1MonthAgo
    }

    /**
     * Decision order: pro goes to manage; users off the hard paywall go to the update screen or
     * offers; hard-paywall users with a power pack or an expired pro purchase see the update
     * screen if a trial is available; all others see trial screen one if a trial is available,
     * else offers.
     */
    private suspend fun resolveStartDestination(): Destination {
        val hasProSubscription = featureRepository.hasProSubscription()
        val hasPowerPack = featureRepository.hasPowerPack()
        val user = databaseRepository.getUser()
        val wasFreeTrialUsed = user?.wasAndroidFreeTrialUsed ?: false
        val isFreeTrialAvailable = revenueCatRepository.isYearlyFreeTrialAvailable(wasFreeTrialUsed)

        // Pro subscribers return before the paywall screen-view event is logged.
        if (hasProSubscription) return Destination.SUBS_MANAGE

        analyticsRepo.logScreenViewed(SL3AnalyticsRepo.Screen.PAYWALL)

        // Off the hard paywall means at least one workout exists and receivedHardPaywall is false;
        // the result then rests only on workout recency, not on trial availability.
        if (!shouldUserGetHarPaywall()) {
            return if (isUserCurrentWithDataButInactive()) {
                _userHadPaywallIntroductionScreen.value = true
                Destination.SUBS_IMPORTANT_UPDATE
            }
            else Destination.SUBS_OFFERS
        }

        return if (hasPowerPack || userHasExpiredSubscriptions()) {
            if (isFreeTrialAvailable) {
                _userHadPaywallIntroductionScreen.value = true
                Destination.SUBS_IMPORTANT_UPDATE
            }
            else {
                // This branch is reached only when isFreeTrialAvailable is false, so it yields
                // SUBS_OFFERS.
                if (isFreeTrialAvailable) Destination.SUBS_FREE_TRIAL_1
                else Destination.SUBS_OFFERS
            }
        } else {
            if (isFreeTrialAvailable) Destination.SUBS_FREE_TRIAL_1
            else Destination.SUBS_OFFERS
        }
    }

    /**
     * True when the user flag receivedHardPaywall is set or no workout exists; a missing user
     * counts as not flagged.
     */
    private suspend fun shouldUserGetHarPaywall(): Boolean {
        val user = databaseRepository.getUser()
        val receivedHardPaywall = user?.receivedHardPaywall ?: false
        val allWorkouts = databaseRepository.getAllWorkouts()
        val lastWorkout = allWorkouts.maxByOrNull { it.start ?: 0L }
        return receivedHardPaywall || (lastWorkout == null)
    }


    /**
     * Declared on the nullable type so a null flow maps to UNKNOWN rather than needing a check at
     * each call.
     */
    private fun BillingFlowType?.toAnalyticsPlan(): SL3AnalyticsRepo.Action.Plan = when (this) {
        null -> SL3AnalyticsRepo.Action.Plan.UNKNOWN
        BillingFlowType.MONTHLY -> SL3AnalyticsRepo.Action.Plan.MONTHLY
        BillingFlowType.QUARTERLY -> SL3AnalyticsRepo.Action.Plan.QUARTERLY
        BillingFlowType.YEARLY -> SL3AnalyticsRepo.Action.Plan.YEARLY
    }

    /**
     * Reads purchases from the database itself because it runs inside startDestination, before the
     * init coroutine has loaded any snapshot.
     */
    private suspend fun userHasExpiredSubscriptions(): Boolean {
        val purchases = databaseRepository.getAllPurchases()
        val lastExpiredPro = purchases.getLastExpiredProPurchase()
        return lastExpiredPro != null
    }

    /**
     * Trial screen one always leads to trial screen two, and trial screen two always leads to
     * offers.
     */
    fun onClickContinueInFreeTrial1() {
        viewModelScope.launch {
            _destinationFlow.tryEmit(Destination.SUBS_FREE_TRIAL_2)
        }
    }

    fun onClickContinueInFreeTrial2() {
        viewModelScope.launch {
            _destinationFlow.tryEmit(Destination.SUBS_OFFERS)
        }
    }

    /**
     * Checks trial availability again at click time instead of reading eligibleForFreeTrial, then
     * routes to the first trial screen or to offers.
     */
    fun onClickContinueInImportantUpdate() {
        viewModelScope.launch {
            val user = databaseRepository.getUser()
            val wasFreeTrialUsed = user?.wasAndroidFreeTrialUsed ?: false
            val isFreeTrialAvailable = revenueCatRepository.isYearlyFreeTrialAvailable(wasFreeTrialUsed)

            if (isFreeTrialAvailable) {
                _destinationFlow.tryEmit(Destination.SUBS_FREE_TRIAL_1)
            }
            else {
                _destinationFlow.tryEmit(Destination.SUBS_OFFERS)
            }
        }
    }

    /**
     * Emits without a coroutine, which works because tryEmit does not suspend.
     */
    fun onClickMoreInfo() {
        _destinationFlow.tryEmit(Destination.SUBS_QA)
    }

    /**
     * If the package has not loaded, only an error is shown: no analytics, no pendingFlow change
     * and no purchase. Otherwise the coroutine logs checkout start, waits for RevenueCat, and
     * hands the result on; being in viewModelScope, it is cancelled if the ViewModel is cleared.
     */
    fun onClickRequestMonthlyFlow(activity: Activity) {
        val pkg = monthlyPackage ?: run {
            _errorDialogFlow.tryEmit("Monthly subscription not available. Please try again.")
            return
        }
        pendingFlow = BillingFlowType.MONTHLY
        viewModelScope.launch {
            analyticsRepo.logActionPerformed(
                SL3AnalyticsRepo.Action.PaywallCheckoutStarted(
                    BillingFlowType.MONTHLY.toAnalyticsPlan()
                )
            )
            val result = revenueCatRepository.purchase(activity, pkg)
            handlePurchaseResult(result, BillingFlowType.MONTHLY)
        }
    }

    /**
     * Same steps as the monthly flow, using the quarterly package.
     */
    fun onClickRequestQuarterlyFlow(activity: Activity) {
        val pkg = quarterlyPackage ?: run {
            _errorDialogFlow.tryEmit("Quarterly subscription not available. Please try again.")
            return
        }
        pendingFlow = BillingFlowType.QUARTERLY
        viewModelScope.launch {
            analyticsRepo.logActionPerformed(
                SL3AnalyticsRepo.Action.PaywallCheckoutStarted(
                    BillingFlowType.QUARTERLY.toAnalyticsPlan()
                )
            )
            val result = revenueCatRepository.purchase(activity, pkg)
            handlePurchaseResult(result, BillingFlowType.QUARTERLY)
        }
    }

    /**
     * Same steps as the monthly flow, but RevenueCat is given the yearly SubscriptionOption, and a
     * successful yearly purchase also sets the trial-used flag.
     */
    fun onClickRequestYearlyFlow(activity: Activity) {
        val subOption = yearlySubscriptionOption ?: run {
            _errorDialogFlow.tryEmit("Yearly subscription not available. Please try again.")
            return
        }
        pendingFlow = BillingFlowType.YEARLY
        viewModelScope.launch {
            analyticsRepo.logActionPerformed(
                SL3AnalyticsRepo.Action.PaywallCheckoutStarted(
                    BillingFlowType.YEARLY.toAnalyticsPlan()
                )
            )
            val result = revenueCatRepository.purchase(activity, subOption)
            handlePurchaseResult(result, BillingFlowType.YEARLY)
        }
    }

    /**
     * Builds the CSV from the database in viewModelScope, then hands its Uri to the UI through
     * exportDataFlow.
     */
    fun onExportDataClicked(context: Context) {
        viewModelScope.launch {
            val uri = generateCsvFile(context, databaseRepository)
            _exportDataFlow.tryEmit(uri)
        }
    }

}
