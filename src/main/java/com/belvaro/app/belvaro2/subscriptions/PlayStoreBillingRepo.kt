package com.belvaro.app.belvaro2.subscriptions

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.belvaro.app.belvaro2.subscriptions.util.BillingClientException
import com.belvaro.app.belvaro2.subscriptions.util.connect
import com.belvaro.app.belvaro2.subscriptions.util.queryPurchasesSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class PlayStoreBillingRepo(private val context: Context) {

    /**
     * Results from launched billing flows arrive here but are dropped. Completed purchases are
     * only observed through the purchase queries.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, _: List<Purchase>? ->
        // Purchase updates are not handled here.
    }

    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(purchasesUpdatedListener)
        .build()

    /**
     * This is invoked with the exception's message when showBillingFlow fails. It is not called on
     * success.
     */
    var onBillingFlowError: ((String) -> Unit)? = null

    /**
     * Monthly and yearly are subscriptions, while lifetime is a one-time in-app product. The type
     * must match the SKU's store category, or the details query finds nothing.
     */
    enum class BillingFlowType(private val skuType: String) {
        MONTHLY(BillingClient.SkuType.SUBS), YEARLY(BillingClient.SkuType.SUBS), LIFETIME(BillingClient.SkuType.INAPP);

        fun getSkuType() = skuType
    }

    /**
     * Gets the correct SKU for the given billing flow type, which differs depending on whether the price change has happened.
     */
    private fun getCurrentSkuForType(type: BillingFlowType): String {
        // The switch compares device wall-clock time against a fixed epoch-millisecond instant, so
        // a device with a wrong clock picks the other SKU set. The comparison is strict, so at
        // exactly that instant the future SKU is used.
        return if (System.currentTimeMillis() < getPriceChangeTimestamp()) {
            getPreviousSkuForType(type)
        } else {
            getFutureSkuForType(type)
        }
    }

    /**
     * Gets the new SKU for the given billing flow type, which must only be used **after** the predefined price change date.
     */
    private fun getFutureSkuForType(type: BillingFlowType): String {
        return when (type) {
            // With the suffix, this id becomes "com.belvaro.app.slpro.monthly.24_07".
            BillingFlowType.MONTHLY -> "com.belvaro.app.slpro.monthly" + NEW_PRICE_SKU_SUFFIX
            BillingFlowType.YEARLY -> "com.belvaro.app.slpro.365days" + NEW_PRICE_SKU_SUFFIX
            // Lifetime has no suffixed variant, so it resolves to the same id before and after the
            // price change.
            BillingFlowType.LIFETIME -> "com.belvaro.app.slpro.lifetime"
        }
    }

    private fun getPreviousSkuForType(type: BillingFlowType): String {
        return when (type) {
            BillingFlowType.MONTHLY -> "com.belvaro.app.slpro.monthly" + OLD_PRICE_SKU_SUFFIX
            BillingFlowType.YEARLY -> "com.belvaro.app.slpro.365days" + OLD_PRICE_SKU_SUFFIX
            // This matches the future lifetime SKU, so current, future and previous lifetime
            // prices all query one product.
            BillingFlowType.LIFETIME -> "com.belvaro.app.slpro.lifetime"
        }
    }

    suspend fun acknowledgeOnPlayStore(purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Only purchases that are already completed and not yet acknowledged are sent. Pending
            // or already acknowledged purchases are skipped without any call.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                Log.i(LOG_TAG, "Trying to acknowledge purchase: ${purchase.orderId} with Google Play billing client...")
                val acknowledgePurchaseResponseResult = billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                )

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
     * After this, the billing client must be reconnected before any further query. Every query
     * method calls connect() first.
     */
    fun endConnectionToBillingClient() {
        Log.i(LOG_TAG, "Ending connection to the Google Play billing client!")
        billingClient.endConnection()
    }

    suspend fun getCurrentPrice(billingFlowType: BillingFlowType): Pair<String, Long>? {
        val skuType = billingFlowType.getSkuType()
        val sku = getCurrentSkuForType(billingFlowType)

        return withContext(Dispatchers.IO) {
            Log.i(LOG_TAG, "Request billing flow to show from Google Play billing client...")

            try {
                Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
                billingClient.connect()
                Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

                val skuDetailsResult = billingClient.querySkuDetails(
                    SkuDetailsParams.newBuilder()
                        .setSkusList(arrayListOf(sku))
                        .setType(skuType)
                        .build()
                )

                // Only one SKU is requested, so the first entry is the only expected match. A null
                // or empty list becomes an exception, which the catch below turns into a null
                // result.
                val skuDetails = skuDetailsResult.skuDetailsList?.firstOrNull()
                    ?: throw BillingClientException("No SKU details were found for the given SKU: $sku, and SKU type: $skuType")

                // The price is returned as a Pair. The first value is the store's formatted price
                // string, and the second is the amount in micros, so 4.99 comes back as 4990000.
                return@withContext Pair(skuDetails.price, skuDetails.priceAmountMicros)
            } catch (e: Exception) {
                // Every failure ends here, including connection, query and missing-SKU errors.
                // Callers cannot tell "not found" from "unavailable".
                null
            }
        }
    }

    /**
     * This always queries the suffixed SKU, even before the switch instant.
     */
    suspend fun getFuturePrice(billingFlowType: BillingFlowType): Pair<String, Long>? {
        val skuType = billingFlowType.getSkuType()
        val sku = getFutureSkuForType(billingFlowType)

        return withContext(Dispatchers.IO) {
            Log.i(LOG_TAG, "Request billing flow to show from Google Play billing client...")

            try {
                Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
                billingClient.connect()
                Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

                val skuDetailsResult = billingClient.querySkuDetails(
                    SkuDetailsParams.newBuilder()
                        .setSkusList(arrayListOf(sku))
                        .setType(skuType)
                        .build()
                )

                val skuDetails = skuDetailsResult.skuDetailsList?.firstOrNull()
                    ?: throw BillingClientException("No SKU details were found for the given SKU: $sku, and SKU type: $skuType")

                return@withContext Pair(skuDetails.price, skuDetails.priceAmountMicros)
            } catch (e: Exception) {
                null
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
            val inAppPurchases = billingClient.queryPurchasesSync(BillingClient.SkuType.INAPP)
            Log.i(LOG_TAG, "Google Play billing client: in-app purchases fetched: $inAppPurchases")
            inAppPurchases
        } catch (e: BillingClientException) {
            Log.e(LOG_TAG, "Fetching in-app purchases from the Google Play billing client failed!", e)
            emptyList()
        }
    }

    /**
     * This always queries the previous-price SKU, whatever the current time is, which lets old and
     * new prices be shown side by side.
     */
    suspend fun getPreviousPrice(billingFlowType: BillingFlowType): Pair<String, Long>? {
        val skuType = billingFlowType.getSkuType()
        val sku = getPreviousSkuForType(billingFlowType)

        return withContext(Dispatchers.IO) {
            Log.i(LOG_TAG, "Request billing flow to show from Google Play billing client...")

            try {
                Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
                billingClient.connect()
                Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

                val skuDetailsResult = billingClient.querySkuDetails(
                    SkuDetailsParams.newBuilder()
                        .setSkusList(arrayListOf(sku))
                        .setType(skuType)
                        .build()
                )

                val skuDetails = skuDetailsResult.skuDetailsList?.firstOrNull()
                    ?: throw BillingClientException("No SKU details were found for the given SKU: $sku, and SKU type: $skuType")

                return@withContext Pair(skuDetails.price, skuDetails.priceAmountMicros)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the exact timestamp for the 4th of July 2024, at midnight UTC.
     */
    fun getPriceChangeTimestamp(): Long {
        return TIMESTAMP_PRICE_CHANGE_2024_07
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
            val subscriptionPurchases = billingClient.queryPurchasesSync(BillingClient.SkuType.SUBS)
            Log.i(LOG_TAG, "Google Play billing client: subscription purchases fetched: $subscriptionPurchases")
            subscriptionPurchases
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Fetching subscription purchases from the Google Play billing client failed!", e)
            emptyList()
        }
    }

    /**
     * The SKU is chosen once, before the network work starts, so a flow begun just before the
     * switch instant still uses the previous SKU.
     */
    suspend fun showBillingFlow(activity: Activity, billingFlowType: BillingFlowType) {
        val skuType = billingFlowType.getSkuType()
        val sku = getCurrentSkuForType(billingFlowType)

        withContext(Dispatchers.IO) {
            Log.i(LOG_TAG, "Request billing flow to show from Google Play billing client...")

            try {
                Log.i(LOG_TAG, "Connecting to the Google Play billing client...")
                billingClient.connect()
                Log.i(LOG_TAG, "Connection to the Google Play billing client successful!")

                val skuDetailsResult = billingClient.querySkuDetails(
                    SkuDetailsParams.newBuilder()
                        .setSkusList(arrayListOf(sku))
                        .setType(skuType)
                        .build()
                )

                val skuDetails = skuDetailsResult.skuDetailsList?.firstOrNull()
                    ?: throw BillingClientException("No SKU details were found for the given SKU: $sku, and SKU type: $skuType")

                val billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()

                // launchBillingFlow shows UI from the given Activity, so it is called on the main
                // thread instead of the IO dispatcher used for the queries.
                withContext(Dispatchers.Main) {
                    val launchBillingFlowResponse = billingClient.launchBillingFlow(
                        activity,
                        billingFlowParams
                    )

                    if (launchBillingFlowResponse.responseCode != BillingClient.BillingResponseCode.OK) {
                        // This throws inside the main-thread block, so the exception travels back
                        // through withContext and reaches the outer catch. That catch forwards the
                        // failure to onBillingFlowError.
                        throw BillingClientException("Launching billing flow failed! ${launchBillingFlowResponse.debugMessage}")
                    }
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Showing billing flow failed!", e)
                // The callback only fires when the exception has a message. It runs on the IO
                // dispatcher, so a UI handler must switch threads itself.
                e.localizedMessage?.let { onBillingFlowError?.invoke(it) }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "PlayStoreBillingRepo"

        /**
         * Suffix appended to the SKUs that carry the new price, to differentiate them from the SKUs with the old price.
         */
        private const val NEW_PRICE_SKU_SUFFIX = ".24_07"

        /**
         * This is empty, so a previous-price SKU is the bare base id, for example
         * "com.belvaro.app.slpro.monthly".
         */
        private const val OLD_PRICE_SKU_SUFFIX = ""

        /**
         * 4th of July 2024, at midnight UTC.
         */
        private const val TIMESTAMP_PRICE_CHANGE_2024_07 = 1720051200000L
    }
}
