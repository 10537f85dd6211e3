// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), which no package registry serves.
// It is not the real library: a small replacement with only the members this app calls.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth

/** Holds the views of one inflated cell; made once per cell view and reused as it is rebound. */
open class ViewContainer(val view: View)

/** Makes the container of a day cell and fills it for each day it shows. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}

/** Makes the container of a month header and fills it for each month it shows. */
interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, month: CalendarMonth)
}
