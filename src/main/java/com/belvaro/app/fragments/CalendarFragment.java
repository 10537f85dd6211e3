/*
 * Shows one month as a grid of day cells under a weekday header. A single Calendar field holds the
 * displayed month and is kept across recreation through the saved-state bundle. updateCalendar
 * rebuilds the title, a CalendarAdapter loaded with that month's workouts from the Database, and
 * the header whenever the month changes. Clicking a day either opens the stored workout for that
 * day or sets a new workout date. If a valid current workout already exists, the new date may go
 * through RewriteWorkoutDialog. A help tip pointing at day 1 keeps appearing until onDismiss
 * records it in preferences.
 */
package com.belvaro.app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haarman.supertooltips.ToolTipRelativeLayout;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.adapters.CalendarAdapter;
import com.belvaro.app.addworkout.AddWorkoutFragment;
import com.belvaro.app.addworkout.RewriteWorkoutDialog;
import com.belvaro.app.addworkout.TimerView;
import com.belvaro.app.graphs.GraphFragment;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.AlarmScheduler;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.views.CalendarItem;
import com.belvaro.app.views.HelpTipView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows a month calendar. Clicking a day opens the workout of that day
 * or starts a new workout for it.
 */
public class CalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        HelpTipView.OnDismissListener {

