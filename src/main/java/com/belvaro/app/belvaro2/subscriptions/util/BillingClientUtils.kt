/*
 * Turns the Billing Library's callback calls into suspending functions. connect waits for the
 * connection setup, and queryPurchasesSync waits for one purchase query. Each resumes with the
 * result or ends the wait with a BillingClientException. Callers connect first and then query, as
 * PlayStoreBillingRepo does.
 */
package com.belvaro.app.belvaro2.subscriptions.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each call starts the connection again and suspends until the listener reports back.
 */
suspend fun BillingClient.connect(): BillingResult = suspendCancellableCoroutine { cont ->
    startConnection(object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            // A disconnect before setup finishes ends the wait with this exception. A later
            // disconnect finds the continuation already resumed, so the cancel has no effect.
            cont.cancel(BillingClientException("Billing service disconnected."))
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // The empty lambda is the onCancellation handler, so a result that arrives after
                // the coroutine was cancelled is dropped.
                cont.resume(billingResult) {}
            } else {
                cont.cancel(BillingClientException("Connecting to Billing Library: Connection failed (${billingResult.debugMessage})."))
            }
        }
    })
}

/**
 * Asks the connected client for the purchases of one product type, INAPP or SUBS as the repo
 * passes it.
 */
suspend fun BillingClient.queryPurchasesSync(skuType: String): List<Purchase> = suspendCancellableCoroutine { cont ->
    queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build()) { billingResult: BillingResult, purchases: MutableList<Purchase> ->
        if (billingResult.responseCode == BillingResponseCode.OK) {
            cont.resume(purchases) {
                throw BillingClientException("Querying purchases for $skuType: Coroutine cancelled.")
            }
        } else {
            cont.cancel(BillingClientException("Querying purchases for $skuType: Connection failed (${billingResult.debugMessage})."))
        }
    }
}
