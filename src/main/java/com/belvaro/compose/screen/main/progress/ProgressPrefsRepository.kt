/*
 * Stores the Progress screen's settings in a private SharedPreferences file: a list of bookmarked
 * exercise ids and four boolean toggles. Each property reads from the file on every get and writes
 * on every set with apply(), so nothing is cached in this class beyond the preferences handle.
 */
package com.belvaro.compose.screen.main.progress

import android.content.Context
import android.content.SharedPreferences

/**
 * Data repository for accessing Progress screen-related settings.
 */
class ProgressPrefsRepository(context: Context) {

    /**
     * Opened lazily on first property access, so constructing the repository does no file work.
     */
    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(KEY_PROGRESS_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * When the key is absent the three default ids are returned; values are stored as a set, so
     * duplicates collapse on write and list order is not guaranteed.
     */
    var bookmarkedExerciseIds: List<String>
        get() = prefs.getStringSet(
            KEY_PROGRESS_BOOKMARKED_EXERCISES,
            setOf(
                "SL_Squat",
                "SL_BenchPress",
                "SL_Deadlift"
            )
        ).orEmpty().toList()
        set(value) = prefs.edit().putStringSet(
            KEY_PROGRESS_BOOKMARKED_EXERCISES,
            value.toSet()
        ).apply()

    /**
     * Weight is on by default; the other three toggles default to off.
     */
    var isToggleWeightEnabled: Boolean
        get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED, true)
        set(value) = prefs.edit().putBoolean(
            KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED,
            value
        ).apply()

    var isToggleVolumeEnabled: Boolean
        get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_VOLUME_ENABLED, false)
        set(value) = prefs.edit().putBoolean(
            KEY_PROGRESS_TOGGLE_VOLUME_ENABLED,
            value
        ).apply()

    var isToggleRepsEnabled: Boolean
        get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_REPS_ENABLED, false)
        set(value) = prefs.edit().putBoolean(
            KEY_PROGRESS_TOGGLE_REPS_ENABLED,
            value
        ).apply()

    var isToggleE1rmEnabled: Boolean
        get() = prefs.getBoolean(KEY_PROGRESS_TOGGLE_E1RM_ENABLED, false)
        set(value) = prefs.edit().putBoolean(
            KEY_PROGRESS_TOGGLE_E1RM_ENABLED,
            value
        ).apply()

    /**
     * Renaming any key orphans values already saved under the old name.
     */
    companion object {
        private const val KEY_PROGRESS_PREFS = "belvaro_progress_prefs"
        private const val KEY_PROGRESS_BOOKMARKED_EXERCISES = "belvaro_progress_bookmarked"
        private const val KEY_PROGRESS_TOGGLE_WEIGHT_ENABLED = "belvaro_progress_toggle_weight_enabled"
        private const val KEY_PROGRESS_TOGGLE_VOLUME_ENABLED = "belvaro_progress_toggle_volume_enabled"
        private const val KEY_PROGRESS_TOGGLE_REPS_ENABLED = "belvaro_progress_toggle_reps_enabled"
        private const val KEY_PROGRESS_TOGGLE_E1RM_ENABLED = "belvaro_progress_toggle_e1rm_enabled"
    }
}
