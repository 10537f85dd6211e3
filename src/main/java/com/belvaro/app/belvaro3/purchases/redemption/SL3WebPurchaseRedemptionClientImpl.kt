/*
 * Implements redemption on top of the RevenueCat Purchases SDK. Parsing delegates to
 * Purchases.parseAsWebPurchaseRedemption, with a bare token first wrapped in a deep-link URI. The
 * redeem method turns the SDK listener callback into a suspending result and uses
 * Purchases.sharedInstance, so the SDK must be configured beforehand.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import android.content.Intent
import android.net.Uri

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.WebPurchaseRedemption
import com.revenuecat.purchases.interfaces.RedeemWebPurchaseListener

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class SL3WebPurchaseRedemptionClientImpl : SL3WebPurchaseRedemptionClient {

    override fun parseFromIntent(intent: Intent): WebPurchaseRedemption? {
        return Purchases.parseAsWebPurchaseRedemption(intent)
    }

    override fun parseFromToken(redemptionToken: String, scheme: String): WebPurchaseRedemption? {
        val token = redemptionToken.trim()
        if (token.isBlank()) return null

        val uri = Uri.Builder()
            .scheme(scheme)
            .authority("redeem_web_purchase")
            .appendQueryParameter("redemption_token", token)
            .build()

        return Purchases.parseAsWebPurchaseRedemption(uri.toString())
    }

    override suspend fun redeem(
        webPurchaseRedemption: WebPurchaseRedemption
    ): RedeemWebPurchaseListener.Result {
        // Cancelling the caller does not stop the SDK request; a later resume on the cancelled
        // continuation is ignored.
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.redeemWebPurchase(
                webPurchaseRedemption = webPurchaseRedemption,
                listener = object : RedeemWebPurchaseListener {
                    override fun handleResult(result: RedeemWebPurchaseListener.Result) {
                        continuation.resume(result)
                    }
                }
            )
        }
    }
}
