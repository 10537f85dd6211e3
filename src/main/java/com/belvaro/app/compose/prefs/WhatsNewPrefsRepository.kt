package com.belvaro.app.compose.prefs

import android.content.Context
import android.content.pm.PackageManager

/**
 * Repository of "What's New" preferences to communicate with shared preferences.
 */
class WhatsNewPrefsRepository(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "Belvaro_WhatsNewPrefs"
        private const val PREFS_KEY_LAST_SHOWN_VERSION_NAME = "sl_last_shown_version_name"
    }

    private val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Falls back to "0.0" when versionName is null, so a stored "0.0" then counts as already
     * shown.
     */
    private fun Context.getAppVersionName(): String {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            .versionName ?: "0.0"
    }

    /** The running app's version name, the one markWhatsNewAsShown stores. */
    fun getCurrentWhatsNewVersion(): String = context.getAppVersionName()

    /**
     * Stores the current version name, so the check stays false until that name changes.
     */
    fun markWhatsNewAsShown() {
        sharedPreferences
            .edit()
            .putString(PREFS_KEY_LAST_SHOWN_VERSION_NAME, context.getAppVersionName())
            .apply()
    }

    /**
     * Forgets the last shown version, so the next check shows the screen again.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * True on first launch, when nothing is stored, and after any version change, upgrade or
     * downgrade alike, since only inequality is checked.
     */
    fun shouldWhatsNewBeShown(): Boolean {
        return sharedPreferences.getString(
            PREFS_KEY_LAST_SHOWN_VERSION_NAME,
            null
        ) != context.getAppVersionName()
    }
}
