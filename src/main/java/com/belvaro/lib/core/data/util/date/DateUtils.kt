/*
 * Helpers that take epoch-millisecond Longs and compare or split them by calendar fields, each
 * read in the device's default time zone, so the same Long can fall on different days on devices
 * set to different zones.
 */
package com.belvaro.lib.core.data.util.date

import java.time.YearMonth
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/**
 * Both day-of-year and year must match, since day-of-year alone would treat the same date in
 * different years as one day.
 */
fun areSameDay(date1: Long, date2: Long): Boolean {
    val calendar1 = Calendar.getInstance()
    val calendar2 = Calendar.getInstance()
    calendar1.time = Date(date1)
    calendar2.time = Date(date2)
    val sameDay = calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
    val sameYear = calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
    return sameDay && sameYear
}

fun Long.toDayOfTheMonth(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = Date(this)
    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun Long.toYearMonth(): YearMonth =
    Date(this).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().let { YearMonth.from(it) }

fun Long.toYearMonthDate(): Triple<Int, Int, Int> {
    Calendar.getInstance().let {
        it.time = Date(this)
        return Triple(
            it.get(Calendar.YEAR),
            it.get(Calendar.MONTH) + 1, // Calendar.MONTH is zero-based!
            it.get(Calendar.DAY_OF_MONTH),
        )
    }
}
