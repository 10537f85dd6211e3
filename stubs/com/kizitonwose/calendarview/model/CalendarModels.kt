// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), which no package registry serves.
// It is not the real library: a small replacement with only the members this app calls.
package com.kizitonwose.calendarview.model

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/** Which month a day cell belongs to, relative to the month it is shown in. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** One day cell of a month. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)

/** A month as shown: its weeks, each of seven days starting on the chosen first day of the week. */
class CalendarMonth internal constructor(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue

    internal companion object {
        /** The weeks that cover [yearMonth], padded with days of the months around it. */
        fun of(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
            val first = yearMonth.atDay(1)
            val leading = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            val rows = (leading + yearMonth.lengthOfMonth() + 6) / 7
            val start = first.minusDays(leading.toLong())
            val weeks = (0 until rows).map { week ->
                (0 until 7).map { day ->
                    val date = start.plusDays((week * 7 + day).toLong())
                    val owner = when (YearMonth.from(date).compareTo(yearMonth)) {
                        0 -> DayOwner.THIS_MONTH
                        in Int.MIN_VALUE..-1 -> DayOwner.PREVIOUS_MONTH
                        else -> DayOwner.NEXT_MONTH
                    }
                    CalendarDay(date, owner)
                }
            }
            return CalendarMonth(yearMonth, weeks)
        }
    }
}
