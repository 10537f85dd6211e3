/*
 * Finds the calendarView child and assigns it to a CalendarPageView's field. unbind clears it and
 * throws IllegalStateException if called again.
 */
package com.belvaro.app.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class CalendarPageView_ViewBinding implements Unbinder {
    private CalendarPageView target;

    public CalendarPageView_ViewBinding(CalendarPageView target, View source) {
        this.target = target;

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    }

    @Override
    public void unbind() {
        CalendarPageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
    }
}
