/*
 * Stores timer settings and state in one private SharedPreferences file, with each value under its
 * own key and its default chosen at read time. Boolean flags are read and written directly. Lists
 * are flattened to comma-separated strings: custom checkpoints as plain integers, and success and
 * failure checkpoints as "seconds:flag" pairs built by TimerCheckpoint's companion extensions.
 * Every write uses apply(), which updates the in-memory values at once and persists them to disk
 * in the background.
 */
package com.belvaro.lib.core.temp.prefs

import android.content.Context
import android.content.SharedPreferences

class TimerPrefsRepository(context: Context) {

    companion object {
        /**
         * Name of the preferences file itself, not a key for a stored value.
         */
        const val KEY_TIMER_PREFS = "belvaro_timer_prefs"
        const val KEY_CUSTOM_TIMER_CHECKPOINTS = "belvaro_timer_checkpoints"
        const val KEY_TIMER_DONE = "belvaro_timer_done"
        const val KEY_TIMER_RUNNING = "belvaro_timer_running"
        const val KEY_TIMER_PERMISSION_ASKED = "belvaro_timer_permission_asked"
        const val KEY_TIMER_ENABLED = "belvaro_timer_enabled"
        const val KEY_TIMER_VIBRATION_ENABLED = "belvaro_timer_vibration_enabled"
        const val KEY_TIMER_RING_ENABLED = "belvaro_timer_ring_enabled"
        const val KEY_TIMER_SUCCESS_CHECKPOINTS = "belvaro_timer_success_checkpoints"
        const val KEY_TIMER_FAILURE_CHECKPOINTS = "belvaro_timer_failure_checkpoints"
    }

    val prefs: SharedPreferences = context.getSharedPreferences(KEY_TIMER_PREFS, Context.MODE_PRIVATE)

    /**
     * Unset means enabled; vibration and ring use the same true default.
     */
    fun isTimerEnabled(): Boolean {
        return prefs.getBoolean(KEY_TIMER_ENABLED, true)
    }

    fun setTimerEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_ENABLED, enabled).apply()
    }

    fun isTimerVibrationEnabled(): Boolean {
        return prefs.getBoolean(KEY_TIMER_VIBRATION_ENABLED, true)
    }

    fun setTimerVibrationEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_VIBRATION_ENABLED, enabled).apply()
    }

    fun isTimerRingEnabled(): Boolean {
        return prefs.getBoolean(KEY_TIMER_RING_ENABLED, true)
    }

    fun setTimerRingEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_RING_ENABLED, enabled).apply()
    }

    /**
     * Done, running and permission-asked all default to false until written.
     */
    fun isTimerDone(): Boolean = prefs.getBoolean(KEY_TIMER_DONE, false)

    fun setTimerDone(done: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_DONE, done).apply()
    }

    fun isTimerRunning(): Boolean = prefs.getBoolean(KEY_TIMER_RUNNING, false)

    fun setTimerRunning(running: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_RUNNING, running).apply()
    }

    fun isTimerPermissionAsked(): Boolean = prefs.getBoolean(KEY_TIMER_PERMISSION_ASKED, false)

    fun setTimerPermissionAsked(asked: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_PERMISSION_ASKED, asked).apply()
    }

    /**
     * A missing or empty string gives an empty list, for example after an empty list was saved.
     */
    fun getCustomCheckpoints(): List<Int> {
        val storedCheckpoints = prefs.getString(KEY_CUSTOM_TIMER_CHECKPOINTS, null)
        if (!storedCheckpoints.isNullOrEmpty()) {
            // Each comma-separated piece must parse as an Int, or toInt() throws
            // NumberFormatException; for example "30,90" gives [30, 90].
            return storedCheckpoints.split(",").map { it.toInt() }
        }

        return emptyList()
    }

    /**
     * Save custom checkpoints into SharedPreferences.
     * This is a "bridge" to save lists as a comma-separated string.
     *
     * @param checkpoints List of Int values.
     */
    fun setCustomCheckpoints(checkpoints: List<Int>) {
        // An empty list is stored as "", which getCustomCheckpoints reads back as an empty list.
        val storedCheckpoints = checkpoints.joinToString(",")
        prefs.edit().putString(KEY_CUSTOM_TIMER_CHECKPOINTS, storedCheckpoints).apply()
    }

    /** Rest checkpoints after a successful set; none until set. */
    var timerSuccessCheckpoints: List<TimerCheckpoint>
        get() = getCheckpoints(KEY_TIMER_SUCCESS_CHECKPOINTS)
        set(value) = setCheckpoints(KEY_TIMER_SUCCESS_CHECKPOINTS, value)

    /** Rest checkpoints after a failed set; none until set. */
    var timerFailureCheckpoints: List<TimerCheckpoint>
        get() = getCheckpoints(KEY_TIMER_FAILURE_CHECKPOINTS)
        set(value) = setCheckpoints(KEY_TIMER_FAILURE_CHECKPOINTS, value)

    /**
     * A missing or empty string gives an empty list; for example "30:1,60:0" gives
     * [TimerCheckpoint(30, true), TimerCheckpoint(60, false)].
     */
    private fun getCheckpoints(key: String): List<TimerCheckpoint> =
        prefs.getString(key, null)?.takeIf { it.isNotEmpty() }?.split(",")
            ?.map { with(TimerCheckpoint) { it.fromStorageString() } } ?: emptyList()

    private fun setCheckpoints(key: String, checkpoints: List<TimerCheckpoint>) {
        // with(TimerCheckpoint) brings the companion's extension functions into scope, so each
        // entry is written as "seconds:1" or "seconds:0".
        prefs.edit().putString(key, checkpoints.joinToString(",") { with(TimerCheckpoint) { it.toStorageString() } }).apply()
    }

    /**
     * A rest length in seconds with an on/off flag, kept in storage as "seconds:flag".
     */
    data class TimerCheckpoint(
        val seconds: Int,
        val enabled: Boolean
    ) {
        companion object {
            fun String.fromStorageString(): TimerCheckpoint {
                // Text without a ":" leaves split[1] missing, which throws
                // IndexOutOfBoundsException.
                val split = this.split(":")
                val seconds = split[0].toInt()
                // Only "1" counts as enabled; any other integer parses as disabled.
                val enabled = split[1].toInt() == 1
                return TimerCheckpoint(seconds = seconds, enabled = enabled)
            }

            fun TimerCheckpoint.toStorageString(): String {
                return "$seconds:${if (enabled) 1 else 0}"
            }
        }
    }
}
