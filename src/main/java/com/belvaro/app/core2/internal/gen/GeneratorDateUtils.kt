package com.belvaro.app.core2.internal.gen

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.time.dayStart
import com.belvaro.lib.core.temp.data.util.time.daysFrom
import com.belvaro.lib.core.temp.data.util.time.getUpcomingWeekTimestamps
import com.belvaro.lib.core.temp.data.util.time.isToday
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import kotlin.math.max

/**
 * Only 1 or 2 rest days are supported; any other value throws.
 */
private fun generateUpcomingDatesForRestDaySchedule(
    today: Long,
    restDaysBetween: Int,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean,
): List<Long> {
    var startDate = today

    // Input order is not assumed, so the latest date is found by sorting descending.
    val lastWorkoutDate = previousWorkoutDates?.sortedDescending()?.firstOrNull()
    if (lastWorkoutDate != null) {
        val daysSinceWorkout = daysFrom(lastWorkoutDate, today)
        // The start moves only when the rest gap is not yet over. Example: 1 rest day and a
        // workout yesterday gives 1 < 2, so the start becomes yesterday + 2 days, which is
        // tomorrow.
        if (daysSinceWorkout < (restDaysBetween + 1)) {
            // The max keeps the start from falling before today.
            startDate = max(moveDayBy(lastWorkoutDate, restDaysBetween + 1), startDate)
        }
    }

    return when {
        // The full schedule spans about four weeks: 13 dates two days apart, covering days 0 to
        // 24.
        forceFullSchedule && restDaysBetween == 1 -> {
            listOf(
                startDate, moveDayBy(startDate, 2), moveDayBy(startDate, 4),
                moveDayBy(startDate, 6), moveDayBy(startDate, 8), moveDayBy(startDate, 10),
                moveDayBy(startDate, 12), moveDayBy(startDate, 14), moveDayBy(startDate, 16),
                moveDayBy(startDate, 18), moveDayBy(startDate, 20), moveDayBy(startDate, 22),
                moveDayBy(startDate, 24)
            )
        }

        // Twelve dates three days apart, covering days 0 to 33.
        forceFullSchedule && restDaysBetween == 2 -> {
            listOf(
                startDate, moveDayBy(startDate, 3), moveDayBy(startDate, 6),
                moveDayBy(startDate, 9), moveDayBy(startDate, 12), moveDayBy(startDate, 15),
                moveDayBy(startDate, 18), moveDayBy(startDate, 21), moveDayBy(startDate, 24),
                moveDayBy(startDate, 27), moveDayBy(startDate, 30), moveDayBy(startDate, 33)
            )
        }

        // The short schedule covers about one week: days 0, 2, 4 and 6.
        !forceFullSchedule && restDaysBetween == 1 -> {
            listOf(
                startDate, moveDayBy(startDate, 2), moveDayBy(startDate, 4),
                moveDayBy(startDate, 6)
            )
        }

        // Days 0, 3 and 6.
        !forceFullSchedule && restDaysBetween == 2 -> {
            listOf(startDate, moveDayBy(startDate, 3), moveDayBy(startDate, 6))
        }

        else -> {
            error("Rest days between workouts can only be set to 1 or 2.")
        }
    }
}

private fun generateUpcomingDatesForFixedDaysSchedule(
    today: Long,
    days: List<WeekdayType>,
    workoutDoneToday: Boolean = false,
    forceFullSchedule: Boolean
): List<Long> {
    return getUpcomingWeekTimestamps(today, days, workoutDoneToday, forceFullSchedule)
}

