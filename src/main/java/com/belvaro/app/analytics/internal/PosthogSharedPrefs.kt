package com.belvaro.app.analytics.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

/**
 * Local state of PosthogAnalyticsRepo: when App_Opened was last sent and how many exercise weight
 * edits each workout has had since its last completion. Kept in its own preferences file.
 */
internal class PosthogSharedPrefs(
    context: Context,
) {

    companion object {
        private const val PREFS_NAME = "Belvaro_posthog_prefs"
        private const val KEY_APP_OPENED_LOGGED_TIME = "app_opened_logged_time"
        private const val KEY_PREFIX_WORKOUT_EDIT_COUNT = "workout_edit_count_"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null when App_Opened or App_Exposed was never logged on this install.
     */
    fun getAppOpenedLoggedTime(): Long? {
        // The contains check separates a time never stored from a stored 0. The default given to
        // getLong is never returned.
        return sharedPreferences
            .contains(KEY_APP_OPENED_LOGGED_TIME)
            .takeIf { it }
            ?.let {
                sharedPreferences.getLong(KEY_APP_OPENED_LOGGED_TIME, 0)
            }
    }

    fun setAppOpenedLoggedTime(timeMillis: Long) {
        sharedPreferences.edit {
            putLong(KEY_APP_OPENED_LOGGED_TIME, timeMillis)
        }
    }

    /**
     * 0 when the workout has no stored edits.
     */
    fun getWorkoutEditCountForDefinition(workoutId: String): Int {
        // The key is the prefix plus the id. Workout "abc" reads "workout_edit_count_abc".
        return sharedPreferences.getInt(KEY_PREFIX_WORKOUT_EDIT_COUNT + workoutId, 0)
    }

    fun incrementWorkoutEditCountForDefinition(workoutId: String) {
        // This starts from the stored count. A workout with no stored count is stored as 1 after
        // its first increment.
        val count = getWorkoutEditCountForDefinition(workoutId)
        sharedPreferences.edit {
            putInt(KEY_PREFIX_WORKOUT_EDIT_COUNT + workoutId, count + 1)
        }
    }

    fun resetWorkoutEditCountForDefinition(workoutId: String) {
        sharedPreferences.edit {
            // The key is removed rather than set to 0. The next read still gives 0.
            remove(KEY_PREFIX_WORKOUT_EDIT_COUNT + workoutId)
        }
    }

    /**
     * Removes the edit count of every workout; the App_Opened time stays.
     */
    fun resetAllWorkoutEditCounts() {
        // The keys are collected before editing, so the removals do not change the map being
        // filtered. Only keys with the edit-count prefix match.
        val keys = sharedPreferences.all.keys.filter { it.startsWith(KEY_PREFIX_WORKOUT_EDIT_COUNT) }
        sharedPreferences.edit {
            keys.forEach { remove(it) }
        }
    }
}
