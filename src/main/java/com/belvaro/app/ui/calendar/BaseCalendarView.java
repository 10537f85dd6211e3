/*
 * A month grid of day cells. showMonth moves the shared calendar to the current month shifted by
 * monthsDelta, and loadMonth runs the subclass's loadAdapter stream with a MonthLoadAction.
 * onAdapterLoaded installs the adapter, builds a one-letter weekday header starting at the
 * locale's first day of the week, resizes the view and may preselect a day. A tap goes through
 * onItemClick to selectPosition, which checks the cell, writes the day into calendar and tells the
 * listener the day and its workout id, or -1. getTimestamp then reads that calendar.
 */
package com.belvaro.app.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.util.DensityUtils;
import com.belvaro.app.model.Workout;
import com.belvaro.common.util.Schedulers;

import g.f_2;
import g.m;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class BaseCalendarView<Adapter extends BaseCalendarAdapter> extends FrameLayout implements AdapterView.OnItemClickListener {
    private Adapter calendarAdapter;
    @BindView(R.id.calendar) GridView calendarGrid;
    @BindView(R.id.daysHeader) GridView daysHeader;
    private CalendarSelectionListener listener;
    private int headerLayout;
    private int itemLayout;
    /**
     * Offset in months from the current month, set by showMonth and passed on to the listener.
     */
    private int monthsDelta;

    private m subscription;
    /**
     * Holds the shown month; selectPosition overwrites its day of month, so getTimestamp reflects
     * the last selected day.
     */
    private Calendar calendar;

    public BaseCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.calendar_view);
    }

    public BaseCalendarView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this);
        ButterKnife.bind(this);

        headerLayout = R.layout.day_header;
        itemLayout = R.layout.calendar_item;
        calendar = Calendar.getInstance();

        calendarGrid.setSelector(R.drawable.calendar_selector);
        calendarGrid.setOnItemClickListener(this);
        // Columns are a fixed 45dp wide; the grid sizes its row from this.
        calendarGrid.setColumnWidth(DensityUtils.dpToPx(45));
        calendarGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    private void selectPosition(int position, boolean fromListener) {
        calendarGrid.setItemChecked(position, true);

        // Each cell's item is a day-of-month number, and the workouts array is keyed by that day.
        // For example, a cell holding 5 with no workout on day 5 gives workoutId -1 and sets
        // calendar to the 5th.
        int day = (int) calendarAdapter.getItem(position);
        int workoutId = calendarAdapter.getWorkouts().get(day) != null ? ((Workout) calendarAdapter.getWorkouts().get(day)).getId() : -1;

        calendar.set(Calendar.DAY_OF_MONTH, day);

        // Only taps pass fromListener true. The public selectPosition(int) selects silently, so a
        // programmatic preselection never reaches the listener.
        if (listener != null && fromListener) {
            listener.onDayClicked(this, monthsDelta, position, day, workoutId);
        }
    }

    private void loadMonth(int selectedDay) {
        if (subscription != null) {
            subscription.q_();
        }

        // The stream uses calendar as showMonth left it and the current itemLayout, so setLayouts
        // must run before showMonth for a new item layout to apply.
        subscription = loadAdapter(calendar, itemLayout)
                .a(Schedulers.applySchedulers())
                .c(new MonthLoadAction(this, selectedDay));

        // Registered under this view as key; onDetachedFromWindow calls unsubscribeAll with the
        // same key.
        Schedulers.addSubscription(this, subscription);
    }

    protected abstract f_2<Adapter> loadAdapter(Calendar calendar, int itemLayout);

    public void clearSelection() {
        // getCheckedItemPosition is meaningful here because the grid is in single-choice mode.
        if (calendarGrid.getCheckedItemCount() > 0) {
            calendarGrid.setItemChecked(calendarGrid.getCheckedItemPosition(), false);
        }
    }

    public void selectPosition(int position) {
        selectPosition(position, false);
    }

    /**
     * Takes effect on the next load: the item layout goes to loadAdapter, and the header layout is
     * read in onAdapterLoaded.
     */
    public void setLayouts(int item, int header) {
        headerLayout = header;
        itemLayout = item;
    }

    final void onAdapterLoaded(int today, BaseCalendarAdapter adapter) {
        calendarAdapter = (Adapter) adapter;
        calendarGrid.setAdapter(calendarAdapter);

        // The US short-weekday array is indexed by the Calendar day constants 1 to 7, and index 0
        // is empty. The loop skips empty entries and wraps at the array length. With Monday (2) as
        // first day this yields M, T, W, T, F, S, then wraps past index 0 to Sunday for the final
        // S.
        String[] weekdays = new DateFormatSymbols(Locale.US).getShortWeekdays();
        ArrayList<String> chars = new ArrayList<>();
        int first = Calendar.getInstance().getFirstDayOfWeek();

        while (chars.size() != 7) {
            if (!TextUtils.isEmpty(weekdays[first])) {
                chars.add(weekdays[first].substring(0, 1));
            }

            first++;
            if (first == weekdays.length) {
                first = 0;
            }
        }

        ArrayAdapter<String> daysAdapter = new ArrayAdapter<>(getContext(), headerLayout, chars);
        daysHeader.setAdapter(daysAdapter);
        daysHeader.setSelector(android.R.color.transparent);

        updateHeight();

        // -1 means no day to preselect; otherwise the day's cell is selected without notifying the
        // listener.
        if (today != -1) {
            selectPosition(getCalendarAdapter().getPosition(today));
        }
    }

    /**
     * Height is 52dp of header plus 36dp per row plus the grid's vertical padding, with rows equal
     * to the cell count divided by 7, rounded up. For example, 35 cells give 5 rows and 232dp,
     * while 36 cells give 6 rows and 268dp, each before padding. It does nothing until both the
     * layout params and the adapter exist, so it runs both on attach and after loading.
     */
    protected void updateHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || calendarAdapter == null) return;

        params.height = DensityUtils.dpToPx(52); // header height

        int rows = calendarAdapter.getCount() % 7 == 0 ? 0 : 1;
        rows += calendarAdapter.getCount() / 7;

        params.height += rows * DensityUtils.dpToPx(36); // single row height
        params.height += calendarGrid.getPaddingTop() + calendarGrid.getPaddingBottom();

        requestLayout();
    }

    public void showMonth(int monthsDelta, int selectedDay) {
        this.monthsDelta = monthsDelta;

        // The offset is applied to the current time, not to the previously shown month, so
        // showMonth(1) twice shows the same month. Calendar.add clamps the day when the target
        // month is shorter.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MONTH, monthsDelta);

        loadMonth(selectedDay);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Adapter getCalendarAdapter() {
        return calendarAdapter;
    }

    public GridView getCalendarGrid() {
        return calendarGrid;
    }

    public int getMonthsDelta() {
        return monthsDelta;
    }

    /**
     * Compares only the day number, so it matches today's day in whichever month is loaded;
     * returns -1 if no cell holds it.
     */
    public int getPositionForToday() {
        int today = GregorianCalendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int x = 0; x < calendarAdapter.getCount(); x++) {
            if ((int) calendarAdapter.getItem(x) == today) {
                return x;
            }
        }

        return -1;
    }

    public long getTimestamp() {
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Schedulers.unsubscribeAll(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition(position, true);
    }

    public void setCalendarViewListener(CalendarSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the month with no preselected day.
     */
    public void setMonthsDelta(int monthsDelta) {
        showMonth(monthsDelta, -1);
    }

    public interface CalendarSelectionListener {
        void onDayClicked(BaseCalendarView view, int monthsDelta, int position, int day, int workoutId);
    }
}
