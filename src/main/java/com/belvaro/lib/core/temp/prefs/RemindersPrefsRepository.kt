/*
 * Keeps the reminder settings in a private SharedPreferences file, one key per value, with each
 * getter falling back to a default and each setter writing through apply(). The mode and the two
 * hour/minute pairs are separate keys, so switching modes leaves the other pair stored for when
 * the user switches back.
 */
package com.belvaro.lib.core.temp.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Workout reminder settings: on/off, whether the reminder comes on the workout day or the day
 * before, and the time of day for each of the two modes. Times are 24-hour, 9:00 until set.
 */
class RemindersPrefsRepository(context: Context) {

    /**
     * Saved by name, so renaming an entry makes the stored value unreadable and the getter falls
     * back to SAME_DAY.
     */
    enum class ReminderTimingMode {
        SAME_DAY,
        DAY_BEFORE,
    }

    companion object {
        private const val KEY_REMINDERS_PREFS = "belvaro_reminders_prefs"
        private const val KEY_REMINDERS_ENABLED = "belvaro_reminders_enabled"
        private const val KEY_REMINDER_TIMING_MODE = "belvaro_reminder_timing_mode"
        private const val KEY_SAME_DAY_REMINDER_HOUR = "belvaro_same_day_reminder_hour"
        private const val KEY_SAME_DAY_REMINDER_MINUTE = "belvaro_same_day_reminder_minute"
        private const val KEY_DAY_BEFORE_REMINDER_HOUR = "belvaro_day_before_reminder_hour"
        private const val KEY_DAY_BEFORE_REMINDER_MINUTE = "belvaro_day_before_reminder_minute"

        /**
         * Both modes share these defaults, so an untouched install reminds at 9:00 whichever mode
         * is picked.
         */
        private const val DEFAULT_REMINDER_HOUR = 9
        private const val DEFAULT_REMINDER_MINUTE = 0
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(KEY_REMINDERS_PREFS, Context.MODE_PRIVATE)

    fun areRemindersEnabled(): Boolean = prefs.getBoolean(KEY_REMINDERS_ENABLED, false)

    fun setRemindersEnabled(enabled: Boolean) {
        // apply() writes to disk in the background, but reads through this same SharedPreferences
        // object see the new value at once.
        prefs.edit().putBoolean(KEY_REMINDERS_ENABLED, enabled).apply()
    }

    /**
     * Stored by name; SAME_DAY until set, and also when the stored name is unknown.
     */
    fun getReminderTimingMode(): ReminderTimingMode {
        val name = prefs.getString(KEY_REMINDER_TIMING_MODE, null)
        // A missing key gives a null name, which matches no entry, so it lands on the same
        // fallback.
        return ReminderTimingMode.entries.firstOrNull { it.name == name } ?: ReminderTimingMode.SAME_DAY
    }

    fun setReminderTimingMode(mode: ReminderTimingMode) {
        prefs.edit().putString(KEY_REMINDER_TIMING_MODE, mode.name).apply()
    }

    fun getSameDayReminderHour(): Int = prefs.getInt(KEY_SAME_DAY_REMINDER_HOUR, DEFAULT_REMINDER_HOUR)

    /**
     * Nothing checks the range; an hour outside 0 to 23 is stored and returned exactly as given.
     */
    fun setSameDayReminderHour(hour: Int) {
        prefs.edit().putInt(KEY_SAME_DAY_REMINDER_HOUR, hour).apply()
    }

    fun getSameDayReminderMinute(): Int = prefs.getInt(KEY_SAME_DAY_REMINDER_MINUTE, DEFAULT_REMINDER_MINUTE)

    fun setSameDayReminderMinute(minute: Int) {
        prefs.edit().putInt(KEY_SAME_DAY_REMINDER_MINUTE, minute).apply()
    }

    fun getDayBeforeReminderHour(): Int = prefs.getInt(KEY_DAY_BEFORE_REMINDER_HOUR, DEFAULT_REMINDER_HOUR)

    fun setDayBeforeReminderHour(hour: Int) {
        prefs.edit().putInt(KEY_DAY_BEFORE_REMINDER_HOUR, hour).apply()
    }

    fun getDayBeforeReminderMinute(): Int = prefs.getInt(KEY_DAY_BEFORE_REMINDER_MINUTE, DEFAULT_REMINDER_MINUTE)

    fun setDayBeforeReminderMinute(minute: Int) {
        prefs.edit().putInt(KEY_DAY_BEFORE_REMINDER_MINUTE, minute).apply()
    }

    /**
     * The (hour, minute) of the current timing mode.
     */
    fun getCurrentReminderTime(): Pair<Int, Int> = when (getReminderTimingMode()) {
        // For example, DAY_BEFORE with the day-before keys set to 20 and 30 returns (20, 30), and
        // the same-day pair is never read.
        ReminderTimingMode.SAME_DAY -> getSameDayReminderHour() to getSameDayReminderMinute()
        ReminderTimingMode.DAY_BEFORE -> getDayBeforeReminderHour() to getDayBeforeReminderMinute()
    }
}
