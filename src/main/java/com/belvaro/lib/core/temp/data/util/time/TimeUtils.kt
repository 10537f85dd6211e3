package com.belvaro.lib.core.temp.data.util.time

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Times are epoch milliseconds in the device's time zone. Day steps go through Calendar, so a
 * day across a daylight saving change keeps its time of day.
 */
fun today(): Long = System.currentTimeMillis()

fun Long.toDate(): Date = Date(this)

/**
 * The top-level and receiver forms compile to the same static JVM signature, so one of them needs
 * its own JVM name. Java callers use toDateOf.
 */
@JvmName("toDateOf")
fun toDate(timestamp: Long): Date = timestamp.toDate()

/**
 * Moves the date by whole calendar days, keeping the time of day. Negative values move back.
 */
fun moveDayBy(date: Long, diffDays: Int): Long =
    Calendar.getInstance().apply {
        timeInMillis = date
        // Adding DAY_OF_YEAR rolls over months and years, e.g. Dec 31 plus 1 gives Jan 1 of the
        // next year.
        add(Calendar.DAY_OF_YEAR, diffDays)
    }.timeInMillis

@JvmName("moveDayByReceiver")
fun Long.moveDayBy(diffDays: Int): Long = moveDayBy(this, diffDays)

/**
 * Midnight at the start of the date's day.
 */
fun dayStart(date: Long): Long =
    Calendar.getInstance().apply {
        timeInMillis = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

@JvmName("dayStartReceiver")
fun Long.dayStart(): Long = dayStart(this)

/**
 * Calendar days from the day of [from] to the day of [to]; positive when [to] is later. Times of
 * day are ignored, so yesterday 23:00 to today 01:00 is 1 day. Rounding absorbs the hour a
 * daylight saving change adds or removes.
 */
fun daysFrom(from: Long, to: Long): Int =
    ((dayStart(to) - dayStart(from)).toDouble() / TimeUnit.DAYS.toMillis(1)).roundToInt()

fun Long.isToday(): Boolean = dayStart(this) == dayStart(today())

val Long.isToday: Boolean
    /**
     * The getter of an "is" property takes the property's own name, which would clash with
     * isToday().
     */
    @JvmName("isTodayProperty") get() = isToday()

/**
 * Day of the week of the date.
 */
fun toWeekdayType(date: Long): WeekdayType =
    when (Calendar.getInstance().apply { timeInMillis = date }.get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> WeekdayType.SUN
        Calendar.MONDAY -> WeekdayType.MON
        Calendar.TUESDAY -> WeekdayType.TUE
        Calendar.WEDNESDAY -> WeekdayType.WED
        Calendar.THURSDAY -> WeekdayType.THU
        Calendar.FRIDAY -> WeekdayType.FRI
        else -> WeekdayType.SAT
    }

@JvmName("toWeekdayTypeReceiver")
fun Long.toWeekdayType(): WeekdayType = toWeekdayType(this)

/**
 * The dates on the given weekdays within the week that starts at [today] (seven days, today
 * included), in date order and with the time of day of [today]. When a workout was already done
 * today, the week starts tomorrow instead. [forceFullSchedule] covers four weeks instead of one.
 */
fun getUpcomingWeekTimestamps(
    today: Long,
    days: List<WeekdayType>,
    workoutDoneToday: Boolean = false,
    forceFullSchedule: Boolean = false,
): List<Long> {
    // Example: today is Monday and days are MON and WED. This gives Monday and Wednesday. With
    // workoutDoneToday it gives Wednesday and next Monday.
    val firstDay = if (workoutDoneToday) 1 else 0
    val numberOfDays = if (forceFullSchedule) 28 else 7
    return (firstDay until firstDay + numberOfDays)
        .map { moveDayBy(today, it) }
        .filter { toWeekdayType(it) in days }
}

/**
 * This form never passes forceFullSchedule, so it always covers one week.
 */
@JvmName("getUpcomingWeekTimestampsReceiver")
fun Long.getUpcomingWeekTimestamps(
    days: List<WeekdayType>,
    workoutDoneToday: Boolean = false,
): List<Long> = getUpcomingWeekTimestamps(this, days, workoutDoneToday)
