package com.belvaro.lib.core.temp.data.enums

/**
 * When a workout reminder fires: on the day of the workout or on the day before.
 */
enum class ReminderType {
    SAME_DAY, DAY_BEFORE
}