    GridView calendarGrid;
    TextView monthTitle;
    GridView daysHeader;
    /**
     * Holds the displayed month. goNextMonth and goPreviousMonth shift it, and onItemClick sets
     * its day, so it also carries the date given to a new workout.
     */
    private Calendar calendar;
    private CalendarAdapter adapter;
    /**
     * Its dismiss listener is this fragment, so onDismiss is where the tip is marked as shown.
     */
    HelpTipView helpTip;
    ToolTipRelativeLayout tooltipLayout;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // A fresh Calendar starts at the current time. A SELECTED_DATE written by e(Bundle)
        // replaces it after recreation.
        calendar = Calendar.getInstance();
        if (savedInstanceState != null && savedInstanceState.containsKey("SELECTED_DATE"))
            calendar.setTime((Date) savedInstanceState.getSerializable("SELECTED_DATE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tooltipLayout = (ToolTipRelativeLayout) inflater.inflate(2130903056, container, false);
        // Binding fills calendarGrid, monthTitle and daysHeader, and the code below uses all of
        // them.
        ButterKnife.inject(this, tooltipLayout);
        e(true);
        helpTip = new HelpTipView(this, 2131427494, 0, 30000);
        helpTip.setOnDismissListener(this);
        calendarGrid.setOnItemClickListener(this);
        calendarGrid.setSelector(android.R.color.transparent);
        // The grid is filled for the month in calendar before the view is returned.
        updateCalendar();
        return tooltipLayout;
    }

    @Override
    public void t() {
        super.t();
        showCalendarTip();
    }

    private void showCalendarTip() {
        // Nothing is scheduled once the flag is true, and only onDismiss sets it.
        if (!BelvaroApplication.getPreferences().getBoolean("SHARED_PREF_CALENDAR_TIP_SHOWN", false)) {
            // The tip is posted one second later. The fragment may be gone by then, so run checks
            // j() and o() first and returns without showing if either check fails.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (j() == null || o())
                        return;
                    // findFirstDayView returns null when no current cell shows "1", and that null
                    // is passed to show as it is.
                    helpTip.show(findFirstDayView(), tooltipLayout, DIPConvertor.dpToPx(120));
                }
            }, 1000);
        }
    }

    /**
     * find and return the View of the calendar grid whose day text is "1".
     *
     * @return View for first day of calendar, or null if there is none
     */
    final View findFirstDayView() {
        // Only the grid's current child views are searched, so a cell that has not been created
        // yet is never found.
        for (int i = 0; i < calendarGrid.getChildCount(); i++) {
            View child = calendarGrid.getChildAt(i);
            // Every child must contain a TextView with id day. The text must equal "1" exactly.
            if (((TextView) child.findViewById(R.id.day)).getText().equals("1"))
                return child;
        }
        return null;
    }

    /**
     * Update calendar view and adapter with the selected month's details, so that it will
     * render the month grid.
     */
    private void updateCalendar() {
        // The title uses Locale.US, so it is an English three-letter month and a four-digit year
        // whatever the device locale.
        monthTitle.setText(new SimpleDateFormat("MMM yyyy", Locale.US).format(calendar.getTimeInMillis()));
        // A new adapter is built on every month change, holding only that month's workouts, and it
        // replaces the previous one.
        adapter = new CalendarAdapter(j(), calendar, Database
                .getInstance().getMonthWorkouts(calendar));
        calendarGrid.setAdapter(adapter);

        //render the weekday's header starting at the locale's first day of the week
        String[] weekDays = new DateFormatSymbols(Locale.US).getShortWeekdays();
        List<String> weekList = new ArrayList<>();
        // getShortWeekdays returns eight entries: index 0 is empty and Calendar.SUNDAY (1) through
        // SATURDAY (7) hold the names. The loop starts at the device's first weekday and wraps
        // past the end. For example, with Monday (2) first, it adds Mon through Sat, wraps to the
        // empty index 0, skips it, and then adds Sun.
        int day = Calendar.getInstance().getFirstDayOfWeek();
        while (weekList.size() != 7) {
            if (!TextUtils.isEmpty(weekDays[day]))
                weekList.add(weekDays[day]);
            day++;
            // Index 8 wraps to 0. That entry is empty and is skipped by the isEmpty check, so the
            // header never contains a blank.
            if (day == weekDays.length)
                day = 0;
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(j(), 2130903068, weekList);
        daysHeader.setAdapter(arrayAdapter);
        daysHeader.setSelector(android.R.color.transparent);
    }

    @Override
    public void e(Bundle outState) {
        //remember currently displayed date
        if (calendar != null)
            outState.putSerializable("SELECTED_DATE", calendar.getTime());
        super.e(outState);
    }

    /**
     * Handle calendar day clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        // Any click dismisses the help tip first.
        if (helpTip != null) {
            helpTip.dismiss();
        }

        // The value -1 is treated as "no day". Such a click does nothing unless the workout map
        // has a key for it.
        int selectedDay = (Integer) adapter.getDays().get(position);

        // A day found in getWorkoutIds takes priority over all other checks. Its workout becomes
        // the current history workout, and AddWorkoutFragment opens.
        if (adapter.getWorkoutIds().containsKey(adapter.getDays().get(position))) {
            //clicked on an existing workout
            int workoutIndex = (Integer) adapter.getWorkoutIds().get(selectedDay);
            Workout workout = Database.getInstance().getWorkout(workoutIndex);
            // The saved history workout is cleared before the selected one becomes current.
            Workout.removeSavedHistoryWorkout();
            Workout.setCurrentHistoryWorkout(workout);

            getHostActivity().showFragment(new AddWorkoutFragment());

        } else if (selectedDay != -1) {

            // This changes only the day of the shared calendar field, so the shown month stays the
            // same. Any later save of state stores this date.
            calendar.set(Calendar.DATE, selectedDay);
            SharedPreferences prefs = BelvaroApplication.getPreferences();

            // The new workout date is set before either branch runs, so RewriteWorkoutDialog also
            // sees it.
            Workout.setNewWorkoutDate(calendar.getTime());

            //user has started a workout
            if (Workout.getCurrentWorkout() != null && Workout.getCurrentWorkout().isValid()) {

                //remove saved workout
                if (((CalendarItem) v).isHighlighted()) {
                    Workout.removeSavedHistoryWorkout();
                    Workout.setCurrentHistoryWorkout(null);
                    getHostActivity().showFragment(new AddWorkoutFragment());
                } else {
                    RewriteWorkoutDialog.showWithOptions(getHostActivity(), prefs, false);
                }

            } else {
                //user has not started his workout yet
                Workout.removeSavedHistoryWorkout();
                Workout.setCurrentHistoryWorkout(null);
                // Pending alarms and the timer are also reset, so nothing left from earlier timing
                // carries into the new workout.
                AlarmScheduler.cancelAll();
                TimerView.reset();
                getHostActivity().showFragment(new AddWorkoutFragment());
            }
        }
    }

    @Override
    public void u() {
        super.u();
        if (helpTip != null) {
            helpTip.dismiss();
        }
    }

    //user has clicked next month button
    void goNextMonth() {
        // Calendar.add rolls the year over, so adding one to December gives January of the next
        // year. The day is clamped when needed, so day 31 becomes 30 when moving into a 30-day
        // month.
        calendar.add(Calendar.MONTH, 1);
        updateCalendar();
    }

    //user has clicked previous month button
    void goPreviousMonth() {
        calendar.add(Calendar.MONTH, -1);
        updateCalendar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131558401, menu);
    }

    @Override
    protected String getTitle() {
        return "Calendar";
    }

    @Override
    public boolean a(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_graph:

                getHostActivity().showFragment(new GraphFragment());
                break;

            case R.id.action_list:
                // Only this action calls resetNavigation before showing its fragment.
                resetNavigation();
                getHostActivity().showFragment(new HorizontalListFragment());
                break;

            default:
                // Any other item is passed to the superclass, and its result is returned.
                result = super.a(item);
                break;
        }
        return result;
    }

    @Override
    public void onDismiss(HelpTipView helpTipView) {
        // The flag is written only while j() is non-null and o() is false. A dismissal after the
        // fragment is gone therefore leaves the tip able to show again.
        if (j() == null || o())
            return;

        BelvaroApplication.getPreferences().edit()
                .putBoolean("SHARED_PREF_CALENDAR_TIP_SHOWN", true)
                .apply();
    }
}
