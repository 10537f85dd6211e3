/*
 * One page of the calendar pager. It inflates a layout holding a CalendarView and registers itself
 * as that view's selection listener. On a day tap it first tells the page listener, then navigates
 * through MainActivity.getInstance to a WorkoutMasterFragment for the day's workout if it has one,
 * else for the tapped date.
 */
package com.belvaro.app.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.addworkout.WorkoutMasterFragment;

public class CalendarPageView extends FrameLayout implements BaseCalendarView.CalendarSelectionListener {

    @BindView(R.id.calendarView) CalendarView calendarView;

    /**
     * Must be set before a tap reaches onDayClicked, which calls it without a null check.
     */
    private CalendarPageListener listener;

    public CalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.calendar_page_view, this);
        ButterKnife.bind(this);

        calendarView.setCalendarViewListener(this);
    }

    @Override
    public void onDayClicked(BaseCalendarView view, int delta, int position, int day, int workoutId) {
        listener.onPageDayClicked(delta);

        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            // -1 comes from BaseCalendarView when the tapped day has no workout; the view's
            // timestamp then carries the tapped day.
            if (workoutId == -1) {
                activity.navigateTo(WorkoutMasterFragment.newInstanceForDate(view.getTimestamp()));
            } else {
                activity.navigateTo(WorkoutMasterFragment.newInstanceForWorkout(workoutId));
            }
        }
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }

    public void setCalendarPageListener(CalendarPageListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the given month offset with no preselected day.
     */
    public void setMonthsDelta(int month) {
        calendarView.setMonthsDelta(month);
    }

    public interface CalendarPageListener {
        void onPageDayClicked(int delta);
    }
}