private fun generateUpcomingDatesFor1DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    // This is a working copy, so each new date counts as history for the next step and the
    // caller's list stays untouched.
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val desiredTotalCount = if (forceFullSchedule) 4 else 1
    val newWorkoutDates = mutableListOf<Long>()

    // A do-while always yields at least one date, even when the desired count is reached at once.
    do {
        val nextWorkout = getNextWorkoutDate1Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

private fun generateUpcomingDatesFor2DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    // Two per week, or eight for the four-week full schedule.
    val desiredTotalCount = if (forceFullSchedule) 8 else 2

    val newWorkoutDates = mutableListOf<Long>()
    do {
        val nextWorkout = getNextWorkoutDate2Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

private fun generateUpcomingDatesFor3DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    // Three per week, or twelve over four weeks.
    val desiredTotalCount = if (forceFullSchedule) 12 else 3
    val newWorkoutDates = mutableListOf<Long>()

    do {
        val nextWorkout = getNextWorkoutDate3Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

private fun generateUpcomingDatesFor4DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    // Four per week, or sixteen over four weeks.
    val desiredTotalCount = if (forceFullSchedule) 16 else 4

    val newWorkoutDates = mutableListOf<Long>()
    do {
        val nextWorkout = getNextWorkoutDate4Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

private fun generateUpcomingDatesFor5DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    // Five per week, or twenty over four weeks.
    val desiredTotalCount = if (forceFullSchedule) 20 else 5

    val newWorkoutDates = mutableListOf<Long>()
    do {
        val nextWorkout = getNextWorkoutDate5Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

private fun generateUpcomingDatesFor6DaySchedule(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean
): List<Long> {
    val knownWorkoutDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    // Six per week, or twenty-four over four weeks.
    val desiredTotalCount = if (forceFullSchedule) 24 else 6

    val newWorkoutDates = mutableListOf<Long>()
    do {
        val nextWorkout = getNextWorkoutDate6Days(
            today = today,
            previousWorkoutDates = knownWorkoutDates
        )

        knownWorkoutDates.add(nextWorkout)
        newWorkoutDates += nextWorkout
    } while (newWorkoutDates.size < desiredTotalCount)

    return newWorkoutDates
}

/**
 * Produces a list of upcoming workout dates reflecting the program's schedule:
 * fixed weekdays first, then a fixed number of rest days, and otherwise a number
 * of workout days per week (3 by default).
 * For the per-week schedules, if no workout has been performed recently the first
 * date is [today]; otherwise the schedule shifts to the first available day not before today.
 */
fun ProgramDefinition?.generateUpcomingWorkoutDates(
    today: Long,
    previousWorkoutDates: List<Long>?,
    forceFullSchedule: Boolean = false
): List<Long> {
    // Order of precedence is fixed weekdays, then rest days, then workouts per week. A later
    // source is used only when the earlier ones gave nothing.
    var result: List<Long>? = null

    val workoutDays = this?.workoutDays
    if (workoutDays != null) {
        result = generateUpcomingDatesForFixedDaysSchedule(
            days = workoutDays,
            today = today,
            workoutDoneToday = previousWorkoutDates?.firstOrNull()?.isToday() ?: false,
            forceFullSchedule = forceFullSchedule
        )
    }

    // An empty weekday result falls through to the rest-day rule, just as null does.
    if ((result == null || result.isEmpty()) && this != null) {
        val scheduledRestDays = this?.scheduledRestDays
        if (scheduledRestDays != null) {
            result = generateUpcomingDatesForRestDaySchedule(
                today = today,
                restDaysBetween = scheduledRestDays,
                previousWorkoutDates = previousWorkoutDates,
                forceFullSchedule = forceFullSchedule
            )
        }
    }

    if (result.isNullOrEmpty()) {
        // A null program or no per-week count falls back to three per week. Counts outside 1 to 6
        // throw.
        when (this?.scheduledDaysPerWeek ?: 3) {
            1 -> {
                result = generateUpcomingDatesFor1DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            2 -> {
                result = generateUpcomingDatesFor2DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            3 -> {
                result = generateUpcomingDatesFor3DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            4 -> {
                result = generateUpcomingDatesFor4DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            5 -> {
                result = generateUpcomingDatesFor5DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            6 -> {
                result = generateUpcomingDatesFor6DaySchedule(
                    today, previousWorkoutDates,
                    forceFullSchedule = forceFullSchedule
                )
            }

            else -> {
                error("Unsupported number of scheduled days per week.")
            }
        }
    }

    // Every path that reaches here has set a list; the fallback only satisfies the nullable type.
    return result ?: emptyList()
}

/**
 * One workout per week: [today] if there was no workout within the last 6 days,
 * otherwise a week after the latest workout, but never before [today].
 */
private fun getNextWorkoutDate1Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    // History is given newest first, so first() is the latest workout.
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 6) ?: listOf()

    if (lastWorkouts.isEmpty()) {
        return today
    }

    return max(
        a = today,
        b = moveDayBy(lastWorkouts.first(), 7)
    )
}

/**
 * Two workouts per week, looking at the last 4 days:
 * * no workouts - [today]
 * * one workout - latest workout + 3 days
 * * more workouts - latest workout + 4 days
 * The result is never before [today].
 */
private fun getNextWorkoutDate2Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    // One recent workout waits 3 days and two wait 4. Example: one workout on day 0 puts the next
    // on day 3.
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 4) ?: listOf()

    return when (lastWorkouts.size) {
        0 -> today

        1 -> max(
            a = today,
            b = moveDayBy(lastWorkouts.first(), 3)
        )

        else -> max(
            a = today,
            b = moveDayBy(lastWorkouts.first(), 4)
        )
    }
}

/**
 * Three workouts per week, looking at the last 5 days:
 * * no workouts - [today]
 * * one or two workouts - latest workout + 2 days if there was a workout within
 *   the last day, otherwise + 1 day
 * * three or more workouts - latest workout + 3 days
 * The result is never before [today].
 */
private fun getNextWorkoutDate3Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 5) ?: listOf()
    // This window holds only workouts on the same calendar day as the latest one. It decides
    // whether a rest day is needed.
    val lastWorkoutsSingle = previousWorkoutDates.trimToNumberOfDays(today, 1) ?: listOf()

    return when {
        lastWorkouts.size == 0 -> {
            today
        }

        lastWorkouts.size == 1 || lastWorkouts.size == 2 -> {
            // An empty window means no same-day workout is found, so the next date is the
            // following day.
            if (lastWorkoutsSingle.size < 1) {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 1)
                )
            } else {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 2)
                )
            }
        }

        else -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 3)
            )
        }
    }
}

