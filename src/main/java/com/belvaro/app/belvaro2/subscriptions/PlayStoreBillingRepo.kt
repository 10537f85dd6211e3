package com.belvaro.app.belvaro2.subscriptions

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.belvaro.app.belvaro2.subscriptions.util.BillingClientException
import com.belvaro.app.belvaro2.subscriptions.util.connect
import com.belvaro.app.belvaro2.subscriptions.util.queryPurchasesSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Wraps a Google Play BillingClient for prices, the purchase screen, acknowledgement and purchase
 * queries. Each operation connects first.
 */
class PlayStoreBillingRepo(private val context: Context) {

    /**
     * Results from launched billing flows arrive here but are dropped. Completed purchases are
     * only observed through the purchase queries.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, _: List<Purchase>? ->
        // Purchase updates are not handled here.
    }

    /**
     * The billing library requires pending purchases to be enabled before build. Enabling them for
     * one-time products is what allows a lifetime purchase to stay pending.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener(purchasesUpdatedListener)
        .build()

    /**
     * Invoked with the failure message when showBillingFlow cannot open the store's purchase
     * screen, in the coroutine context showBillingFlow was called from. It is not called on success.
     */
    private var onBillingFlowError: ((String) -> Unit)? = null

    /**
     * Monthly and yearly are subscriptions, lifetime is a one-time in-app product; the type must
     * match the product's store category, or the details query finds nothing. The ids are the ones
     * priced since the July 2024 price change.
     */
    enum class BillingFlowType(val productId: String, val productType: String) {
        MONTHLY("com.belvaro.app.slpro.monthly.24_07", BillingClient.ProductType.SUBS),
        YEARLY("com.belvaro.app.slpro.365days.24_07", BillingClient.ProductType.SUBS),
        LIFETIME("com.belvaro.app.slpro.lifetime", BillingClient.ProductType.INAPP)
    }

    /**
     * Holds a single callback. A later call replaces the earlier one.
     */
    fun setOnBillingFlowError(onError: (String) -> Unit) {
        onBillingFlowError = onError
    }

    /**
     * After this, every query connects again first.
     */
    fun endConnectionToBillingClient() {
        Log.i(LOG_TAG, "Ending connection to the Google Play billing client!")
        billingClient.endConnection()
    }

    /**
     * The regular price of the product (a subscription's base plan, without trial or intro
     * phases) as the store's formatted text and in micros; null when the store cannot be reached
     * or does not know the product.
     */
    suspend fun getCurrentPrice(billingFlowType: BillingFlowType): Pair<String, Long>? {
        return try {
            val details = queryProductDetails(billingFlowType)
            // One-time products carry their price in oneTimePurchaseOfferDetails, subscriptions in
            // their offer details.
            if (billingFlowType.productType == BillingClient.ProductType.INAPP) {
                details.oneTimePurchaseOfferDetails?.let { Pair(it.formattedPrice, it.priceAmountMicros) }
            } else {
                // The base plan is the offer without an offerId, and its last pricing phase is the
                // recurring one, after any trial or intro phase. Micros are millionths of the
                // currency unit: 4.99 is 4_990_000.
                details.subscriptionOfferDetails
                    ?.firstOrNull { it.offerId == null }
                    ?.pricingPhases?.pricingPhaseList?.lastOrNull()
                    ?.let { Pair(it.formattedPrice, it.priceAmountMicros) }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Fetching the price of $billingFlowType failed!", e)
            null
        }
    }

    /** The formatted regular price, see getCurrentPrice. */
    suspend fun getOriginalPrice(billingFlowType: BillingFlowType): String? =
        getCurrentPrice(billingFlowType)?.first

    /**
     * Opens the store's purchase screen for the product. Its result goes to the dropped purchase
     * listener; bought items are only seen through the purchase queries.
     */
    suspend fun showBillingFlow(activity: Activity, type: BillingFlowType) {
        // Every failure (no details, no offer, a non-OK launch) ends in the catch below and
        // reaches onBillingFlowError, never the caller.
        try {
            val details = queryProductDetails(type)
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
            // Subscriptions need an offer token to launch. One-time products are launched without
            // one.
            if (type.productType == BillingClient.ProductType.SUBS) {
                // This takes the first offer the store lists for the product.
                val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: throw BillingClientException("No subscription offer was found for ${type.productId}")
                productParams.setOfferToken(offerToken)
            }
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams.build()))
                .build()
            // The store's screen is opened from the activity, so on the main thread.
            val result = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(activity, billingFlowParams) }
            // OK only means the store's screen opened. The purchase outcome goes to the listener.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                throw BillingClientException("Launching billing flow failed! ${result.debugMessage}")
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Showing billing flow failed!", e)
            // A failure without a message is logged but not passed to onBillingFlowError.
            e.localizedMessage?.let { onBillingFlowError?.invoke(it) }
        }
    }

    /**
     * connect and the query both run on Dispatchers.IO.
     */
    private suspend fun queryProductDetails(type: BillingFlowType): ProductDetails = withContext(Dispatchers.IO) {
        billingClient.connect()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(type.productId)
                        .setProductType(type.productType)
                        .build()
                )
            )
            .build()
        // A non-OK response resumes with an empty list, so it ends in the "no product details"
        // exception below, the same as an unknown product.
        val products = suspendCancellableCoroutine { cont ->
            billingClient.queryProductDetailsAsync(params) { result, productDetailsResult ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    cont.resume(productDetailsResult.productDetailsList)
                } else {
                    cont.resume(emptyList())
                }
            }
        }
        // Only one product is queried, so the first entry is that product.
        products.firstOrNull()
            ?: throw BillingClientException("No product details were found for ${type.productId} (${type.productType})")
    }

    /**
     * Google Play refunds purchases that stay unacknowledged, so each completed purchase has to
     * pass through here.
     */
    suspend fun acknowledgeOnPlayStore(purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Only purchases that are already completed and not yet acknowledged are sent. Pending
            // or already acknowledged purchases are skipped without any call.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                Log.i(LOG_TAG, "Trying to acknowledge purchase: ${purchase.orderId} with Google Play billing client...")
                // Suspends until the acknowledgement callback delivers its result.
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
