package com.belvaro.lib.core.temp.data.model.settings

/**
 * Days of the week, in the order of java.util.Calendar (SUNDAY first). Stored and parcelled by
 * name, so renaming a constant breaks reading stored values.
 */
enum class WeekdayType {
    /**
     * Calendar.SUNDAY is 1, so a Calendar day number is ordinal + 1 here.
     */
    SUN, MON, TUE, WED, THU, FRI, SAT
}
