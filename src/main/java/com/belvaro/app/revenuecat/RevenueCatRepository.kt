/*
 * Wraps the RevenueCat Purchases shared instance in suspend functions and exposes the latest
 * CustomerInfo as a StateFlow. Each callback-based SDK call is bridged with suspendCoroutine. The
 * call resumes with a value, null, or a sealed result type instead of throwing. Every successful
 * call that returns customer info writes it into _customerInfo, and so does the SDK update
 * listener registered in init, so collectors of customerInfo see the newest snapshot from any
 * source. init reads Purchases.sharedInstance, so the SDK has to be configured before this class
 * is created. Entitlement checks treat an active Pro entitlement as also granting PowerPack.
 */
package com.belvaro.app.revenuecat

import android.app.Activity
import android.util.Log
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.logOutWith
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.syncPurchasesWith
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Repository for RevenueCat subscription management.
 * Wraps suspend functions with coroutines and provides reactive customer info updates.
 */
class RevenueCatRepository {

    /**
     * Entitlement keys are looked up by exact string in CustomerInfo.entitlements, so a key that
     * differs even in case or spacing makes the lookup return null and the check return false.
     */
    companion object {
        // Entitlement identifiers
        const val ENTITLEMENT_SL_PRO = "SL Pro"
        /**
         * Only consulted by hasPowerPack when the Pro check has already failed.
         */
        const val ENTITLEMENT_SL_POWERPACK = "SL PowerPack"

        // Offer identifiers
        const val OFFER_POWERPACK_DISCOUNT = "power-pack-discount"

        /**
         * Shared log tag for every Log call in this class, including those inside SDK callbacks.
         */
        private const val TAG = "RevenueCatRepository"
    }

    // StateFlow for reactive customer info updates
    private val _customerInfo = MutableStateFlow<CustomerInfo?>(null)
    /**
     * Holds null until the first listener callback or successful SDK call, and only the class
     * itself can write to it.
     */
    val customerInfo: StateFlow<CustomerInfo?> = _customerInfo.asStateFlow()

    /**
     * Assigning the property replaces any listener previously set on the shared instance, so only
     * the most recently created repository receives pushed updates.
     */
    init {
        // Set up the updated customer info listener
        Purchases.sharedInstance.updatedCustomerInfoListener = UpdatedCustomerInfoListener { info ->
            Log.d(TAG, "CustomerInfo updated: ${describeCustomerInfo(info)}")
            // Pushed updates go straight into the flow, so collectors can see changes that did not
            // come from a call made through this class.
            _customerInfo.value = info
        }
    }

    private fun currentAppUserId(): String {
        // Used only for logging, so if reading appUserID throws, runCatching returns the
        // placeholder instead of letting a log line abort the caller.
        return runCatching { Purchases.sharedInstance.appUserID }
            .getOrElse { "unavailable" }
    }

    /**
     * Builds a one-line log summary, for example "originalAppUserId=a, currentAppUserId=b,
     * activeEntitlements=[SL Pro], allPurchasedProductIds=[x]", or "null" when there is no info.
     */
    private fun describeCustomerInfo(info: CustomerInfo?): String {
        if (info == null) return "null"

        return buildString {
            append("originalAppUserId=")
            append(info.originalAppUserId)
            append(", currentAppUserId=")
            // Read from the SDK at call time rather than from info, so it can differ from
            // originalAppUserId when info is an older snapshot or belongs to another identity.
            append(currentAppUserId())
            append(", activeEntitlements=")
            append(info.entitlements.active.keys)
            append(", allPurchasedProductIds=")
            append(info.allPurchasedProductIds)
        }
    }

