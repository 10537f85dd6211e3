/*
 * Decides whether the what's-new screen is due by keeping the app version name it was last shown
 * for in private shared preferences; it is due again whenever the installed version name differs.
 */
package com.belvaro.feature.whatsnew.api.prefs

import android.content.Context
import android.content.SharedPreferences
import com.belvaro.library.firebase.util.getAppVersionName

class WhatsNewPrefsRepository(private val context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val currentWhatsNewVersion: String get() = context.getAppVersionName()

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    fun shouldWhatsNewBeShown(): Boolean {
        // A missing key gives null, which never equals a version name, so this returns true on
        // first run and after clear().
        return sharedPreferences.getString(PREFS_KEY_LAST_SHOWN_VERSION_NAME, null) != context.getAppVersionName()
    }

    fun markWhatsNewAsShown() {
        sharedPreferences.edit().putString(PREFS_KEY_LAST_SHOWN_VERSION_NAME, context.getAppVersionName()).apply()
    }

    companion object {
        private const val PREFS_NAME = "Belvaro_WhatsNewPrefs"

        private const val PREFS_KEY_LAST_SHOWN_VERSION_NAME = "sl_last_shown_version_name"
    }
}
