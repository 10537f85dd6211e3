package com.belvaro.compose.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences-backed flag holding the "user is currently shown the
 * deload-after-break prompt" state, plus a "last deloaded workout id" tracker.
 */
class DeloadAfterBreakPrefsRepository(private val context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * False until a value has been stored.
     */
    val isDeloadAfterBreakPromptActive: Boolean
        get() = prefs.getBoolean(PREFS_KEY_DELOAD_PROMPT_ACTIVE, false)

    fun setDeloadAfterBreakPromptActive(isActive: Boolean) {
        // apply() writes to disk in the background, but the in-memory value updates at once, so
        // the getter above sees the change immediately.
        prefs.edit().putBoolean(PREFS_KEY_DELOAD_PROMPT_ACTIVE, isActive).apply()
    }

    /**
     * Returns the id of the last deloaded workout. Null if none was stored.
     */
    fun getLastDeloadedWorkoutId(): String? =
        prefs.getString(PREFS_KEY_DELOADED_WORKOUT_ID, null)

    /**
     * Only one id is kept; each call replaces the previous one.
     */
    fun setLastDeloadedWorkoutId(workoutId: String) {
        prefs.edit().putString(PREFS_KEY_DELOADED_WORKOUT_ID, workoutId).apply()
    }

    companion object {
        private const val PREFS_NAME = "sl_dab_prefs"
        private const val PREFS_KEY_DELOAD_PROMPT_ACTIVE = "sl_dab_prompt_active"
        private const val PREFS_KEY_DELOADED_WORKOUT_ID = "sl_dab_workout_id"
    }
}