    /**
     * Common bridge for both fetch policies: it resumes with null on any SDK error, and on success
     * it also stores the info in the flow.
     */
    private suspend fun getCustomerInfoWithPolicy(
        fetchPolicy: CacheFetchPolicy
    ): CustomerInfo? = suspendCoroutine { continuation ->
        val appUserId = currentAppUserId()
        // Captures the flow's value before the request so the log shows the state the fetch
        // started from.
        val cachedCustomerInfo = describeCustomerInfo(_customerInfo.value)
        Log.d(
            TAG,
            "getCustomerInfoWithPolicy(): fetchPolicy=$fetchPolicy, currentAppUserId=$appUserId, " +
                "cachedCustomerInfo=$cachedCustomerInfo"
        )

        Purchases.sharedInstance.getCustomerInfo(
            fetchPolicy,
            object : ReceiveCustomerInfoCallback {
                override fun onError(error: PurchasesError) {
                    Log.e(
                        TAG,
                        "getCustomerInfoWithPolicy(): failed, fetchPolicy=$fetchPolicy, " +
                            "currentAppUserId=${currentAppUserId()}, error=${error.message}"
                    )
                    // Errors are reduced to null, so callers cannot tell a network failure from
                    // any other error; only the log keeps the message.
                    continuation.resume(null)
                }

                override fun onReceived(customerInfo: CustomerInfo) {
                    Log.d(
                        TAG,
                        "getCustomerInfoWithPolicy(): success, fetchPolicy=$fetchPolicy, " +
                            "customerInfo=${describeCustomerInfo(customerInfo)}"
                    )
                    // The flow is written before the continuation resumes, so by the time the
                    // caller continues, collectors already hold the same info.
                    _customerInfo.value = customerInfo
                    continuation.resume(customerInfo)
                }
            }
        )
    }

    /**
     * Get the latest customer info, falling back to cache when a fresh fetch fails.
     */
    suspend fun getCustomerInfoFreshOrCached(): CustomerInfo? {
        Log.d(
            TAG,
            "getCustomerInfoFreshOrCached(): start, currentAppUserId=${currentAppUserId()}, " +
                "cachedCustomerInfo=${describeCustomerInfo(_customerInfo.value)}"
        )

        // Tries a current fetch first. A non-null result returns immediately, and the cache is not
        // consulted.
        val freshCustomerInfo = getCustomerInfoWithPolicy(CacheFetchPolicy.FETCH_CURRENT)
        if (freshCustomerInfo != null) {
            Log.d(
                TAG,
                "getCustomerInfoFreshOrCached(): using fresh customerInfo=${describeCustomerInfo(freshCustomerInfo)}"
            )
            return freshCustomerInfo
        }

        // Reached only when the fresh fetch returned null. If the cache is empty or also fails,
        // the whole call returns null. A cached hit is written back into the flow by the shared
        // bridge.
        val cachedCustomerInfo = getCustomerInfoWithPolicy(CacheFetchPolicy.CACHE_ONLY)
        Log.d(
            TAG,
            "getCustomerInfoFreshOrCached(): using cached customerInfo=${describeCustomerInfo(cachedCustomerInfo)}"
        )
        return cachedCustomerInfo
    }

