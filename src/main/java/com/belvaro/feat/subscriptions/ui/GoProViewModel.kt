/*
 * Backs a subscription purchase screen: it shows store prices, starts Google Play billing flows,
 * and on each resume decides whether the screen should close. Every purchase or restore button
 * sets restorePurchasePending, so the next onActivityResumed redeems purchases, reports the
 * outcome by toast and clears the flag. The screen must assign navigation; while it is null, all
 * navigation calls are skipped. Billing errors arrive through a callback registered in init and
 * are forwarded to billingClientErrorLiveData.
 */
package com.belvaro.feat.subscriptions.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo as GooglePlayPurchaseRepository

import org.koin.core.component.KoinComponent

import kotlinx.coroutines.launch

class GoProViewModel(
    private val databaseRepository: DatabaseRepository,
    private val firebasePurchaseRepository: FirebasePurchaseRepository,
    private val googlePlayPurchaseRepository: GooglePlayPurchaseRepository,
    private val featureRepository: FeatureRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    var navigation: Navigation? = null
    /**
     * Set to true by every purchase and restore action; read and reset only inside the
     * onActivityResumed coroutine.
     */
    private var restorePurchasePending: Boolean = false

    private val _billingClientErrorLiveData = MutableLiveData<String>()

    val billingClientErrorLiveData: LiveData<String>
        get() = _billingClientErrorLiveData

    /**
     * This default price stays visible until getOriginalPrice in init returns a non-null value; a
     * null result keeps the default.
     */
    private val _yearlyPriceLiveData = MutableLiveData<String>("$29.99")
    val yearlyPriceLiveData: LiveData<String> = _yearlyPriceLiveData

    private val _lifetimePriceLiveData = MutableLiveData<String>("$99.99")
    val lifetimePriceLiveData: LiveData<String> = _lifetimePriceLiveData

    private val _monthlyPriceLiveData = MutableLiveData<String>("$4.99")
    val monthlyPriceLiveData: LiveData<String> = _monthlyPriceLiveData

    fun onActivityResumed() {
        viewModelScope.launch {
            // Redeeming runs before the feature checks so that they can see purchases restored in
            // this pass.
            if (restorePurchasePending) {
                navigation?.showToastMessage("Restoring...")
                firebasePurchaseRepository.redeemUserPurchases()
            }

            when {
                featureRepository.hasProSubscription() -> {
                    if (restorePurchasePending) {
                        navigation?.showToastMessage("Purchases restored. Pro subscription found.")
                    }
                    navigation?.finish()
                }
                featureRepository.hasPowerPack() -> {
                    if (restorePurchasePending) {
                        navigation?.showToastMessage("Purchases restored. Power pack found.")
                    }
                }
                // This branch is reached only when no Pro or power pack was found after a pending
                // restore or purchase.
                restorePurchasePending -> {
                    navigation?.showToastMessage("Unable to restore purchases. You either don't have any purchases synced from before, or you're not signed it to PlayStore.")
                }
                else -> {
                }
            }
            // Reset after the checks so that one resume consumes the flag. Later plain resumes
            // then stay silent.
            restorePurchasePending = false
        }

    }

    fun onActivityClosed() {
        sharedPrefsRepository.setPromoScreenDismissed(true)
    }

    init {
        // postValue can be called from any thread, so the error callback does not need to run on
        // the main thread.
        googlePlayPurchaseRepository.setOnBillingFlowError { errorMessage ->
            _billingClientErrorLiveData.postValue(errorMessage)
        }
        // The three prices are fetched one after another in a single coroutine. Each non-null
        // result replaces only its own default.
        viewModelScope.launch {
            googlePlayPurchaseRepository.getOriginalPrice(GooglePlayPurchaseRepository.BillingFlowType.YEARLY)?.let {
                _yearlyPriceLiveData.postValue(it)
            }
            googlePlayPurchaseRepository.getOriginalPrice(GooglePlayPurchaseRepository.BillingFlowType.MONTHLY)?.let {
                _monthlyPriceLiveData.postValue(it)
            }
            googlePlayPurchaseRepository.getOriginalPrice(GooglePlayPurchaseRepository.BillingFlowType.LIFETIME)?.let {
                _lifetimePriceLiveData.postValue(it)
            }
        }
    }

    /**
     * Uses the same YEARLY flow as onStartYearlyPressed. Any trial comes from the store offer, not
     * from a separate flow type.
     */
    fun onStartFreeTrialPressed(activity: GoProActivity) {
        // Set before the flow starts, so the resume after the Play dialog closes redeems and
        // reports the result.
        restorePurchasePending = true
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                type = GooglePlayPurchaseRepository.BillingFlowType.YEARLY
            )
        }
    }

    fun onStartLifetimePressed(activity: GoProActivity) {
        restorePurchasePending = true
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                type = GooglePlayPurchaseRepository.BillingFlowType.LIFETIME
            )
        }
    }

    fun onStartMonthlyPressed(activity: GoProActivity) {
        restorePurchasePending = true
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                type = GooglePlayPurchaseRepository.BillingFlowType.MONTHLY
            )
        }
    }

    fun onStartYearlyPressed(activity: GoProActivity) {
        restorePurchasePending = true
        viewModelScope.launch {
            googlePlayPurchaseRepository.showBillingFlow(
                activity,
                type = GooglePlayPurchaseRepository.BillingFlowType.YEARLY
            )
        }
    }

    /**
     * Runs the resume path right away with the flag set, so the restore needs no billing flow.
     */
    fun onRestorePressed() {
        restorePurchasePending = true
        onActivityResumed()
    }

    fun onTermsPressed() {
        navigation?.goToTerms()
    }

    fun onPrivacyPressed() {
        navigation?.goToPrivacy()
    }

    fun onContactUsPressed() {
        viewModelScope.launch {
            val allPurchases = databaseRepository.getAllPurchases()
            navigation?.showContactUsEmail(
                lastProPurchase = allPurchases.filter { it.what == PurchaseType.SLPRO }
                    .maxByOrNull {
                        if (it.sku.skuToSubscriptionDuration() == SubscriptionDuration.LIFETIME) {
                            Long.MAX_VALUE
                        } else {
                            it.expires ?: Long.MIN_VALUE
                        }
                    },
                lastPowerPackPurchase = allPurchases.filter { it.what != PurchaseType.SLPRO }
                    .maxByOrNull { it.expires ?: Long.MAX_VALUE },
                numberOfWorkouts = databaseRepository.getAllWorkouts().size
            )
        }
    }

    fun isFreeTrialAvailable() = featureRepository.isFreeTrialAvailable()

    /**
     * The screen implements this interface and receives it through the navigation property.
     */
    interface Navigation {
        fun finish()
        fun showRestoringDialog()
        fun goToPrivacy()
        fun goToTerms()
        fun hideRestoringDialog()
        fun showToastMessage(toastMessage: String)
        fun showContactUsEmail(
            lastProPurchase: Purchase?,
            lastPowerPackPurchase: Purchase?,
            numberOfWorkouts: Int
        )
    }
}
