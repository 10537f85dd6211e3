/*
 * Checks the upcoming-workout date planner against one fixed today, converting each planned time
 * to whole days from today with daysFrom before comparing; the cases cover calendar-day gaps, a
 * long break and a four-day program's first week.
 */
package com.belvaro.lib.core.internal.util.generator

import com.belvaro.app.core2.internal.gen.generateUpcomingWorkoutDates
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.time.daysFrom
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class UpcomingWorkoutDatesGeneratorTest {

    /**
     * 10 June 2026 10:00:00 local time; set keeps the current clock's milliseconds, so every test
     * reuses this one value.
     */
    private val today = Calendar.getInstance().apply { set(2026, Calendar.JUNE, 10, 10, 0, 0) }.timeInMillis

    @Test
    fun threeDayScheduleCountsCalendarDaysNotHours() {
        // Late last night still counts as yesterday: the next workout skips a day.
        val yesterdayLate = Calendar.getInstance().apply { set(2026, Calendar.JUNE, 9, 23, 0, 0) }.timeInMillis
        val dates = UpcomingWorkoutDatesGenerator(today).generateUpcomingDatesFor3DaySchedule(listOf(yesterdayLate))
        // Yesterday is day -1, so offsets 1, 3, 6 are gaps of 2, 2 and 3 days.
        assertEquals(listOf(1, 3, 6), dates.map { daysFrom(today, it) })
    }

    @Test
    fun noRecentWorkoutStartsToday() {
        val longAgo = moveDayBy(today, -30)
        val dates = UpcomingWorkoutDatesGenerator(today).generateUpcomingDatesFor2DaySchedule(listOf(longAgo))
        assertEquals(today, dates.first())
    }

    @Test
    fun fourDayProgramPlansFourWorkoutsInItsFirstWeek() {
        val dates = ProgramDefinition(id = "p", name = "p", scheduledDaysPerWeek = 4)
            .generateUpcomingWorkoutDates(today, emptyList(), forceFullSchedule = true)
        // With no history, days 0, 1, 3 and 4 are the first week's four dates.
        assertEquals(listOf(0, 1, 3, 4), dates.map { daysFrom(today, it) }.filter { it < 7 })
    }
}
