/*
 * Stores, in a private shared-preferences file, the id of the last workout deloaded after a break
 * and whether the deload-after-break prompt is active. Reads fall back to null and false when
 * nothing is stored; writes use apply, so they land in memory at once and reach disk in the
 * background.
 */
package com.belvaro.app.compose.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences Repository for Deload after Break.
 */
class DeloadAfterBreakPrefsRepository(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "sl_dab_prefs"
        private const val PREFS_KEY_DELOADED_WORKOUT_ID = "sl_dab_workout_id"
        private const val PREFS_KEY_DELOAD_PROMPT_ACTIVE = "sl_dab_prompt_active"
    }

    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLastDeloadedWorkoutId(): String? {
        return prefs.getString(PREFS_KEY_DELOADED_WORKOUT_ID, null)
    }

    /**
     * Each call replaces the previously stored id with the given string.
     */
    fun setLastDeloadedWorkoutId(workoutId: String) {
        prefs
            .edit()
            .putString(PREFS_KEY_DELOADED_WORKOUT_ID, workoutId)
            .apply()
    }

    fun isDeloadAfterBreakPromptActive(): Boolean {
        return prefs.getBoolean(PREFS_KEY_DELOAD_PROMPT_ACTIVE, false)
    }

    fun setDeloadAfterBreakPromptActive(isActive: Boolean) {
        prefs
            .edit()
            .putBoolean(PREFS_KEY_DELOAD_PROMPT_ACTIVE, isActive)
            .apply()
    }

}
