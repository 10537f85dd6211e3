/*
 * Turns a purchase list into three entitlement flags and stores them through
 * SharedPrefsRepository, and the query methods read those stored flags back. Answers therefore
 * reflect the last update call. A preference listener registered at construction forwards every
 * change to the optional callback.
 */
package com.belvaro.lib.core.feature

import android.content.SharedPreferences
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.purchase.PurchaseType
import com.belvaro.lib.core.data.model.purchase.isActive
import com.belvaro.lib.core.prefs.SharedPrefsRepository

class FeatureRepository(
    private val sharedPrefsRepository: SharedPrefsRepository
) {

    var onFeaturePrefsChangeListener: OnFeaturePrefsChangeListener? = null

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. It fires
     * for any key, not just these flags, and ignores which key changed.
     */
    private val sharedPrefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        onFeaturePrefsChangeListener?.onFeaturePrefsChanged()
    }

    init {
        sharedPrefsRepository.sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPrefsListener)
    }

    /**
     * Pro implies power pack even when the stored power pack flag is false.
     */
    fun hasPowerPackSubscription(): Boolean = hasProSubscription() || sharedPrefsRepository.isPowerPackEnabled

    fun hasProSubscription(): Boolean = sharedPrefsRepository.isProSubscriptionEnabled

    fun isFreeTrialAvailable(): Boolean = sharedPrefsRepository.isFreeTrialAvailable

    fun update(purchases: List<Purchase>) {
        val isProSubscriptionEnabled = purchases.any { it.what == PurchaseType.SLPRO && it.isActive() }
        // The free trial is only withheld when the annual SLPRO sku was bought and no SLPRO purchase is active.
        val isFreeTrialAvailable = !purchases.map { it.sku }.contains("com.belvaro.app.slpro.365d") || isProSubscriptionEnabled
        // Any active non-SLPRO purchase counts. For example, one active non-SLPRO purchase plus
        // one expired SLPRO purchase gives pro false and power pack true.
        val isPowerPackEnabled = purchases.any { it.what != PurchaseType.SLPRO && it.isActive() }
        // All three flags are overwritten on each call. An empty list gives pro false, power pack
        // false and free trial true.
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
