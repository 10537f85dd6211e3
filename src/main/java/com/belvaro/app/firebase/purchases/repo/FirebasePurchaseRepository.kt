/*
 * Gathers the device's Play Store subscription and in-app purchases, posts their tokens to the
 * server's Android purchase-parsing endpoint, and turns the JSON reply into core purchases.
 * redeemUserPurchases drives the flow on the IO dispatcher: it imports, replaces the database
 * contents with any result, syncs with RemoteDataRepository, then reads the database back.
 * getUserPurchases reads that same database.
 */
package com.belvaro.app.firebase.purchases.repo

import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.app.firebase.data.mapper.mapToPurchases
import com.belvaro.app.firebase.util.SLServerConfig
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.belvaro.lib.core.temp.data.model.purchase.Purchase as CorePurchase

class FirebasePurchaseRepository(
    private val playStoreBillingRepo: PlayStoreBillingRepo,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository
) {

    /**
     * One entry of the request body: a purchase token paired with the first product id of that
     * purchase.
     */
    @JsonClass(generateAdapter = true)
    data class PurchaseRequestToken(
        val token: String,
        val sku: String
    )

    @JsonClass(generateAdapter = true)
    data class PurchaseRequest(
        val tokens: List<PurchaseRequestToken>
    )

    /**
     * Every failure path returns an empty list: nothing to send, a non-2xx reply, or any exception
     * during the call or parsing.
     */
    private suspend fun importPlayStorePurchasesToFirebase(playStorePurchases: List<Purchase>): List<CorePurchase> {
        val url = "${SLServerConfig.apiBaseUrl}/purchases/parse/android"
        var jwt: String? = null
        try {
            // getIdToken(true) forces a fresh Firebase ID token; with no signed-in user or a
            // failed fetch, jwt stays null and the request goes out without an Authorization
            // header.
            jwt = Firebase.auth.currentUser?.getIdToken(true)?.await()?.token
        } catch (e: Exception) {
            // ignore
        }
        /**
         * Purchases with no product id are dropped, since sku takes the first product; three
         * purchases where one has an empty products list yield two tokens.
         */
        val purchaseRequestString = PurchaseRequest(
            tokens = playStorePurchases
                .filter { it.products.firstOrNull() != null }
                .map {
                    PurchaseRequestToken(
                        token = it.purchaseToken,
                        sku = it.products.first()
                    )
                }
        )
        if (purchaseRequestString.tokens.isEmpty()) {
            return emptyList()
        }
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(PurchaseRequest::class.java)
        val requestBody = adapter.toJson(purchaseRequestString)
        val requestBuilder = Request.Builder()
            .url(url)

        if (jwt != null) {
            requestBuilder.header("Authorization", "Firebase $jwt")
        }
        val request = requestBuilder.post(
            requestBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        ).build()
        val client = OkHttpClient()

        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(LOG_TAG, "Purchase verification failed: ${response.message}")
                    return emptyList()
                }
                Log.i(LOG_TAG, "Purchase verification successful!")
                // Acknowledgement runs only after a successful reply, over the full input list,
                // including any purchase dropped from the request.
                playStorePurchases.forEach {
                    playStoreBillingRepo.acknowledgeOnPlayStore(it)
                }
                // peekBody copies at most 1,000,000 bytes of the body without consuming the
                // response.
                val body = response.peekBody(1000 * 1000.toLong()).string()
                val adapter = moshi.adapter<Map<*, *>>(
                    Types.newParameterizedType(
                        Map::class.java, String::class.java, Any::class.java
                    )
                )
                val map = adapter.fromJson(body)
                Log.i(LOG_TAG, "Response: $body")
                // The reply is parsed as a generic string-keyed map; a JSON null body reaches
                // mapToPurchases as null.
                return mapToPurchases(map as Map<String, Any?>?)
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Purchases import failed: ${e.message}")
            return emptyList()
        }
    }

    suspend fun redeemUserPurchases(): List<CorePurchase> = withContext(Dispatchers.IO) {
        val subscriptions = playStoreBillingRepo.getSubscriptionPurchases()
        val inApps = playStoreBillingRepo.getInAppPurchases()
        val allPurchases = inApps + subscriptions
        val firebasePurchases =
            importPlayStorePurchasesToFirebase(allPurchases)
        // An empty import leaves stored purchases untouched, so a failed verification keeps what
        // the device already has; a non-empty one replaces them wholesale.
        if (firebasePurchases.isNotEmpty()) {
            databaseRepository.deleteAllPurchases()
            databaseRepository.insertOrUpdatePurchases(firebasePurchases)
        }
        try {
            syncRepository.syncPurchases(databaseRepository, remoteDataRepository)
        } catch (e: Exception) {
            // sync failures are ignored; local purchases are returned anyway
        }
        // The result is read from the database, so it includes whatever the sync wrote, not just
        // the import.
        return@withContext databaseRepository.getAllPurchases()
    }

    /**
     * The purchases stored on this device, as the last redeem or sync left them; nothing is
     * fetched or verified.
     */
    suspend fun getUserPurchases(): List<CorePurchase> = databaseRepository.getAllPurchases()

    companion object {
        private const val LOG_TAG = "FBPurchaseRepository"
    }
}
