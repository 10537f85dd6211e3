/*
 * Redeems RevenueCat web purchases, either from a link opened through an intent or from a token
 * saved earlier or read once from the install referrer, and turns the library's outcome into this
 * class's own Result. State shared between calls lives in prefs: a pending token that is retried
 * until it reaches a final outcome, a flag that makes the referrer lookup run only once it
 * succeeds, and the SHA-256 hash of the last token that finished. Both entry points call
 * client.redeem and then pass its result to handleRedeemResult, which decides what gets persisted.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import android.content.Intent
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.WebPurchaseRedemption
import com.revenuecat.purchases.interfaces.RedeemWebPurchaseListener
import java.security.MessageDigest

class SL3WebPurchaseRedemptionManager(
    private val scheme: String,
    private val prefs: SL3WebPurchaseRedemptionPrefs,
    private val installReferrerRepo: SL3InstallReferrerRepo,
    private val client: SL3WebPurchaseRedemptionClient
) {
    /**
     * Outcomes returned to callers; Expired carries the email value from the library's Expired
     * result, and Error carries a message that is never blank.
     */
    sealed class Result {
        data class Success(val customerInfo: CustomerInfo) : Result()
        data class Expired(val obfuscatedEmail: String) : Result()
        object InvalidToken : Result()
        object InvalidLink : Result()
        object PurchaseBelongsToOtherUser : Result()
        object NoRedemptionNeeded : Result()
        data class Error(val message: String) : Result()
    }

    suspend fun redeemFromIntent(intent: Intent): Result {
        // Read only so the token can be hashed after a final outcome; if the link has no such
        // parameter this is null and no hash is recorded.
        val redemptionToken = intent.data?.getQueryParameter("redemption_token")
        // A link the client cannot parse returns InvalidLink without touching prefs.
        val redemption = client.parseFromIntent(intent) ?: return Result.InvalidLink
        // Exceptions thrown by redeem become Error and leave prefs unchanged.
        val redeemResult = try {
            client.redeem(redemption)
        } catch (e: Exception) {
            return Result.Error(e.message ?: "Unable to redeem purchase")
        }
        return handleRedeemResult(redemptionToken, redeemResult, isFromInstallReferrer = false)
    }

    /**
     * Checks a saved pending token first and only then falls back to the install referrer.
     */
    suspend fun redeemPendingIfAny(): Result {
        val pendingToken = prefs.pendingRedemptionToken
        if (!pendingToken.isNullOrBlank()) {
            return redeemFromToken(pendingToken, isFromInstallReferrer = false)
        }

        // Once the referrer has been read and parsed, later calls skip the lookup.
        if (prefs.isInstallReferrerChecked) {
            return Result.NoRedemptionNeeded
        }

        // A failed or null referrer lookup leaves the checked flag unset, so the next call tries
        // again.
        val referrer = try {
            installReferrerRepo.getInstallReferrer()
        } catch (e: Exception) {
            null
        }
        if (referrer == null) {
            return Result.NoRedemptionNeeded
        }

        val token = SL3ReferrerParser.parseRedemptionToken(referrer)
        // Set before the token check, so a referrer without a token is not read again.
        prefs.isInstallReferrerChecked = true
        if (token.isNullOrBlank()) {
            return Result.NoRedemptionNeeded
        }
        // Skips a referrer token whose hash matches the last finished one, for example one already
        // redeemed through an intent link.
        if (sha256Hex(token) == prefs.lastRedeemedTokenHash) {
            return Result.NoRedemptionNeeded
        }
        // Saved before redeeming, so an Error result or a thrown exception leaves it in place for
        // the next call to retry.
        prefs.pendingRedemptionToken = token
        return redeemFromToken(token, isFromInstallReferrer = true)
    }

    /**
     * A token the client cannot parse is dropped and its hash recorded, so it is neither retried
     * nor redeemed again from the referrer.
     */
    private suspend fun redeemFromToken(token: String, isFromInstallReferrer: Boolean): Result {
        val redemption = client.parseFromToken(token, scheme)
        if (redemption == null) {
            prefs.pendingRedemptionToken = null
            prefs.lastRedeemedTokenHash = sha256Hex(token)
            return Result.InvalidToken
        }
        val redeemResult = try {
            client.redeem(redemption)
        } catch (e: Exception) {
            return Result.Error(e.message ?: "Unable to redeem purchase")
        }
        return handleRedeemResult(token, redeemResult, isFromInstallReferrer)
    }

    private fun handleRedeemResult(
        token: String?,
        result: RedeemWebPurchaseListener.Result,
        isFromInstallReferrer: Boolean
    ): Result {
        // Success, InvalidToken and Expired are final: they clear the pending token and record its
        // hash; Error and PurchaseBelongsToOtherUser keep the pending token for a later retry, and
        // a blank error message falls back to a default text.
        return when (result) {
            is RedeemWebPurchaseListener.Result.Success -> {
                prefs.pendingRedemptionToken = null
                if (token != null) {
                    prefs.lastRedeemedTokenHash = sha256Hex(token)
                }
                Result.Success(result.customerInfo)
            }
            is RedeemWebPurchaseListener.Result.Error ->
                Result.Error(result.error.message.ifBlank { "Unable to redeem purchase" })
            RedeemWebPurchaseListener.Result.InvalidToken -> {
                prefs.pendingRedemptionToken = null
                if (token != null) {
                    prefs.lastRedeemedTokenHash = sha256Hex(token)
                }
                Result.InvalidToken
            }
            is RedeemWebPurchaseListener.Result.Expired -> {
                prefs.pendingRedemptionToken = null
                if (token != null) {
                    prefs.lastRedeemedTokenHash = sha256Hex(token)
                }
                Result.Expired(result.obfuscatedEmail)
            }
            RedeemWebPurchaseListener.Result.PurchaseBelongsToOtherUser ->
                Result.PurchaseBelongsToOtherUser
        }
    }

    /**
     * Lowercase hex, two digits per byte, 64 characters; a byte of -1 formats as "ff" and 10 as
     * "0a".
     */
    private fun sha256Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        return digest.joinToString(separator = "") { byte -> "%02x".format(byte) }
    }
}
