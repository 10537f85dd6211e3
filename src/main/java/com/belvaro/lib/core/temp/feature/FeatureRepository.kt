package com.belvaro.lib.core.temp.feature

import android.content.SharedPreferences
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

/**
 * Caches purchase-derived entitlement flags in shared preferences and relays preference changes to
 * one optional listener. Every feature stays locked until an update with an active purchase (or a
 * RevenueCat entitlement) turns its flag on.
 */
class FeatureRepository(
    val sharedPrefsRepository: SharedPrefsRepository
) {

    private var onFeaturePrefsChangeListener: OnFeaturePrefsChangeListener? = null

    /**
     * Fires for every key in the shared preferences, not only the entitlement flags. This listener
     * is kept in a field because SharedPreferences holds registered listeners only weakly.
     */
    private val sharedPrefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        onFeaturePrefsChangeListener?.onFeaturePrefsChanged()
    }

    init {
        sharedPrefsRepository.sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPrefsListener)
    }

    /**
     * Null removes the listener, so a cleared view model is no longer held.
     */
    fun setOnFeaturePrefsChangeListener(listener: OnFeaturePrefsChangeListener?) {
        // There is only one slot, so a second call replaces the previous listener.
        onFeaturePrefsChangeListener = listener
    }

    /**
     * A pro subscription always implies power pack access.
     */
    fun hasPowerPack(): Boolean = hasProSubscription() || sharedPrefsRepository.isPowerPackEnabled

    /**
     * The older name of [hasPowerPack], with the same rule.
     */
    fun hasPowerPackSubscription(): Boolean = hasPowerPack()

    fun hasProSubscription(): Boolean = sharedPrefsRepository.isProSubscriptionEnabled

    fun isFreeTrialAvailable(): Boolean = sharedPrefsRepository.isFreeTrialAvailable

    /**
     * The power pack card is for owners of a power pack without pro, until they dismiss it.
     */
    fun shouldShowPowerPackCard(): Boolean =
        sharedPrefsRepository.isPowerPackEnabled && !hasProSubscription() && !sharedPrefsRepository.isPowerPackCardDismissed

    fun markPowerPackCardAsDismissed() {
        sharedPrefsRepository.isPowerPackCardDismissed = true
    }

    /**
     * With an empty list, the free trial is available and both entitlements are off. All three
     * flags are rewritten on every call, and the test-card flag records whether the purchases came
     * from a Play test card.
     */
    fun update(purchases: List<Purchase>, isUsingTestCard: Boolean = false) {
        // Both RevenueCat flags are false here, so a RevenueCat entitlement stored earlier is
        // turned off unless a local purchase keeps it.
        updateCombined(localPurchases = purchases, hasRevenueCatPro = false, hasRevenueCatPowerPack = false)
        sharedPrefsRepository.setUsingTestCard(isUsingTestCard)
    }

    /**
     * Same rules as [update] for the stored purchases, with RevenueCat's entitlements added on top:
     * either source turns an entitlement on, neither source turns it off.
     */
    fun updateCombined(
        localPurchases: List<Purchase>,
        hasRevenueCatPro: Boolean,
        hasRevenueCatPowerPack: Boolean,
    ) {
        // Example: an expired SLPRO purchase plus an active other purchase gives pro off and power
        // pack on.
        val isProSubscriptionEnabled =
            hasRevenueCatPro || localPurchases.any { it.what == PurchaseType.SLPRO && it.isActive() }
        // The free trial is only withheld when the annual SLPRO sku was bought and no pro entitlement is active.
        val isFreeTrialAvailable = !localPurchases.map { it.sku }.contains("com.belvaro.app.slpro.365d") || isProSubscriptionEnabled
        // Any active purchase other than SLPRO counts as power pack.
        val isPowerPackEnabled =
            hasRevenueCatPowerPack || localPurchases.any { it.what != PurchaseType.SLPRO && it.isActive() }
        // Each flag is set through its own property, so the change listener can fire once for
        // every flag that changed.
        sharedPrefsRepository.apply {
            this.isFreeTrialAvailable = isFreeTrialAvailable
            this.isProSubscriptionEnabled = isProSubscriptionEnabled
            this.isPowerPackEnabled = isPowerPackEnabled
        }
    }

    interface OnFeaturePrefsChangeListener {
        fun onFeaturePrefsChanged()
    }

}
