package com.belvaro.app.belvaro2.subscriptions

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belvaro.app.belvaro2.subscriptions.util.BillingClientException
import com.belvaro.app.belvaro2.subscriptions.util.connect
import com.belvaro.app.belvaro2.subscriptions.util.queryPurchasesSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class PlayStoreBillingRepo(private val context: Context) {

    /**
     * Results from launched billing flows arrive here but are dropped. Completed purchases are
     * only observed through the purchase queries.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, _: List<Purchase>? ->
        // Purchase updates are not handled here.
    }

    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener(purchasesUpdatedListener)
        .build()

    suspend fun acknowledgeOnPlayStore(purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Only purchases that are already completed and not yet acknowledged are sent. Pending
            // or already acknowledged purchases are skipped without any call.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                Log.i(LOG_TAG, "Trying to acknowledge purchase: ${purchase.orderId} with Google Play billing client...")
                val acknowledgePurchaseResponseResult = suspendCancellableCoroutine { cont ->
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) { result -> cont.resume(result) }
                }

                if (acknowledgePurchaseResponseResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(LOG_TAG, "Purchase: ${purchase.orderId} successfully acknowledged!")
                } else {
                    // A failed acknowledgement is only reported, never retried or thrown, so
                    // callers see no difference from success.
                    Log.e(LOG_TAG, "Purchase: ${purchase.orderId} failed to get acknowledged! ${acknowledgePurchaseResponseResult.debugMessage}")
                }
            }
        }
    }

    /**
     * This returns an empty list only on a BillingClientException. Other exception types propagate
     * to the caller.
     */
    suspend fun getInAppPurchases(): List<Purchase> {
        Log.i(LOG_TAG, "Fetch in-app purchases from Google Play billing client...")

        return try {
            Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
            billingClient.connect()
            Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

            Log.i(LOG_TAG, "Google Play billing client: fetching in-app purchases...")
            val inAppPurchases = billingClient.queryPurchasesSync(BillingClient.ProductType.INAPP)
            Log.i(LOG_TAG, "Google Play billing client: in-app purchases fetched: $inAppPurchases")
            inAppPurchases
        } catch (e: BillingClientException) {
            Log.e(LOG_TAG, "Fetching in-app purchases from the Google Play billing client failed!", e)
            emptyList()
        }
    }

    /**
     * Any exception makes this return an empty list, so a failed query reads as "no purchases".
     */
    suspend fun getSubscriptionPurchases(): List<Purchase> {
        Log.i(LOG_TAG, "Fetch subscription purchases from Google Play billing client...")

        return try {
            Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
            billingClient.connect()
            Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

            Log.i(LOG_TAG, "Google Play billing client: fetching subscription purchases...")
            val subscriptionPurchases = billingClient.queryPurchasesSync(BillingClient.ProductType.SUBS)
            Log.i(LOG_TAG, "Google Play billing client: subscription purchases fetched: $subscriptionPurchases")
            subscriptionPurchases
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Fetching subscription purchases from the Google Play billing client failed!", e)
            emptyList()
        }
    }

    companion object {
        private const val LOG_TAG = "PlayStoreBillingRepo"
    }
}
