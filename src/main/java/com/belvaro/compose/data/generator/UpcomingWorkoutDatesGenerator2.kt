/*
 * Builds upcoming workout dates for schedules of two to six sessions, for schedules with one or
 * two rest days between sessions, and for fixed weekdays. Each count-based generator asks its
 * private next-date rule for a date as many times as it has sessions. It adds every result to a
 * working copy of the history so that the next call sees it. Each rule counts the dates in windows
 * of calendar days that end at the latest date, then steps forward from that date, and never
 * returns a date before today.
 */
package com.belvaro.compose.data.generator

import com.belvaro.compose.data.util.dayStart
import com.belvaro.compose.data.util.daysFrom
import com.belvaro.compose.data.util.getUpcomingWeekTimestamps
import com.belvaro.compose.data.util.moveDayBy
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType

/**
 * Returns exactly two dates. The do-while runs at least once, and adding each date to allDates
 * moves the window onto it, which spaces the second date after the first. The caller's list is
 * copied and never changed.
 */
fun generateUpcomingDatesFor2DaySchedule(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {
    val allDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val generatedDates = mutableListOf<TimeStamp>()

    // Generate next 2 workout dates
    do {
        val nextDate = getNextWorkoutDate2Days(today, allDates)
        allDates.add(nextDate)
        generatedDates.add(nextDate)
    } while (generatedDates.size < 2)


    return generatedDates
}

private fun getNextWorkoutDate2Days(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>,
): TimeStamp {
    // The window covers four calendar days ending at the latest date. With no history, the first
    // call returns today T, and the second sees [T], size 1, and gives T+3. With history [T-1],
    // the first call gives T+2, then the window holds both dates, size 2, and gives T+6.
    val workoutDatesLast5Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 4).orEmpty()
    return when (workoutDatesLast5Days.size) {
        0 -> today
        1 -> maxOf(today, workoutDatesLast5Days.first().moveDayBy(3))
        else -> maxOf(today, workoutDatesLast5Days.first().moveDayBy(4))
    }
}

fun generateUpcomingDatesFor3DaySchedule(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {
    val allDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val generatedDates = mutableListOf<TimeStamp>()

    // Generate next 3 workout dates
    do {
        val nextDate = getNextWorkoutDate3Days(today, allDates)
        allDates.add(nextDate)
        generatedDates.add(nextDate)
    } while (generatedDates.size < 3)


    return generatedDates
}

private fun getNextWorkoutDate3Days(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>,
): TimeStamp {
    // The five-day window picks the case, and the one-day window holds only dates on the latest
    // date's day. With no history, the result is T, then T+2 from one date, then T+4 from two
    // dates.
    val workoutDatesLast6Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 5).orEmpty()
    val workoutDatesLast2Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 1)
    return when (workoutDatesLast6Days.size) {
        0 -> today
        1 -> if (workoutDatesLast2Days?.isNotEmpty() == true) maxOf(
            today,
            workoutDatesLast6Days.first().moveDayBy(2)
        ) else maxOf(today, workoutDatesLast6Days.first().moveDayBy(1))

        2 -> if (workoutDatesLast2Days?.isNotEmpty() == true) maxOf(
            today,
            workoutDatesLast6Days.first().moveDayBy(2)
        ) else maxOf(today, workoutDatesLast6Days.first().moveDayBy(1))

        else -> maxOf(today, workoutDatesLast6Days.first().moveDayBy(3))
    }
}

fun generateUpcomingDatesFor4DaySchedule(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {
    val allDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val generatedDates = mutableListOf<TimeStamp>()

    // Generate next 4 workout dates
    do {
        val nextDate = getNextWorkoutDate4Days(today, allDates)
        allDates.add(nextDate)
        generatedDates.add(nextDate)
    } while (generatedDates.size < 4)


    return generatedDates
}

private fun getNextWorkoutDate4Days(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>,
): TimeStamp {
    val workoutDatesLast6Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 6).orEmpty()
    val workoutDatesLast3Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 2)
    return when (workoutDatesLast6Days.size) {
        0 -> today
        1 -> maxOf(today, workoutDatesLast6Days.first().moveDayBy(1))
        // Elvis binds tighter than >=, so a null window counts as size zero. With no history, the
        // result is T, then T+1, then T+3 because the two-day window holds T and T+1, then T+4
        // because it holds only T+3.
        2 -> if (workoutDatesLast3Days?.size ?: 0 >= 2) maxOf(
            today,
            workoutDatesLast6Days.first().moveDayBy(2)
        ) else maxOf(today, workoutDatesLast6Days.first().moveDayBy(1))

        3 -> if (workoutDatesLast3Days?.size ?: 0 >= 2) maxOf(
            today,
            workoutDatesLast6Days.first().moveDayBy(2)
        ) else maxOf(today, workoutDatesLast6Days.first().moveDayBy(1))

        else -> maxOf(today, workoutDatesLast6Days.first().moveDayBy(3))
    }
}

