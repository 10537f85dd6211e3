/*
 * Converts epoch-millisecond Longs into calendar fields in the system default time zone, so
 * results follow the device zone.
 */
package com.belvaro.lib.core.temp.data.util.date

import java.time.YearMonth
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

fun Long.toYearMonth(): YearMonth = YearMonth.from(Date(this).toInstant().atZone(ZoneId.systemDefault()).toLocalDate())

/**
 * Calendar.MONTH is zero-based, so one is added to give months 1 to 12.
 */
fun Long.toYearMonthDate(): Triple<Int, Int, Int> = Calendar.getInstance().apply {
    time = Date(this@toYearMonthDate)
}.let { Triple(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) }

fun Long.toDayOfTheMonth(): Int = Calendar.getInstance().apply {
    time = Date(this@toDayOfTheMonth)
}.get(Calendar.DAY_OF_MONTH)

/**
 * Compares both day-of-year and year, so the same day number in different years does not match.
 */
fun areSameDay(date1: Long, date2: Long): Boolean = Calendar.getInstance().apply {
    time = Date(date1)
}.let { calendar1 ->
    Calendar.getInstance().apply {
        time = Date(date2)
    }.let { calendar2 ->
        calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
    }
}
