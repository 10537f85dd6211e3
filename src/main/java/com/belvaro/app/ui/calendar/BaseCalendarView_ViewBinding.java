/*
 * Finds the daysHeader and calendar grids in the source view and assigns them to a
 * BaseCalendarView's bound fields. unbind clears both fields once and throws IllegalStateException
 * if called again.
 */
package com.belvaro.app.ui.calendar;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class BaseCalendarView_ViewBinding implements Unbinder {
    private BaseCalendarView target;

    public BaseCalendarView_ViewBinding(BaseCalendarView target, View source) {
        this.target = target;

        target.daysHeader = Utils.findRequiredViewAsType(source, R.id.daysHeader, "field 'daysHeader'", GridView.class);
        // The calendar id fills the calendarGrid field.
        target.calendarGrid = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarGrid'", GridView.class);
    }

    @Override
    public void unbind() {
        BaseCalendarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.daysHeader = null;
        target.calendarGrid = null;
    }
}
