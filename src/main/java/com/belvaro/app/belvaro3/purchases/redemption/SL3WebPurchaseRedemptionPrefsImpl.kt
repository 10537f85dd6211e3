/*
 * Stores the three redemption values under separate keys in a private SharedPreferences file, each
 * change applied through the androidx edit extension. Both string getters return null for a
 * missing or blank value, and their setters remove the key for null or blank, so a blank string is
 * never stored. The boolean reads false when absent.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SL3WebPurchaseRedemptionPrefsImpl(context: Context) : SL3WebPurchaseRedemptionPrefs {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    override var pendingRedemptionToken: String?
        get() = sharedPreferences.getString(KEY_PENDING_TOKEN, null)?.takeIf { it.isNotBlank() }
        set(value) {
            // The edit extension with default arguments applies changes asynchronously rather than
            // committing them.
            sharedPreferences.edit {
                if (value.isNullOrBlank()) remove(KEY_PENDING_TOKEN) else putString(KEY_PENDING_TOKEN, value)
            }
        }

    override var isInstallReferrerChecked: Boolean
        get() = sharedPreferences.getBoolean(KEY_INSTALL_REFERRER_CHECKED, false)
        set(value) {
            // Writes false explicitly instead of removing the key; either way the getter then
            // reads false.
            sharedPreferences.edit {
                putBoolean(KEY_INSTALL_REFERRER_CHECKED, value)
            }
        }

    override var lastRedeemedTokenHash: String?
        get() = sharedPreferences.getString(KEY_LAST_REDEEMED_TOKEN_HASH, null)?.takeIf { it.isNotBlank() }
        set(value) {
            sharedPreferences.edit {
                if (value.isNullOrBlank()) remove(KEY_LAST_REDEEMED_TOKEN_HASH)
                else putString(KEY_LAST_REDEEMED_TOKEN_HASH, value)
            }
        }

    /**
     * Removes all three keys in one edit, after which redeemPendingIfAny reads the install
     * referrer again.
     */
    override fun clear() {
        sharedPreferences.edit {
            remove(KEY_PENDING_TOKEN)
            remove(KEY_INSTALL_REFERRER_CHECKED)
            remove(KEY_LAST_REDEEMED_TOKEN_HASH)
        }
    }

    companion object {
        private const val PREFS_FILE = "Belvaro_shared_prefs"
        private const val KEY_PENDING_TOKEN = "sl3_web_redemption_pending_token"
        private const val KEY_INSTALL_REFERRER_CHECKED = "sl3_web_redemption_install_referrer_checked"
        private const val KEY_LAST_REDEEMED_TOKEN_HASH = "sl3_web_redemption_last_redeemed_token_hash"
    }
}
