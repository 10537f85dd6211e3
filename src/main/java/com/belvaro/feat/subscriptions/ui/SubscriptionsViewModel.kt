/*
 * Drives a subscriptions screen by joining store prices and billing flows from the Play billing
 * repository with the user's purchases from the Firebase repository. Construction registers a
 * billing error callback and loads the three prices. Each resume reads stored purchases and also
 * redeems purchases; both results go through emitPurchasesToUi, which splits subscriptions from
 * power packs, picks the subscription to show and builds the upgrade offers. Button handlers
 * either start a billing flow for one duration or call the host-supplied navigation, and clearing
 * the model ends the billing connection.
 */
package com.belvaro.feat.subscriptions.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.feat.subscriptions.model.SubscriptionPurchaseOffer
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo as GooglePlayPurchaseRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class SubscriptionsViewModel(
    private val googlePlayPurchaseRepository: GooglePlayPurchaseRepository,
    private val firebasePurchaseRepository: FirebasePurchaseRepository,
    private val featureRepository: FeatureRepository
) : ViewModel(), KoinComponent {

    /**
     * Set by the host screen; while it is null, the navigation handlers do nothing.
     */
    var navigation: Navigation? = null

    private val _lastActiveSubscriptionPurchaseLiveData = MutableLiveData<Purchase>()
    val lastActiveSubscriptionPurchaseLiveData: LiveData<Purchase> = _lastActiveSubscriptionPurchaseLiveData

    private val _activePowerPackPurchaseLiveData = MutableLiveData<Purchase>()
    val activePowerPackPurchaseLiveData: LiveData<Purchase> = _activePowerPackPurchaseLiveData

    private val _subscriptionPurchaseOffersLiveData =
        MutableLiveData<List<SubscriptionPurchaseOffer>>()
    val subscriptionPurchaseOffersLiveData: LiveData<List<SubscriptionPurchaseOffer>> =
        _subscriptionPurchaseOffersLiveData

    private val _showRedeemingDisclaimer =
        MutableLiveData<Boolean>()
    val showRedeemingDisclaimer: LiveData<Boolean> = _showRedeemingDisclaimer

    private val _billingClientErrorLiveData: MutableLiveData<String> = MutableLiveData()
    val billingClientErrorLiveData: LiveData<String> = _billingClientErrorLiveData

    /**
     * These defaults stay visible until the init coroutine posts a store price, and stay for good
     * for any duration whose price lookup returns null.
     */
    private val _yearlyPriceLiveData: MutableLiveData<String> = MutableLiveData("$29.99")
    val yearlyPriceLiveData: LiveData<String> = _yearlyPriceLiveData

    private val _lifetimePriceLiveData: MutableLiveData<String> = MutableLiveData("$99.99")
    val lifetimePriceLiveData: LiveData<String> = _lifetimePriceLiveData

    private val _monthlyPriceLiveData: MutableLiveData<String> = MutableLiveData("$4.99")
    val monthlyPriceLiveData: LiveData<String> = _monthlyPriceLiveData

    init {
        // Billing flow errors arrive through this callback and are posted, so they may come from
        // any thread.
        googlePlayPurchaseRepository.setOnBillingFlowError {
            _billingClientErrorLiveData.postValue(it)
        }
        // The three lookups run one after another in a single coroutine, so a slow yearly lookup
        // also delays the monthly and lifetime prices.
        viewModelScope.launch {
            val yearlyPrice = googlePlayPurchaseRepository.getOriginalPrice(
                GooglePlayPurchaseRepository.BillingFlowType.YEARLY
            )
            if (yearlyPrice != null) {
                _yearlyPriceLiveData.postValue(yearlyPrice)
            }

            val monthlyPrice = googlePlayPurchaseRepository.getOriginalPrice(
                GooglePlayPurchaseRepository.BillingFlowType.MONTHLY
            )
            if (monthlyPrice != null) {
                _monthlyPriceLiveData.postValue(monthlyPrice)
            }

            val lifetimePrice = googlePlayPurchaseRepository.getOriginalPrice(
                GooglePlayPurchaseRepository.BillingFlowType.LIFETIME
            )
            if (lifetimePrice != null) {
                _lifetimePriceLiveData.postValue(lifetimePrice)
            }
        }
    }

    /**
     * Generates offers for user to upgrade to for sub purchases, it is based on
     * user active subscriptions (if any).
     */
    private fun generateAvailableSubscriptionOffers(subscriptionPurchases: List<Purchase>): List<SubscriptionPurchaseOffer> {

        // Find highest purchase
        val highestPurchase = subscriptionPurchases.maxByOrNull {
            // Lifetime offers will have highest priority
            if (skuToSubscriptionDuration(it.sku) == SubscriptionDuration.LIFETIME) {
                // A lifetime purchase always wins the max, even over purchases that expire later.
                return@maxByOrNull Long.MAX_VALUE
            }
            // A purchase with no expiry ranks below all dated ones here. For monthly expiring at
            // 1000 and yearly expiring at 2000, the yearly purchase is the highest.
            it.expires ?: Long.MIN_VALUE
        }

        // User purchased none, return all
        if (highestPurchase == null) {
            // Reached only for an empty list, because maxByOrNull returns null only when there is
            // nothing to compare.
            return listOf(
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.YEARLY,
                    SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                ),
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.LIFETIME,
                    SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                ),
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.MONTHLY,
                    SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                )
            )
        }

        // A duration gets REACTIVATE if any purchase in the list, active or not, maps to it. For
        // past monthly and yearly purchases this gives YEARLY REACTIVATE, LIFETIME UPGRADE and
        // MONTHLY REACTIVATE.
        fun returnAllPossibleUpgrades(): List<SubscriptionPurchaseOffer> {
            val allSubDurations = subscriptionPurchases.map {
                skuToSubscriptionDuration(it.sku)
            }
            return listOf(
                // Durations bought before are offered as reactivation, the rest as upgrade
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.YEARLY, if (allSubDurations.contains(
                            SubscriptionDuration.YEARLY
                        )
                    ) SubscriptionPurchaseOffer.UpgradeType.REACTIVATE else SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                ),
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.LIFETIME, if (allSubDurations.contains(
                            SubscriptionDuration.LIFETIME
                        )
                    ) SubscriptionPurchaseOffer.UpgradeType.REACTIVATE else SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                ),
                SubscriptionPurchaseOffer(
                    SubscriptionDuration.MONTHLY, if (allSubDurations.contains(
                            SubscriptionDuration.MONTHLY
                        )
                    ) SubscriptionPurchaseOffer.UpgradeType.REACTIVATE else SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                )
            )
        }

        // If not active, return all (REACTIVATE if past had this type of purchase)
        if (!highestPurchase.isActive()) {
            // Only the highest purchase is checked for activity, so an active lower-ranked
            // purchase does not change this branch.
            return returnAllPossibleUpgrades()
        }

        // Build based on highest based on these rules
        return when (skuToSubscriptionDuration(highestPurchase.sku)) {
            // An active monthly or quarterly purchase gets only the longer durations, all as
            // UPGRADE, with no reactivation check.
            SubscriptionDuration.MONTHLY,
            SubscriptionDuration.QUARTERLY -> {
                // Want to upgrade to yearly and lifetime
                listOf(
                    SubscriptionPurchaseOffer(
                        SubscriptionDuration.YEARLY,
                        SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                    ),
                    SubscriptionPurchaseOffer(
                        SubscriptionDuration.LIFETIME,
                        SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                    )
                )
            }
            SubscriptionDuration.YEARLY -> {
                // Want to upgrade to lifetime only
                listOf(
                    SubscriptionPurchaseOffer(
                        SubscriptionDuration.LIFETIME,
                        SubscriptionPurchaseOffer.UpgradeType.UPGRADE
                    )
                )
            }
            // An active lifetime purchase yields an empty list, so observers receive no offers at
            // all.
            SubscriptionDuration.LIFETIME -> {
                // No possible upgrades
                listOf()
            }
            else -> {
                // Unknown duration, offer everything
                returnAllPossibleUpgrades()
            }
        }
    }

    /**
     * Posts whatever is already stored for the user, without redeeming anything.
     */
    private fun emitLocalPurchasesToUi() {
        viewModelScope.launch {
            emitPurchasesToUi(firebasePurchaseRepository.getUserPurchases())
        }
    }

    /**
     * Runs in its own coroutine beside the local read, so the two emissions can finish in either
     * order and the later one sets the final UI values.
     */
    private fun emitRedeemedPurchasesToUi() {
        viewModelScope.launch {
            // The disclaimer shows only while the redeem call is suspended and is cleared once its
            // purchases are posted.
            _showRedeemingDisclaimer.postValue(true)
            emitPurchasesToUi(firebasePurchaseRepository.redeemUserPurchases())
            _showRedeemingDisclaimer.postValue(false)
        }
    }

    /**
     * Purchases of type SLPRO count as subscriptions; every other type counts as a power pack.
     */
    private fun emitPurchasesToUi(purchases: List<Purchase>) {
        val subscriptionPurchases = purchases.filter {
            it.what == PurchaseType.SLPRO
        }
        val powerPackPurchases = purchases.filter {
            it.what != PurchaseType.SLPRO
        }
        // If there are several purchases with the same top key, maxByOrNull keeps the first one in
        // list order.
        subscriptionPurchases.maxByOrNull { purchase ->
            // Lifetime offers will have highest priority
            if (skuToSubscriptionDuration(purchase.sku) == SubscriptionDuration.LIFETIME) {
                return@maxByOrNull Long.MAX_VALUE
            }
            // Here a missing expiry counts as the latest possible date. The offer builder instead
            // ranks it lowest, so the two can pick different purchases.
            purchase.expires ?: Long.MAX_VALUE
        }?.run {
            // Posted only when a subscription exists, so with none the previously shown purchase
            // stays.
            _lastActiveSubscriptionPurchaseLiveData.postValue(this)
        }
        // Unlike the subscription, this posts null when there are no power packs, which clears any
        // earlier value.
        _activePowerPackPurchaseLiveData.postValue(powerPackPurchases.firstOrNull())
        // The full subscription list is passed on, not just the chosen purchase, because the offer
        // builder also needs past durations to decide on REACTIVATE.
        val availableOffers = generateAvailableSubscriptionOffers(subscriptionPurchases)
        _subscriptionPurchaseOffersLiveData.postValue(availableOffers)
    }

    /**
     * Called on each resume so that purchases made elsewhere, for example in the billing flow,
     * show up when the screen returns.
     */
    fun onActivityResumed() {
        emitLocalPurchasesToUi()
        emitRedeemedPurchasesToUi()
    }

    /**
     * If the feature repository already reports a power pack, the press does nothing.
     */
    fun onSlSubscriptionPressed() {
        if (!featureRepository.hasPowerPack()) {
            navigation?.goToGoProActivity()
        }
    }

    /**
     * The activity is passed on to start the store's purchase UI; the result is not handled here
     * and shows up on the next resume.
     */
    fun onLifetimeOfferPressed(activity: Activity) {
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                GooglePlayPurchaseRepository.BillingFlowType.LIFETIME
            )
        }
    }

    fun onYearlyOfferPressed(activity: Activity) {
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                GooglePlayPurchaseRepository.BillingFlowType.YEARLY
            )
        }
    }

    fun onMonthlyOfferPressed(activity: Activity) {
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                GooglePlayPurchaseRepository.BillingFlowType.MONTHLY
            )
        }
    }

    /**
     * Opening subscription management is left entirely to the host's navigation.
     */
    fun onManageSubscriptionsPressed() {
        navigation?.goToManageSubscriptions()
    }

    /** Ends the connection to the billing client. */
    override fun onCleared() {
        // Ending the connection here ties the billing client's lifetime to this ViewModel's.
        super.onCleared()
        googlePlayPurchaseRepository.endConnectionToBillingClient()
    }

    /**
     * Implemented by the host so that the ViewModel starts screens without holding an Activity
     * reference.
     */
    interface Navigation {
        fun goToGoProActivity()
        fun goToManageSubscriptions()
    }
}
