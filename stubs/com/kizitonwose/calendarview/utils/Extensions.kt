// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), which no package registry serves.
// It is not the real library: a small replacement with only the members this app calls.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

/** The month this date falls in. */
val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
