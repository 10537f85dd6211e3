/*
 * Stores the last cached workout identifier in a private preferences file, read and written
 * through one nullable property.
 */
package com.belvaro.compose.cache

import android.content.Context
import android.content.SharedPreferences

class CacheRepository(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "Belvaro_cache_prefs",
        Context.MODE_PRIVATE
    )

    var lastCachedWorkoutId: String?
        inline get() = sharedPreferences.getString(KEY_LAST_WORKOUT_ID, null)
        inline set(value) {
            // apply() updates memory at once and writes to disk asynchronously, and setting null
            // removes the key.
            sharedPreferences.edit().putString(KEY_LAST_WORKOUT_ID, value).apply()
        }

    companion object {
        private const val KEY_LAST_WORKOUT_ID = "sl_last_workout_id"
    }
}
