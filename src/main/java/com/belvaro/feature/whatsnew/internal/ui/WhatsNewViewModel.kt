/*
 * Runs a what's-new screen that shows the current version, pro status and three plan prices, and
 * starts Google Play purchases. Construction posts the initial state, registers a billing-error
 * handler, marks the screen as shown and loads prices in a coroutine. Each purchase action sets a
 * pending flag before opening the billing flow. The next resume uses that flag to redeem purchases
 * and closes the screen if pro is now active.
 */
package com.belvaro.feature.whatsnew.internal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.feature.whatsnew.api.ui.WhatsNewActivity
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo as GooglePlayPurchaseRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo.BillingFlowType
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class WhatsNewViewModel(
  private val featureRepository: FeatureRepository,
  prefsRepository: WhatsNewPrefsRepository,
  private val googlePlayPurchaseRepository: GooglePlayPurchaseRepository,
  private val firebasePurchaseRepository: FirebasePurchaseRepository
) : ViewModel(), KoinComponent {

  interface Navigation {
    fun goToGoProActivity()
    fun goToPrivacy()
    fun goToTerms()
    fun close()
    fun showRestoringDialog()
    fun hideRestoringDialog()
    fun showToastMessage(toastMessage: String)
  }

  /**
   * Set by every purchase and restore action, and cleared by a billing-flow error or after a
   * redemption pass, so each attempt triggers at most one redemption.
   */
  private var restorePurchasePending = false
  private val _uiStateLiveData = MutableLiveData<UiState>()
  val uiStateLiveData: LiveData<UiState> = _uiStateLiveData

  private val _billingMessageLiveData = MutableLiveData<String>()
  val billingClientMessageLiveData: LiveData<String> = _billingMessageLiveData

  /**
   * This default stays on screen until the yearly price lookup in init returns a non-null result.
   */
  private val _yearlyPriceLiveData = MutableLiveData("$29.99")
  val yearlyPriceLiveData: LiveData<String> = _yearlyPriceLiveData

  private val _lifetimePriceLiveData = MutableLiveData("$99.99")
  val lifetimePriceLiveData: LiveData<String> = _lifetimePriceLiveData

  private val _monthlyPriceLiveData = MutableLiveData("$4.99")
  val monthlyPriceLiveData: LiveData<String> = _monthlyPriceLiveData

  /**
   * Set from outside; every call goes through a safe call, so actions are dropped while this is
   * null.
   */
  var navigation: Navigation? = null

  init {
    _uiStateLiveData.postValue(
      UiState(
        versionName = prefsRepository.getCurrentWhatsNewVersion(),
        isPro = featureRepository.hasProSubscription()
      )
    )

    // A failed flow clears the pending flag, so the next resume does not try to redeem a purchase
    // that never went through.
    googlePlayPurchaseRepository.setOnBillingFlowError { errorMessage ->
      _billingMessageLiveData.postValue(errorMessage)
      restorePurchasePending = false
    }

    prefsRepository.markWhatsNewAsShown()

    // The three lookups run one after another in one coroutine. Each posts only the first element
    // of the returned pair, and a null result keeps the default price.
    viewModelScope.launch {
      googlePlayPurchaseRepository.getCurrentPrice(BillingFlowType.YEARLY)
        ?.let { _yearlyPriceLiveData.postValue(it.first) }

      googlePlayPurchaseRepository.getCurrentPrice(BillingFlowType.MONTHLY)
        ?.let { _monthlyPriceLiveData.postValue(it.first) }

      googlePlayPurchaseRepository.getCurrentPrice(BillingFlowType.LIFETIME)
        ?.let { _lifetimePriceLiveData.postValue(it.first) }
    }
  }

  /**
   * Does nothing unless the pending flag is set. Otherwise it posts a processing message, calls
   * redeemUserPurchases, and closes only if the feature repository now reports pro. The flag is
   * cleared either way, so a second resume skips redemption.
   */
  fun onActivityResumed() {
    viewModelScope.launch {
      if (!restorePurchasePending) return@launch

      _billingMessageLiveData.postValue("Your purchase is being processed...")
      firebasePurchaseRepository.redeemUserPurchases()

      if (featureRepository.hasProSubscription()) {
        navigation?.close()
      }
      restorePurchasePending = false
    }
  }

  fun onBecomeProPressed(activity: WhatsNewActivity) {
    // Set before launching, so the next onActivityResumed redeems whatever the flow bought.
    restorePurchasePending = true
    viewModelScope.launch {
      googlePlayPurchaseRepository.showBillingFlow(activity, BillingFlowType.YEARLY)
    }
  }

  fun onContinuePressed() {
    navigation?.close()
  }

  /**
   * Sets the flag and runs the resume logic at once instead of waiting for a resume.
   */
  fun onRestorePressed() {
    restorePurchasePending = true
    onActivityResumed()
  }

  fun onPrivacyPressed() {
    navigation?.goToPrivacy()
  }

  /**
   * Opens the same yearly flow as onBecomeProPressed and onStartYearlyPressed.
   */
  fun onStartFreeTrialPressed(activity: WhatsNewActivity) {
    restorePurchasePending = true
    viewModelScope.launch {
      googlePlayPurchaseRepository.showBillingFlow(activity, BillingFlowType.YEARLY)
    }
  }

  fun onNotNowPressed() {
    navigation?.close()
  }

  fun onStartYearlyPressed(activity: WhatsNewActivity) {
    restorePurchasePending = true
    viewModelScope.launch {
      googlePlayPurchaseRepository.showBillingFlow(activity, BillingFlowType.YEARLY)
    }
  }

  /**
   * Same pattern as the yearly action, but for the monthly plan.
   */
  fun onStartMonthlyPressed(activity: WhatsNewActivity) {
    restorePurchasePending = true
    viewModelScope.launch {
      googlePlayPurchaseRepository.showBillingFlow(activity, BillingFlowType.MONTHLY)
    }
  }

  fun onStartLifetimePressed(activity: WhatsNewActivity) {
    restorePurchasePending = true
    viewModelScope.launch {
      googlePlayPurchaseRepository.showBillingFlow(activity, BillingFlowType.LIFETIME)
    }
  }

  fun onTermsPressed() {
    navigation?.goToTerms()
  }

  /**
   * Posted once from init, so isPro is not updated here after a later redemption.
   */
  data class UiState(
    val versionName: String,
    val isPro: Boolean
  )
}
