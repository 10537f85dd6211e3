/*
 * Binds CalendarFragment. inject assigns calendarGrid, monthTitle and daysHeader from the finder
 * and attaches listeners that send two button clicks to goNextMonth and goPreviousMonth.
 * updateCalendar reads all three fields, so this binding has to happen before it runs.
 */
package com.belvaro.app.fragments;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CalendarFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, CalendarFragment fragment, Object source) {
        fragment.calendarGrid = (GridView)finder.a(source, 2131624041, "field 'calendarGrid'");
        fragment.monthTitle = (TextView)finder.a(source, 2131624038, "field 'monthTitle'");
        fragment.daysHeader = (GridView)finder.a(source, 2131624040, "field 'daysHeader'");
        finder.a(source, 2131624039, "method \'onNextClicked\'").setOnClickListener(new CalendarFragment$$ViewInjector$1(fragment));
        finder.a(source, 2131624037, "method \'onPreviousClicked\'").setOnClickListener(new CalendarFragment$$ViewInjector$2(fragment));
    }

    /**
     * Only the three view fields are cleared. The click listeners stay attached to their views.
     */
    public static void reset(CalendarFragment fragment) {
        fragment.calendarGrid = null;
        fragment.monthTitle = null;
        fragment.daysHeader = null;
    }
}