    /**
     * Get all offerings
     */
    suspend fun getOfferingsAll(): Offerings? = suspendCoroutine { continuation ->
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Log.e(TAG, "Failed to fetch offerings: ${error.message}")
                continuation.resume(null)
            },
            onSuccess = { offerings ->
                Log.d(TAG, "Fetched offerings. Current: ${offerings.current?.identifier}")
                continuation.resume(offerings)
            }
        )
    }

    /**
     * Get the yearly package from the offering: its annual package, or else the first
     * package whose identifier contains "yearly" or "annual".
     */
    fun getYearlyPackage(offering: Offering): Package? {
        // Try different common package identifiers
        return offering.annual
            ?: offering.availablePackages.firstOrNull { pkg ->
                pkg.identifier.contains("yearly", ignoreCase = true)
                    || pkg.identifier.contains("annual", ignoreCase = true)
            }
    }

    /**
     * Check if user has active pro subscription
     */
    fun hasProSubscription(customerInfo: CustomerInfo?): Boolean {
        // The comparison with true turns every null in the chain into false, so a null
        // customerInfo, a missing entitlement and an inactive one all give false.
        return customerInfo?.entitlements?.get(ENTITLEMENT_SL_PRO)?.isActive == true
    }

    /**
     * Check if user has active powerpack
     */
    fun hasPowerPack(customerInfo: CustomerInfo?): Boolean {
        // Check if they have pro (includes powerpack)
        if (hasProSubscription(customerInfo)) return true
        // Check for standalone powerpack entitlement
        return customerInfo?.entitlements?.get(ENTITLEMENT_SL_POWERPACK)?.isActive == true
    }

    /**
     * Login user with their app user ID
     */
    suspend fun logIn(userId: String): LoginResult = suspendCoroutine { continuation ->
        Log.d(
            TAG,
            "logIn(): requestedAppUserId=$userId, currentAppUserId=${currentAppUserId()}, " +
                "cachedCustomerInfo=${describeCustomerInfo(_customerInfo.value)}"
        )

        // On success the info is stored in the flow and the SDK's created flag is passed through.
        // On error the flow keeps its previous value and only the message is returned.
        Purchases.sharedInstance.logInWith(
            appUserID = userId,
            onError = { error ->
                Log.e(
                    TAG,
                    "logIn(): failed for requestedAppUserId=$userId, currentAppUserId=${currentAppUserId()}, " +
                        "error=${error.message}"
                )
                continuation.resume(LoginResult.Error(error.message))
            },
            onSuccess = { info, created ->
                Log.d(
                    TAG,
                    "logIn(): success for requestedAppUserId=$userId, created=$created, currentAppUserId=${currentAppUserId()}, " +
                        "customerInfo=${describeCustomerInfo(info)}"
                )
                _customerInfo.value = info
                continuation.resume(LoginResult.Success(info, created))
            }
        )
    }

    /**
     * Logout current user
     */
    suspend fun logOut(): CustomerInfo? = suspendCoroutine { continuation ->
        Log.d(
            TAG,
            "logOut(): currentAppUserId=${currentAppUserId()}, cachedCustomerInfo=${describeCustomerInfo(_customerInfo.value)}"
        )

        // Resumes with null on failure and leaves the flow unchanged. On success the flow gets the
        // info the SDK returns after logging out.
        Purchases.sharedInstance.logOutWith(
            onError = { error ->
                Log.e(
                    TAG,
                    "logOut(): failed, currentAppUserId=${currentAppUserId()}, error=${error.message}"
                )
                continuation.resume(null)
            },
            onSuccess = { info ->
                Log.d(
                    TAG,
                    "logOut(): success, currentAppUserId=${currentAppUserId()}, customerInfo=${describeCustomerInfo(info)}"
                )
                _customerInfo.value = info
                continuation.resume(info)
            }
        )
    }

    /**
     * Purchase a package
     */
    suspend fun purchase(
        activity: Activity,
        packageToPurchase: Package
    ): PurchaseResult = suspendCoroutine { continuation ->
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, packageToPurchase).build(),
            onError = { error, userCancelled ->
                if (userCancelled) {
                    // The SDK's userCancelled flag separates a dismissed purchase sheet from a
                    // real failure, so the UI can stay quiet on Cancelled.
                    Log.d(TAG, "Purchase cancelled by user")
                    continuation.resume(PurchaseResult.Cancelled)
                } else {
                    Log.e(TAG, "Purchase failed: ${error.message}")
                    // Only the error message survives, so callers see text rather than an error
                    // code.
                    continuation.resume(PurchaseResult.Error(error.message))
                }
            },
            onSuccess = { transaction, info ->
                Log.d(TAG, "Purchase successful: ${transaction?.productIds}")
                _customerInfo.value = info
                if (transaction != null) {
                    // Success needs both the info and a transaction. The flow has already been
                    // updated above either way.
                    continuation.resume(PurchaseResult.Success(info, transaction))
                } else {
                    // Without a transaction the result is reported as Error, even though the info
                    // from the SDK was already pushed into the flow and may show the new
                    // entitlement.
                    continuation.resume(PurchaseResult.Error("Transaction details not available"))
                }
            }
        )
    }

    /**
     * Purchase a subscription option
     */
    suspend fun purchase(
        activity: Activity,
        subscriptionOption: SubscriptionOption
    ): PurchaseResult = suspendCoroutine { continuation ->
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, subscriptionOption).build(),
            onError = { error, userCancelled ->
                if (userCancelled) {
                    // Same mapping as the Package overload; the only difference is that the params
                    // are built from a SubscriptionOption.
                    Log.d(TAG, "Purchase cancelled by user")
                    continuation.resume(PurchaseResult.Cancelled)
                } else {
                    Log.e(TAG, "Purchase failed: ${error.message}")
                    continuation.resume(PurchaseResult.Error(error.message))
                }
            },
            onSuccess = { transaction, info ->
                Log.d(TAG, "Purchase successful: ${transaction?.productIds}")
                _customerInfo.value = info
                if (transaction != null) {
                    // As in the Package overload, Success is returned only when the SDK supplied a
                    // transaction.
                    continuation.resume(PurchaseResult.Success(info, transaction))
                } else {
                    continuation.resume(PurchaseResult.Error("Transaction details not available"))
                }
            }
        )
    }

    /**
     * Set user attributes (email, display name)
     */
    fun setUserAttributes(email: String?, displayName: String?) {
        // Null, empty and whitespace-only values are skipped, so nothing is sent for them.
        email?.takeIf { it.isNotBlank() }?.let {
            Purchases.sharedInstance.setEmail(it)
        }
        // Handled independently of the email, so either attribute can be set without the other.
        displayName?.takeIf { it.isNotBlank() }?.let {
            Purchases.sharedInstance.setDisplayName(it)
        }
    }

    /**
     * Sync purchases
     */
    suspend fun syncPurchases(): CustomerInfo? = suspendCoroutine { continuation ->
        Log.d(
            TAG,
            "syncPurchases(): currentAppUserId=${currentAppUserId()}, cachedCustomerInfo=${describeCustomerInfo(_customerInfo.value)}"
        )

        // Resumes with null on failure, leaving the flow untouched. On success the flow gets the
        // info the SDK returns after syncing.
        Purchases.sharedInstance.syncPurchasesWith(
            onError = { error ->
                Log.e(
                    TAG,
                    "syncPurchases(): failed, currentAppUserId=${currentAppUserId()}, error=${error.message}"
                )
                continuation.resume(null)
            },
            onSuccess = { info ->
                Log.d(
                    TAG,
                    "syncPurchases(): success, customerInfo=${describeCustomerInfo(info)}"
                )
                _customerInfo.value = info
                continuation.resume(info)
            }
        )
    }
    
    /**
     * Result types for login
     */
    sealed class LoginResult {
        /**
         * The created value comes straight from the SDK's logIn success callback.
         */
        data class Success(val customerInfo: CustomerInfo, val created: Boolean) : LoginResult()
        /**
         * Carries the PurchasesError message text.
         */
        data class Error(val message: String) : LoginResult()
    }

    /**
     * Result types for purchases
     */
    sealed class PurchaseResult {
        /**
         * Built only when the SDK returned a non-null transaction alongside the info.
         */
        data class Success(val customerInfo: CustomerInfo, val transaction: StoreTransaction) : PurchaseResult()
        /**
         * Holds either the SDK's error message or the fixed text used when the transaction is
         * missing.
         */
        data class Error(val message: String) : PurchaseResult()
        /**
         * An object, because a cancellation carries no data.
         */
        object Cancelled : PurchaseResult()
    }
}
