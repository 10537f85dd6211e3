/*
 * Stores the progress screen's four chart toggles and its bookmarked exercise IDs in a private
 * SharedPreferences file. Each getter reads the stored value on every access, and each setter
 * writes one key with apply().
 */
package com.belvaro.app.compose.screen.main.progress

import android.content.Context
import android.content.SharedPreferences

class ProgressPrefsRepository(context: Context) {
    /**
     * The file is opened only on first access of prefs, so constructing the repository does no
     * disk work.
     */
    val prefs: SharedPreferences by lazy { context.getSharedPreferences(KEY_PROGRESS_PREFS, Context.MODE_PRIVATE) }

    /**
     * Only the weight toggle defaults to on; the other three default to off until a setter stores
     * a value.
     */
    val isToggleWeightEnabled: Boolean get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED, true)

    val isToggleVolumeEnabled: Boolean get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_VOLUME_ENABLED, false)

    val isToggleRepsEnabled: Boolean get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_REPS_ENABLED, false)

    val isToggleE1rmEnabled: Boolean get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_E1RM_ENABLED, false)

    val bookmarkedExerciseIds: List<String>
        get() {
            // These apply only while the key has never been written; after any save, even of an
            // empty list, they no longer return.
            val defaults = setOf(
                "SL_Squat",
                "SL_BenchPress",
                "SL_Deadlift",
            )
            // The values come from a set, so they hold no duplicates and their order may differ
            // from the saved list.
            return prefs.getStringSet(KEY_PROGRESS_BOOKMARKED_EXERCISES, defaults).orEmpty().toList()
        }

    fun setToggleWeightEnabled(enabled: Boolean) {
        // apply() updates memory at once and writes to disk later, so the matching getter already
        // returns the new value.
        prefs.edit().putBoolean(KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED, enabled).apply()
    }

    fun setToggleVolumeEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_PROGRESS_TOGGLE_VOLUME_ENABLED, enabled).apply()
    }

    fun setToggleRepsEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_PROGRESS_TOGGLE_REPS_ENABLED, enabled).apply()
    }

    fun setToggleE1rmEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_PROGRESS_TOGGLE_E1RM_ENABLED, enabled).apply()
    }

    fun setBookmarkedExerciseIds(exerciseIds: List<String>) {
        // toSet drops duplicate IDs.
        prefs.edit().putStringSet(KEY_PROGRESS_BOOKMARKED_EXERCISES, exerciseIds.toSet()).apply()
    }

    companion object {
        private const val KEY_PROGRESS_PREFS = "belvaro_progress_prefs"
        private const val KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED = "belvaro_progress_toggle_weight_enabled"
        private const val KEY_PROGRESS_TOGGLE_VOLUME_ENABLED = "belvaro_progress_toggle_volume_enabled"
        private const val KEY_PROGRESS_TOGGLE_REPS_ENABLED = "belvaro_progress_toggle_reps_enabled"
        private const val KEY_PROGRESS_TOGGLE_E1RM_ENABLED = "belvaro_progress_toggle_e1rm_enabled"
        private const val KEY_PROGRESS_BOOKMARKED_EXERCISES = "belvaro_progress_bookmarked"
    }
}
