/*
 * Remembers which app version name last had its What's New shown, in private SharedPreferences;
 * shouldWhatsNewBeShown compares that stored name with the installed one, and markWhatsNewAsShown
 * saves the installed name.
 */
package com.belvaro.compose.prefs

import android.content.Context

class WhatsNewPrefsRepository(private val context: Context) {

    private val sharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    private fun getAppVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 1).versionName
    }

    fun markWhatsNewAsShown() {
        sharedPreferences.edit()
            .putString(PREFS_KEY_LAST_SHOWN_VERSION_NAME, getAppVersionName(context))
            .apply()
    }

    /**
     * With nothing stored yet, getString returns null, so a first launch counts as unshown.
     */
    fun shouldWhatsNewBeShown(): Boolean {
        return sharedPreferences.getString(PREFS_KEY_LAST_SHOWN_VERSION_NAME, null) !=
            getAppVersionName(context)
    }

    companion object {
        private const val PREFS_NAME = "Belvaro_WhatsNewPrefs"
        private const val PREFS_KEY_LAST_SHOWN_VERSION_NAME = "sl_last_shown_version_name"
    }
}
