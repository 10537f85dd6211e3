package com.belvaro.app.compose.data.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Time helpers for epoch-millisecond timestamps. Days follow the device's default time zone.

/**
 * The current time in epoch milliseconds (not the start of the day; see dayStart).
 */
fun today(): Long = System.currentTimeMillis()

/**
 * Date holds only the instant; a time zone applies only when it is formatted.
 */
fun Long.toDate(): Date = Date(this)

/**
 * Function form of Long.toDate.
 */
@JvmName("toDateOf")
fun toDate(time: Long): Date = time.toDate()

/**
 * The same time of day moved by diffDays calendar days (negative values move back); across a
 * daylight-saving change the wall-clock time is kept, not the 24-hour span.
 */
fun Long.moveDayBy(diffDays: Int): Long = Calendar.getInstance().apply {
    // this@moveDayBy names the receiver Long; a bare this inside apply is the Calendar.
    timeInMillis = this@moveDayBy
    // add carries into month and year, e.g. 31 December plus 1 day gives 1 January of the next
    // year.
    add(Calendar.DAY_OF_YEAR, diffDays)
}.timeInMillis

/**
 * Function form of Long.moveDayBy.
 */
@JvmName("moveDayByOf")
fun moveDayBy(date: Long, diffDays: Int): Long = date.moveDayBy(diffDays)

/**
 * Midnight at the start of the day this timestamp falls in.
 */
fun Long.dayStart(): Long = Calendar.getInstance().apply {
    // Calendar.getInstance uses the default time zone, so the same timestamp can give different
    // day starts on devices in different zones.
    timeInMillis = this@dayStart
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Function form of Long.dayStart.
 */
@JvmName("dayStartOf")
fun dayStart(time: Long): Long = time.dayStart()

/**
 * True when this timestamp falls on the current calendar day.
 */
fun Long.isToday(): Boolean = dayStart() == today().dayStart()

/**
 * True when this timestamp falls on the calendar day after the current one.
 */
val Long.isTomorrow: Boolean
    get() = dayStart() == today().moveDayBy(1).dayStart()

/**
 * The weekday's full name in the device language, e.g. "Monday".
 */
fun Long.toWeekdayString(): String = SimpleDateFormat("EEEE", Locale.getDefault()).format(toDate())

/**
 * A duration in milliseconds as whole minutes, rounded down (e.g. 90 000 ms gives 1).
 */
fun Long.toMinutes(): Long = TimeUnit.MILLISECONDS.toMinutes(this)
