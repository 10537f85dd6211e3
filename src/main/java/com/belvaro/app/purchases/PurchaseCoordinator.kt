/*
 * Decides whether the user holds Pro or the Power Pack by combining RevenueCat entitlements with
 * the state kept in FeatureRepository. The two check methods use the customer info RevenueCat
 * already holds and fetch nothing. The suspend refreshEntitlements first tries to redeem pending
 * web purchases, then gets customer info, reads the stored purchases and passes everything to
 * updateCombined, so later checks see the merged result.
 */
package com.belvaro.app.purchases

import android.util.Log
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionManager
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository

class PurchaseCoordinator(
    private val webPurchaseRedemptionManager: SL3WebPurchaseRedemptionManager,
    private val revenueCatRepository: RevenueCatRepository,
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository
) {
    
    companion object {
        private const val LOG_TAG = "PurchaseCoordinator"
    }
    
    fun hasPowerPack(): Boolean {
        val customerInfo = revenueCatRepository.customerInfo.value
        // Either source is enough: if RevenueCat reports no Power Pack but FeatureRepository says
        // true, this still returns true.
        return revenueCatRepository.hasPowerPack(customerInfo) || featureRepository.hasPowerPack()
    }
    
    fun hasProSubscription(): Boolean {
        val customerInfo = revenueCatRepository.customerInfo.value
        return revenueCatRepository.hasProSubscription(customerInfo) || featureRepository.hasProSubscription()
    }
    
    suspend fun refreshEntitlements() {
        Log.d(LOG_TAG, "Refreshing entitlements...")

        // Redeem pending web purchases before reading entitlements; failures are only logged.
        try {
            webPurchaseRedemptionManager.redeemPendingIfAny()
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to redeem web purchase", e)
        }

        // Redemption runs before this fetch so that a web purchase redeemed a moment ago can show
        // up in these entitlements.
        val customerInfo = revenueCatRepository.getCustomerInfoFreshOrCached()
        val hasRevenueCatPro = revenueCatRepository.hasProSubscription(customerInfo)
        val hasRevenueCatPowerPack = revenueCatRepository.hasPowerPack(customerInfo)
        Log.d(LOG_TAG, "RevenueCat entitlements - Pro: $hasRevenueCatPro, PowerPack: $hasRevenueCatPowerPack")
        
        val localPurchases = databaseRepository.getAllPurchases()
        Log.d(LOG_TAG, "Local purchases count: ${localPurchases.size}")
        
        featureRepository.updateCombined(
            localPurchases = localPurchases,
            hasRevenueCatPro = hasRevenueCatPro,
            hasRevenueCatPowerPack = hasRevenueCatPowerPack
        )
        
        Log.d(LOG_TAG, "Final entitlements - Pro: ${featureRepository.hasProSubscription()}, PowerPack: ${featureRepository.hasPowerPack()}")
    }
}
