/*
 * Declares the web purchase redemption steps: building a RevenueCat WebPurchaseRedemption from an
 * Intent or from a token and scheme, then redeeming it by suspending until the result arrives.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import android.content.Intent

import com.revenuecat.purchases.WebPurchaseRedemption
import com.revenuecat.purchases.interfaces.RedeemWebPurchaseListener

interface SL3WebPurchaseRedemptionClient {
    fun parseFromIntent(intent: Intent): WebPurchaseRedemption?
    fun parseFromToken(redemptionToken: String, scheme: String): WebPurchaseRedemption?
    suspend fun redeem(webPurchaseRedemption: WebPurchaseRedemption): RedeemWebPurchaseListener.Result
}
