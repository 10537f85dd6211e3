/*
 * Concrete calendar view. loadAdapter chains a CalendarMapper, built from this view, the calendar
 * and the item layout, onto the database's workouts-by-month query for the shown month.
 * createAdapter builds a CalendarAdapter from a SparseArray of workouts, which BaseCalendarView
 * later reads by day of month.
 */
package com.belvaro.app.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.belvaro.app.database.Database;

import g.f_2;

import java.util.Calendar;

public class CalendarView extends BaseCalendarView<CalendarAdapter> {

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs, layout);
    }

    @Override
    protected f_2<CalendarAdapter> loadAdapter(Calendar calendar, int itemLayout) {
        return Database.getInstance().getWorkoutsByMonth(calendar).d(new CalendarMapper(this, calendar, itemLayout));
    }

    final CalendarAdapter createAdapter(Calendar calendar, int itemLayout, SparseArray workouts) {
        return new CalendarAdapter(getContext(), calendar, workouts, itemLayout);
    }
}
