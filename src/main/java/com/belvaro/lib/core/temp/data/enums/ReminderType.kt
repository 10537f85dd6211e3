package com.belvaro.lib.core.temp.data.enums

/**
 * When a workout reminder fires: on the day of the workout or on the day before. [value] is the
 * form stored in intent extras.
 */
enum class ReminderType(val value: String) {
    /**
     * fromValue matches these strings exactly, so changing one makes older extras read back as
     * null.
     */
    SAME_DAY("same_day"), DAY_BEFORE("day_before");

    companion object {
        /**
         * The type whose [value] is given, or null for an unknown or missing value.
         */
        fun fromValue(value: String?): ReminderType? = entries.firstOrNull { it.value == value }
    }
}
