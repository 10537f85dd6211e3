/*
 * Produces the upcoming workout timestamps for a training plan, given the value `today` fixed at
 * construction. Each N-day method first trims the previous workout dates to the last week and
 * sorts them newest first. If that list is null or empty, a default pattern counted from today is
 * used. Otherwise, if the newest date is stale enough, the same pattern restarts from today; if
 * not, offsets from the last workout are used, chosen by how many recent workouts there were. The
 * fixed-days and rest-day methods use other routes: a weekday helper and a spacing rule.
 */
package com.belvaro.lib.core.temp.data.util.generator

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.util.time.dayStart
import com.belvaro.lib.core.temp.data.util.time.daysFrom
import com.belvaro.lib.core.temp.data.util.time.getUpcomingWeekTimestamps
import com.belvaro.lib.core.temp.data.util.time.moveDayBy

/**
 * `today` is the anchor for every default and restart list, and for the age and recency checks, so
 * one instance answers for a single reference moment.
 */
class UpcomingWorkoutDatesGenerator(
    private val today: Long,
) {

    /**
     * Returns null for a null receiver, which lets callers fall through to their `?:` default.
     * Sorting descending puts the most recent workout first.
     */
    private fun List<Long>?.trimToLastWeekSortedByRecent(today: Long): List<Long>? {
        // Keeps timestamps strictly after the day start of the day six days before today. With
        // today on a Friday, this means anything after midnight starting the previous Saturday.
        // The window spans the current day plus the six before it.
        return this?.sortedDescending()?.filter { timestamp ->
            timestamp > moveDayBy(today, diffDays = -6).dayStart()
        }
    }

    /**
     * With no recent dates, the result is today and today+3. A recent list with one date D gives
     * D+3 and D+7; two or more dates give D+4 and D+7.
     */
    fun generateUpcomingDatesFor2DaySchedule(previousWorkoutDates: List<Long>?): List<Long> {
        // `takeIf { it.isNotEmpty() }` turns an empty trimmed list into null, so `first()` below
        // cannot throw.
        return previousWorkoutDates.trimToLastWeekSortedByRecent(today)?.takeIf { it.isNotEmpty() }?.let { previousWorkoutDates ->
            val lastWorkoutDate = previousWorkoutDates.first()
            val numPrevWorkoutDates = previousWorkoutDates.count()
            // A `daysFrom` value of -4 or lower counts the last workout as old enough that the
            // plan restarts from today.
            if (lastWorkoutDate.daysFrom(today) <= -4) {
                listOf(today, moveDayBy(today, diffDays = 3))
            } else {
                // More workouts already done this week push the next session one day later, to D+4
                // instead of D+3.
                if (numPrevWorkoutDates >= 2) {
                    listOf(moveDayBy(lastWorkoutDate, diffDays = 4), moveDayBy(lastWorkoutDate, diffDays = 7))
                } else {
                    listOf(moveDayBy(lastWorkoutDate, diffDays = 3), moveDayBy(lastWorkoutDate, diffDays = 7))
                }
            }
        } ?: listOf(today, moveDayBy(today, diffDays = 3))
    }

    /**
     * Default and restart pattern is today, +2 and +4. From the last workout D, three or more
     * recent dates give D+3, D+5 and D+7; fewer give D+2, D+5 and D+7.
     */
    fun generateUpcomingDatesFor3DaySchedule(previousWorkoutDates: List<Long>?): List<Long> {
        return previousWorkoutDates.trimToLastWeekSortedByRecent(today)?.takeIf { it.isNotEmpty() }?.let { previousWorkoutDates ->
            val lastWorkoutDate = previousWorkoutDates.first()
            val numPrevWorkoutDates = previousWorkoutDates.count()
            // The threshold here is -3, one day tighter than the two-day schedule.
            if (lastWorkoutDate.daysFrom(today) <= -3) {
                listOf(today, moveDayBy(today, diffDays = 2), moveDayBy(today, diffDays = 4))
            } else {
                if (numPrevWorkoutDates >= 3) {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 5),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                } else {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 2),
                        moveDayBy(lastWorkoutDate, diffDays = 5),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                }
            }
        } ?: listOf(
            today,
            moveDayBy(today, diffDays = 2),
            moveDayBy(today, diffDays = 4),
        )
    }

    /**
     * Default and restart pattern is today, +1, +3 and +4. From the last workout D, four or more
     * recent dates give D+3, D+4, D+6 and D+7; otherwise D+1, D+3, D+4 and D+7.
     */
    fun generateUpcomingDatesFor4DaySchedule(previousWorkoutDates: List<Long>?): List<Long> {
        return previousWorkoutDates.trimToLastWeekSortedByRecent(today)?.takeIf { it.isNotEmpty() }?.let { previousWorkoutDates ->
            val lastWorkoutDate = previousWorkoutDates.first()
            val numPrevWorkoutDates = previousWorkoutDates.count()
            if (lastWorkoutDate.daysFrom(today) <= -3) {
                // `return` leaves the whole function from inside the lambda. The result equals
                // what the `let` would yield, because this list is non-null and so skips the `?:`
                // default.
                return listOf(
                    today, moveDayBy(
                        today,
                        diffDays = 1
                    ), moveDayBy(today, diffDays = 3), moveDayBy(
                        today,
                        diffDays = 4
                    )
                )
            } else {
                if (numPrevWorkoutDates >= 4) {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 4),
                        moveDayBy(lastWorkoutDate, diffDays = 6),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                } else {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 1),
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 4),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                }
            }
        } ?: listOf(
            today,
            moveDayBy(today, diffDays = 1),
            moveDayBy(today, diffDays = 3),
            moveDayBy(today, diffDays = 4),
        )
    }

    /**
     * Default and restart pattern is today, +1, +2, +4 and +5. From D, five or more recent dates
     * give D+2, D+3, D+4, D+6 and D+7; otherwise D+1, D+2, D+4, D+5 and D+7.
     */
    fun generateUpcomingDatesFor5DaySchedule(previousWorkoutDates: List<Long>?): List<Long> {
        return previousWorkoutDates.trimToLastWeekSortedByRecent(today)?.takeIf { it.isNotEmpty() }?.let { previousWorkoutDates ->
            val lastWorkoutDate = previousWorkoutDates.first()
            val numPrevWorkoutDates = previousWorkoutDates.count()
            // At -2 or lower the last workout counts as stale for this denser schedule.
            if (lastWorkoutDate.daysFrom(today) <= -2) {
                return listOf(
                    today,
                    moveDayBy(today, diffDays = 1),
                    moveDayBy(today, diffDays = 2),
                    moveDayBy(today, diffDays = 4),
                    moveDayBy(today, diffDays = 5),
                )
            } else {
                if (numPrevWorkoutDates >= 5) {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 2),
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 4),
                        moveDayBy(lastWorkoutDate, diffDays = 6),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                } else {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 1),
                        moveDayBy(lastWorkoutDate, diffDays = 2),
                        moveDayBy(lastWorkoutDate, diffDays = 4),
                        moveDayBy(lastWorkoutDate, diffDays = 5),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                }
            }
        } ?: listOf(
            today,
            moveDayBy(today, diffDays = 1),
            moveDayBy(today, diffDays = 2),
            moveDayBy(today, diffDays = 4),
            moveDayBy(today, diffDays = 5),
        )
    }

    /**
     * Default and restart pattern is six consecutive days, starting today.
     */
    fun generateUpcomingDatesFor6DaySchedule(previousWorkoutDates: List<Long>?): List<Long> {
        return previousWorkoutDates.trimToLastWeekSortedByRecent(today)?.takeIf { it.isNotEmpty() }?.let { previousWorkoutDates ->
            val lastWorkoutDate = previousWorkoutDates.first()
            val numPrevWorkoutDates = previousWorkoutDates.count()
            if (lastWorkoutDate.daysFrom(today) <= -2) {
                return listOf(
                    today,
                    moveDayBy(today, diffDays = 1),
                    moveDayBy(today, diffDays = 2),
                    moveDayBy(today, diffDays = 3),
                    moveDayBy(today, diffDays = 4),
                    moveDayBy(today, diffDays = 5),
                )
            } else {
                // With five or more recent dates the list is D+1, D+2, D+3, D+5, D+6 and D+7.
                // Otherwise it is D+2, D+3, D+4, D+6, D+7 and D+8, which reaches past a week.
                if (numPrevWorkoutDates >= 5) {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 1),
                        moveDayBy(lastWorkoutDate, diffDays = 2),
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 5),
                        moveDayBy(lastWorkoutDate, diffDays = 6),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                    )
                } else {
                    listOf(
                        moveDayBy(lastWorkoutDate, diffDays = 2),
                        moveDayBy(lastWorkoutDate, diffDays = 3),
                        moveDayBy(lastWorkoutDate, diffDays = 4),
                        moveDayBy(lastWorkoutDate, diffDays = 6),
                        moveDayBy(lastWorkoutDate, diffDays = 7),
                        moveDayBy(lastWorkoutDate, diffDays = 8),
                    )
                }
            }
        } ?: listOf(
            today,
            moveDayBy(today, diffDays = 1),
            moveDayBy(today, diffDays = 2),
            moveDayBy(today, diffDays = 3),
            moveDayBy(today, diffDays = 4),
            moveDayBy(today, diffDays = 5),
        )
    }

    /**
     * The result depends only on `today` and the chosen weekdays; previous workouts play no part.
     */
    fun generateUpcomingDatesForFixedDaysSchedule(days: List<WeekdayType>): List<Long> {
        return getUpcomingWeekTimestamps(today, days)
    }

    /**
     * Spaces workouts so that `restDaysBetween` rest days fall between them, starting from the
     * first day allowed after the last workout.
     */
    fun generateUpcomingDatesForRestDaySchedule(
        restDaysBetween: Int,
        previousWorkoutDates: List<Long>?,
    ): List<Long> {
        // Unlike the N-day methods, the dates are not trimmed to the last week, so an older newest
        // date still counts here.
        val lastWorkoutDate = previousWorkoutDates?.sortedDescending()?.firstOrNull()

        // With two rest days and a workout yesterday, 1 < 3, so `fromDate` is the last date +3,
        // which is today+2. With no previous dates, `fromDate` is today.
        val fromDate = lastWorkoutDate?.let {
            // The negated `daysFrom` value is treated as the days elapsed since the last workout.
            // For example, a workout yesterday gives 1.
            val diff = -lastWorkoutDate.daysFrom(today)
            if (diff < restDaysBetween + 1) { // days from last workout is too recent
                moveDayBy(lastWorkoutDate, restDaysBetween + 1)
            } else {
                today
            }
        } ?: today

        // One rest day gives four dates, two days apart; two rest days give three dates, three
        // days apart. Any other value throws `IllegalStateException` through `error`, but only
        // after `fromDate` has been computed.
        return when (restDaysBetween) {
            1 -> listOf(
                fromDate,
                moveDayBy(fromDate, diffDays = 2),
                moveDayBy(fromDate, diffDays = 4),
                moveDayBy(fromDate, diffDays = 6),
            )
            2 -> listOf(
                fromDate,
                moveDayBy(fromDate, diffDays = 3),
                moveDayBy(fromDate, diffDays = 6),
            )
            else -> error("Rest days between workouts can only be set to 1 or 2.")
        }
    }
}
