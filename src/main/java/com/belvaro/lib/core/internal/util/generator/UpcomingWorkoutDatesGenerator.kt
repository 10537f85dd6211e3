/*
 * Computes upcoming workout timestamps from a history of earlier workout timestamps, one generator
 * per schedule type. Each N-day generator copies the history, then N times asks its matching
 * getNextWorkoutDate helper for one date and appends that date to the copy, so each pick sees the
 * picks before it. The helpers count the entries in a window of days that ends at the latest
 * entry, using trimToNumberOfDays, and use that count to choose an offset from the latest entry,
 * raised to today with max. The rest-day and fixed-day generators use their own rules and never
 * call these helpers.
 */
package com.belvaro.lib.core.internal.util.generator

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.util.time.dayStart
import com.belvaro.lib.core.temp.data.util.time.daysFrom
import com.belvaro.lib.core.temp.data.util.time.getUpcomingWeekTimestamps
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import kotlin.math.max

/**
 * The reference timestamp: each N-day helper returns it when its window is empty and never returns
 * anything earlier.
 */
class UpcomingWorkoutDatesGenerator(
    private val today: Long,
) {
    fun generateUpcomingDatesFor2DaySchedule(
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        // Works on a copy so the caller's list is never changed; a null history starts empty.
        val timestamps = previousWorkoutDates?.toMutableList() ?: mutableListOf()
        val newTimestamps = mutableListOf<Long>()

        // The append must come before the next pick, because the next window is anchored at this
        // new date.
        repeat(2) {
            val nextWorkoutDate = getNextWorkoutDate2Days(timestamps)
            timestamps += nextWorkoutDate
            newTimestamps += nextWorkoutDate
        }

        return newTimestamps
    }

    private fun getNextWorkoutDate2Days(previousWorkoutDates: List<Long>): Long {
        // Example: history [day 10] and today is day 12 gives 1 entry, so max(12, 13) = 13. With
        // [10, 13], both fall within 4 days of 13, so the next pick is 13 + 4 = 17.
        val workoutsSince = trimToNumberOfDays(previousWorkoutDates, 4).orEmpty()

        return when (workoutsSince.size) {
            0 -> today
            // With one recent entry the gap is 3 days; with two or more it is 4 days after the
            // latest.
            1 -> max(today, moveDayBy(workoutsSince.first(), 3))
            else -> max(today, moveDayBy(workoutsSince.first(), 4))
        }
    }

    fun generateUpcomingDatesFor3DaySchedule(
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        val timestamps = previousWorkoutDates?.toMutableList() ?: mutableListOf()
        val newTimestamps = mutableListOf<Long>()

        repeat(3) {
            val nextWorkoutDate = getNextWorkoutDate3Days(timestamps)
            timestamps += nextWorkoutDate
            newTimestamps += nextWorkoutDate
        }

        return newTimestamps
    }

    private fun getNextWorkoutDate3Days(previousWorkoutDates: List<Long>): Long {
        val workoutsSince = trimToNumberOfDays(previousWorkoutDates, 5).orEmpty()
        // This second window spans a single day before the latest entry, so it counts the entries
        // near the latest date, not near today.
        val workoutsYesterday = trimToNumberOfDays(previousWorkoutDates, 1).orEmpty()

        return when (workoutsSince.size) {
            0 -> today
            // Cases 1 and 2 are the same rule: a 2-day gap if the short window holds an entry,
            // otherwise 1 day.
            1 -> if (workoutsYesterday.size >= 1) max(today, moveDayBy(workoutsSince.first(), 2)) else max(today, moveDayBy(workoutsSince.first(), 1))
            2 -> if (workoutsYesterday.size >= 1) max(today, moveDayBy(workoutsSince.first(), 2)) else max(today, moveDayBy(workoutsSince.first(), 1))
            else -> max(today, moveDayBy(workoutsSince.first(), 3))
        }
    }

    fun generateUpcomingDatesFor4DaySchedule(
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        val timestamps = previousWorkoutDates?.toMutableList() ?: mutableListOf()
        val newTimestamps = mutableListOf<Long>()

        repeat(4) {
            val nextWorkoutDate = getNextWorkoutDate4Days(timestamps)
            timestamps += nextWorkoutDate
            newTimestamps += nextWorkoutDate
        }

        return newTimestamps
    }

    private fun getNextWorkoutDate4Days(previousWorkoutDates: List<Long>): Long {
        val workoutsSince = trimToNumberOfDays(previousWorkoutDates, 6).orEmpty()
        // The 2-day short window decides whether the latest two entries were close together, which
        // stretches the gap to 2 days.
        val workoutsYesterday = trimToNumberOfDays(previousWorkoutDates, 2).orEmpty()

        return when (workoutsSince.size) {
            0 -> today
            // A single entry in six days always gives the next day, with no short-window check.
            1 -> max(today, moveDayBy(workoutsSince.first(), 1))
            2 -> if (workoutsYesterday.size >= 2) max(today, moveDayBy(workoutsSince.first(), 2)) else max(today, moveDayBy(workoutsSince.first(), 1))
            3 -> if (workoutsYesterday.size >= 2) max(today, moveDayBy(workoutsSince.first(), 2)) else max(today, moveDayBy(workoutsSince.first(), 1))
            else -> max(today, moveDayBy(workoutsSince.first(), 3))
        }
    }

    fun generateUpcomingDatesFor5DaySchedule(
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        val timestamps = previousWorkoutDates?.toMutableList() ?: mutableListOf()
        val newTimestamps = mutableListOf<Long>()

        repeat(5) {
            val nextWorkoutDate = getNextWorkoutDate5Days(timestamps)
            timestamps += nextWorkoutDate
            newTimestamps += nextWorkoutDate
        }

        return newTimestamps
    }

    private fun getNextWorkoutDate5Days(previousWorkoutDates: List<Long>): Long {
        val workoutsSince = trimToNumberOfDays(previousWorkoutDates, 6).orEmpty()
        // Three or more entries in the 3-day window mean a 2-day gap, and five or more in six days
        // also do.
        val workoutsYesterday = trimToNumberOfDays(previousWorkoutDates, 3).orEmpty()

        return when (workoutsSince.size) {
            0 -> today
            1, 2, 3, 4 -> if (workoutsYesterday.size >= 3) {
                max(today, moveDayBy(workoutsSince.first(), 2))
            } else {
                max(today, moveDayBy(workoutsSince.first(), 1))
            }
            else -> max(today, moveDayBy(workoutsSince.first(), 2))
        }
    }

    fun generateUpcomingDatesFor6DaySchedule(
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        val timestamps = previousWorkoutDates?.toMutableList() ?: mutableListOf()
        val newTimestamps = mutableListOf<Long>()

        repeat(6) {
            val nextWorkoutDate = getNextWorkoutDate6Days(timestamps)
            timestamps += nextWorkoutDate
            newTimestamps += nextWorkoutDate
        }

        return newTimestamps
    }

    private fun getNextWorkoutDate6Days(previousWorkoutDates: List<Long>): Long {
        val workoutsSince = trimToNumberOfDays(previousWorkoutDates, 6).orEmpty()

        return when (workoutsSince.size) {
            0 -> today
            // Up to five entries in the window give consecutive days; a sixth forces a 2-day gap.
            1, 2, 3, 4, 5 -> max(today, moveDayBy(workoutsSince.first(), 1))
            else -> max(today, moveDayBy(workoutsSince.first(), 2))
        }
    }

    fun generateUpcomingDatesForRestDaySchedule(
        restDaysBetween: Int,
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        // Takes the most recent date regardless of the input order.
        val lastWorkoutDate = previousWorkoutDates?.sortedDescending()?.firstOrNull()
        val nextWorkoutDate = if (lastWorkoutDate != null) {
            val daysSinceLastWorkout = daysFrom(lastWorkoutDate, today)
            // Example with restDaysBetween = 1: last workout day 10 and today day 11 gives 1 < 2,
            // so the next date is max(12, 11) = 12.
            if (daysSinceLastWorkout < restDaysBetween + 1) {
                max(moveDayBy(lastWorkoutDate, restDaysBetween + 1), today)
            } else {
                today
            }
        } else {
            today
        }
        // Rest 1 gives four dates 2 days apart, and rest 2 gives three dates 3 days apart. Any
        // other value throws, but only after nextWorkoutDate is computed.
        return when (restDaysBetween) {
            1 -> listOf(
                nextWorkoutDate,
                moveDayBy(nextWorkoutDate, 2),
                moveDayBy(nextWorkoutDate, 4),
                moveDayBy(nextWorkoutDate, 6),
            )
            2 -> listOf(
                nextWorkoutDate,
                moveDayBy(nextWorkoutDate, 3),
                moveDayBy(nextWorkoutDate, 6),
            )
            else -> throw IllegalStateException("Rest days between workouts can only be set to 1 or 2.")
        }
    }

    fun generateUpcomingDatesForFixedDaysSchedule(
        days: List<WeekdayType>,
        workoutDoneToday: Boolean = false,
    ): List<Long> {
        // Delegates fully to the Long extension and passes workoutDoneToday through.
        return today.getUpcomingWeekTimestamps(days, workoutDoneToday)
    }

    /**
     * Returns null only for a null list. Otherwise it returns entries sorted newest first, so
     * first() is the latest. It keeps those whose day start is after the day numberOfDays before
     * the largest entry.
     */
    private fun trimToNumberOfDays(
        list: List<Long>?,
        numberOfDays: Int,
    ): List<Long>? {
        // The fallback to today matters only when there is no entry to anchor on, and then the
        // result is null or empty anyway.
        val maxTimestamp = list?.maxOrNull() ?: today
        return list?.sortedDescending()
            ?.filter { dayStart(it) > dayStart(moveDayBy(maxTimestamp, -numberOfDays)) }
    }
}