fun generateUpcomingDatesFor5DaySchedule(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {
    val allDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val generatedDates = mutableListOf<TimeStamp>()

    // Generate next 5 workout dates
    do {
        val nextDate = getNextWorkoutDate5Days(today, allDates)
        allDates.add(nextDate)
        generatedDates.add(nextDate)
    } while (generatedDates.size < 5)


    return generatedDates
}

private fun getNextWorkoutDate5Days(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>,
): TimeStamp {
    val workoutDatesLast7Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 6).orEmpty()
    val workoutDatesLast4Days = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 3)
    return when (workoutDatesLast7Days.size) {
        0 -> today
        // With no history, the result is T, T+1, T+2, then T+4 once the three-day window holds
        // three dates. The last date is T+5, because the window ending at T+4 holds only T+2 and
        // T+4.
        1, 2, 3, 4 -> if (workoutDatesLast4Days?.size ?: 0 >= 3) maxOf(
            today,
            workoutDatesLast7Days.first().moveDayBy(2)
        ) else maxOf(today, workoutDatesLast7Days.first().moveDayBy(1))

        else -> maxOf(today, workoutDatesLast7Days.first().moveDayBy(2))
    }
}

fun generateUpcomingDatesFor6DaySchedule(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {
    val allDates = previousWorkoutDates?.toMutableList() ?: mutableListOf()
    val generatedDates = mutableListOf<TimeStamp>()

    // Generate next 6 workout dates
    do {
        val nextDate = getNextWorkoutDate6Days(today, allDates)
        allDates.add(nextDate)
        generatedDates.add(nextDate)
    } while (generatedDates.size < 6)


    return generatedDates
}

private fun getNextWorkoutDate6Days(
    today: TimeStamp,
    previousWorkoutDates: List<TimeStamp>,
): TimeStamp {
    val workoutDatesLast = previousWorkoutDates.trimToNumberOfDays(today, numberOfDays = 6).orEmpty()
    return when (workoutDatesLast.size) {
        0 -> today
        // With fewer than six dates in the window, the next date is the day after the latest, so
        // with no history the result is six consecutive days from today.
        1, 2, 3, 4, 5 -> maxOf(
            today, workoutDatesLast.first().moveDayBy(1)
        )

        else -> maxOf(
            today, workoutDatesLast.first().moveDayBy(2)
        )
    }
}

fun generateUpcomingDatesForRestDaySchedule(
    today: TimeStamp,
    restDaysBetween: Int,
    previousWorkoutDates: List<TimeStamp>?,
): List<TimeStamp> {

    // The start moves to restDaysBetween + 1 days after the latest previous date only while that
    // date's daysFrom(today) is below restDaysBetween + 1. Otherwise, or with no history, the
    // start is today.
    val workoutDates =
        previousWorkoutDates?.maxOrNull()?.takeIf { previousWorkoutDate ->
            previousWorkoutDate.daysFrom(today) < restDaysBetween + 1
        }?.let { previousWorkoutDate ->
            maxOf(
                previousWorkoutDate.moveDayBy(restDaysBetween + 1),
                today
            )
        } ?: today

    // One rest day gives four dates two days apart, and two rest days give three dates three days
    // apart. Any other value throws IllegalStateException.
    return when (restDaysBetween) {
        1 -> {
            listOf(
                workoutDates,
                workoutDates.moveDayBy(2),
                workoutDates.moveDayBy(4),
                workoutDates.moveDayBy(6)
            )
        }

        2 -> {
            listOf(
                workoutDates,
                workoutDates.moveDayBy(3),
                workoutDates.moveDayBy(6)
            )
        }

        else -> error("Rest days between workouts can only be set to 1 or 2.")
    }
}

fun generateUpcomingDatesForFixedDaysSchedule(
    today: TimeStamp,
    days: List<WeekdayType>,
    workoutDoneToday: Boolean = false,
): List<TimeStamp> {
    return getUpcomingWeekTimestamps(today, days, workoutDoneToday)
}

/**
 * Returns, in descending order, the dates whose day start is after the day start numberOfDays days
 * before the latest date. The window therefore spans numberOfDays calendar days including the
 * latest date, so first() is the latest date. A null receiver yields null.
 */
private fun List<TimeStamp>?.trimToNumberOfDays(
    today: TimeStamp,
    numberOfDays: Int,
): List<TimeStamp>? {
    val mostRecentDay = this?.maxOrNull() ?: today
    return this?.sortedDescending()?.filter { timeStamp ->
        timeStamp.dayStart() > mostRecentDay.moveDayBy(-numberOfDays).dayStart()
    }
}