/**
 * Four workouts per week, looking at the last 6 days:
 * * no workouts - [today]
 * * one workout - latest workout + 1 day
 * * two or three workouts - latest workout + 2 days if there were at least two
 *   workouts within the last 2 days, otherwise + 1 day
 * * four or more workouts - latest workout + 3 days
 * The result is never before [today].
 */
private fun getNextWorkoutDate4Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 6) ?: listOf()
    // This window covers the latest day and the day before it.
    val lastWorkoutsDouble = previousWorkoutDates.trimToNumberOfDays(today, 2) ?: listOf()

    return when {
        lastWorkouts.size == 0 -> {
            today
        }

        lastWorkouts.size == 1 -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 1)
            )
        }

        lastWorkouts.size == 2 || lastWorkouts.size == 3 -> {
            // Two workouts within two days force a rest day before the next one.
            if (lastWorkoutsDouble.size < 2) {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 1)
                )
            } else {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 2)
                )
            }
        }

        else -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 3)
            )
        }
    }
}

/**
 * Five workouts per week, looking at the last 6 days:
 * * no workouts - [today]
 * * one to four workouts - latest workout + 2 days if there were at least three
 *   workouts within the last 3 days, otherwise + 1 day
 * * five or more workouts - latest workout + 2 days
 * The result is never before [today].
 */
private fun getNextWorkoutDate5Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 6) ?: listOf()
    // Three workouts within three days force a rest day.
    val lastWorkoutsTriple = previousWorkoutDates.trimToNumberOfDays(today, 3) ?: listOf()

    return when {
        lastWorkouts.size == 0 -> {
            today
        }

        // With five or more, both branches land on + 2 days, so the split only matters up to four.
        lastWorkouts.size in 1..4 -> {
            if (lastWorkoutsTriple.size < 3) {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 1)
                )
            } else {
                max(
                    a = today,
                    b = moveDayBy(lastWorkouts.first(), 2)
                )
            }
        }

        else -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 2)
            )
        }
    }
}

/**
 * Six workouts per week, looking at the last 6 days:
 * * no workouts - [today]
 * * one to five workouts - latest workout + 1 day
 * * six or more workouts - latest workout + 2 days
 * The result is never before [today].
 */
private fun getNextWorkoutDate6Days(
    today: Long,
    previousWorkoutDates: List<Long>
): Long {
    val lastWorkouts = previousWorkoutDates.trimToNumberOfDays(today, 6) ?: listOf()

    return when {
        lastWorkouts.size == 0 -> {
            today
        }

        // Anything below six in the window continues the next day. A full window adds a rest day.
        lastWorkouts.size in 1..5 -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 1)
            )
        }

        else -> {
            max(
                a = today,
                b = moveDayBy(lastWorkouts.first(), 2)
            )
        }
    }
}

/**
 * Returns the dates, newest first, that fall within [numberOfDays] days before
 * the latest date in the list (or [today] if there is none).
 */
private fun List<Long>?.trimToNumberOfDays(
    today: Long,
    numberOfDays: Int
): List<Long>? {
    // The cutoff is anchored to the latest date, not to today, so old history still forms a
    // window. Today is used only when the list is empty, and then the result is empty anyway.
    val windowEnd = this?.maxOrNull() ?: today

    // A null list stays null, so callers default it with ?: listOf().
    return this
        ?.sortedDescending()
        ?.filter {
            // Days are compared by day start, which makes the window exclusive. Example: with 4
            // days and the latest on day 10, dates on days 7 to 10 are kept and day 6 is dropped.
            it.dayStart() > moveDayBy(windowEnd, -numberOfDays).dayStart()
        }
}
