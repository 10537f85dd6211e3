/*
 * Shows a calendar date picker in a dialog and hands the chosen date to a listener when OK is
 * pressed. A ViewPager pages through months, with the current month on the middle page, and each
 * page is a DatePickerCalendarView whose adapter styles highlighted days. DatePickerDialogView
 * holds the selection as a month offset from the current month plus a day, rebuilds selectedDate
 * from those two values and writes it into the dialog title. Picking a day whose workout is
 * finished first asks for confirmation, and the selection changes only after Yes.
 */
package com.belvaro.app.addworkout.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Workout;
import com.belvaro.app.ui.calendar.BaseCalendarView;
import com.belvaro.app.ui.calendar.CalendarAdapter;
import com.belvaro.app.ui.calendar.CalendarView;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.views.CalendarPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public static Dialog showDatePickerDialog(final Context context, Date startDate, final OnDateSelectedListener listener) {
        final DatePickerDialogView datePickerDialogView = new DatePickerDialogView(context, startDate);
        datePickerDialogView.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // On OK the listener receives selectedDate as a Date; if no day was clicked, that is the
        // startDate passed in.
        CustomAlertDialog dialog = new CustomAlertDialog.AlertConfig(context).setTitleRes(R.string.date).setCustomView(datePickerDialogView).setAllCaps(true)
                .setCardColor(Color.WHITE)
                .setActionImage(R.string.ok, (dialog1, which) -> listener.onDateSelected(datePickerDialogView.selectedDate.getTime()))
                .setNegativeButton(R.string.cancel, null).create();
        // Attached before show so that the show listener set there fills the dialog title with the
        // selected date.
        datePickerDialogView.attachDialog(dialog);
        dialog.show();
        return dialog;
    }

    private static class DatePickerCalendarAdapter extends CalendarAdapter {

        public DatePickerCalendarAdapter(Context context, Calendar selectedDate, SparseArray<Workout> workoutsMap, int highlight) {
            super(context, selectedDate, workoutsMap, highlight);
        }

        /**
         * Highlighted days get the complete selector and its color state list; all other days get
         * dark text and the plain selector.
         */
        @Override protected void styleDay(int day, TextView textView, boolean isHighlighted, boolean isLast) {
            if (isHighlighted) {
                textView.setTextColor(BelvaroApplication.getInstance().getResources()
                    .getColorStateList(R.color.calendar_complete_text_color));
            } else {
                textView.setTextColor(BelvaroApplication.getInstance().getResources().getColor(R.color.dark_text));
            }
            textView
                .setBackgroundResource(isHighlighted ? R.drawable.calendar_complete_selector : R.drawable.calendar_selector);
        }

    }

    static class DatePickerCalendarView extends CalendarView {

        public DatePickerCalendarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected g.f_2<CalendarAdapter> loadWorkouts(final Calendar calendar, final int monthOffset) {
            final Database database = Database.getInstance();
            // Builds the page's adapter from the workouts loaded for the calendar's month.
            return database.getWorkoutsByMonth(calendar).d(workouts -> createAdapter(calendar, monthOffset, workouts));
        }


        /**
         * The int parameter is passed on as the adapter's highlight argument; loadWorkouts
         * supplies the month offset here.
         */
        final CalendarAdapter createAdapter(Calendar calendar, int day, SparseArray sparseArray) {
            return new DatePickerCalendarAdapter(getContext(), calendar, sparseArray, day);
        }
    }

    static class DatePickerDialogView extends LinearLayout implements ViewPager.OnPageChangeListener, BaseCalendarView.CalendarSelectionListener {

        /**
         * Locale.US keeps month names in English whatever the device locale is.
         */
        private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);
        private static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);

        /**
         * Captured once at construction and used only to decide whether titles show the year.
         */
        private Calendar today = GregorianCalendar.getInstance();
        private Calendar displayedMonth;
        @BindView(R.id.titleTextView) TextView title;
        @BindView(R.id.viewPager) ViewPager viewPager;
        /**
         * Number of months between the current month and the selected date's month; the selected
         * month's page index is the adapter count / 2 plus this value.
         */
        private int monthOffset;
        private Calendar selectedDate;
        private CustomAlertDialog dialog;
        /**
         * Day of month of the selection; bindMonthView passes it only to the page whose offset
         * matches monthOffset.
         */
        private int selectedDay;

        public DatePickerDialogView(final Context context, Date selectedDate) {
            super(context, null);
            this.setBackgroundColor(Color.WHITE);
            this.setOrientation(VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.date_picker_calendar_page, this);
            ButterKnife.bind(this);
            setDate(selectedDate);
            viewPager.setAdapter(new DatePickerPagerAdapter());
            viewPager.setOnPageChangeListener(this);
            // The middle page is the current month, so adding monthOffset opens the pager on the
            // selected date's month; false skips the scroll animation.
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() / 2 + monthOffset, false);
            updateTitle();
        }

        final void onOverwriteConfirmed(int monthOffset, int day, BaseCalendarView calendarView,
                                        int position, DialogInterface d, int which) {
            // Stores the new day first, then shows it as selected on the page that was tapped.
            selectDay(monthOffset, day);
            calendarView.selectPosition(position);
        }

        private void selectDay(int monthOffset, int day) {
            this.monthOffset = monthOffset;
            // Rebuilt from the current time rather than from the old selection, so the time of day
            // comes from the clock; the month is shifted by the offset before the day is set.
            selectedDate.setTimeInMillis(System.currentTimeMillis());
            selectedDate.add(Calendar.MONTH, this.monthOffset);
            selectedDate.set(Calendar.DAY_OF_MONTH, day);
            selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
            updateDialogTitle();
        }

        public void attachDialog(CustomAlertDialog dialog) {
            this.dialog = dialog;
            // Refreshes the title when the dialog appears; updateDialogTitle does nothing until
            // dialog has been set here.
            this.dialog.setOnShowListener(d -> DatePickerDialogView.this.onDialogShown(d));
        }

        final void onDialogShown(DialogInterface d) {
            updateDialogTitle();
        }

        private void confirmOverwrite(BaseCalendarView calendarView, int monthOffset, int position, int day) {
            // Asks before changing the selection; only Yes reaches onOverwriteConfirmed, and No
            // leaves the earlier day selected.
            new CustomAlertDialog.AlertConfig(getContext())
                    .setTitleRes(R.string.overwrite_dialog_title)
                    .setMessageRes(R.string.overwrite_dialog_message)
                    .setActionImage(R.string.yes, (dialog1, which) -> {
                        onOverwriteConfirmed(monthOffset, day, calendarView, position, dialog1, which);
                    }).setNegativeButton(R.string.no, null).show();
        }

        private void updateDialogTitle() {
            if (dialog != null) {
                // The year is shown only when the selected date falls in a different year from
                // today.
                if (selectedDate.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                    dialog.setAlertTitle(UiUtils.formatDate("EEEE, d MMM yyyy", selectedDate.getTime()));
                }

                else {
                    dialog.setAlertTitle(UiUtils.formatDate("EEEE, d MMM", selectedDate.getTime()));
                }
            }
        }

        private void setDate(Date selectedDate) {
            this.selectedDate = GregorianCalendar.getInstance();
            this.selectedDate.setTimeInMillis(selectedDate.getTime());
            selectedDay = this.selectedDate.get(Calendar.DAY_OF_MONTH);
            displayedMonth = GregorianCalendar.getInstance();
            // Months are counted as (year - 1970) * 12 + month index, and the offset is the
            // selected date's count minus the current one; for example, February of this year
            // while now is May gives 1 - 4 = -3.
            long existingMonth = (displayedMonth.get(Calendar.YEAR) - 1970) * 12 + displayedMonth.get(Calendar.MONTH);
            displayedMonth.setTimeInMillis(selectedDate.getTime());
            monthOffset = (int) ((displayedMonth.get(Calendar.YEAR) - 1970) * 12 + displayedMonth.get(Calendar.MONTH) - existingMonth);
        }

        private void updateTitle() {
            // Applies the same year rule as the dialog title, here to the displayed month.
            if (displayedMonth.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                title.setText(monthYearFormat.format(displayedMonth.getTime()));
            } else {
                title.setText(monthFormat.format(displayedMonth.getTime()));
            }
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
            // Turns the page index back into an offset from the current month and shows that month
            // in the title.
            int monthOffset = position - viewPager.getAdapter().getCount() / 2;
            displayedMonth.setTimeInMillis(System.currentTimeMillis());
            displayedMonth.add(Calendar.MONTH, monthOffset);
            updateTitle();
            for (int i = 0; i < viewPager.getChildCount(); ++i) {
                CalendarView calendarView = (CalendarView) viewPager.getChildAt(i);
                // Pages for months other than the selected one lose their highlight, so only one
                // day appears selected across the loaded pages.
                if (this.monthOffset != calendarView.getMonthsDelta()) {
                    calendarView.clearSelection();
                }
            }
        }

        @Override public void onPageScrollStateChanged(int state) {
        }

        @Override public void onDayClicked(BaseCalendarView calendarView, int monthOffset, int position, int day, int highlight) {
            // A highlight of -1 means the day is selected right away, without looking up a
            // workout.
            if (highlight != -1) {
                CalendarAdapter calendarAdapter = calendarView.getCalendarAdapter();
                SparseArray workouts = calendarAdapter.getWorkouts();
                Workout workout = (Workout) workouts.get(day);
                if(workout.isFinished()) {
                    // Ask before overwriting a finished workout and keep the previous selection meanwhile
                    confirmOverwrite(calendarView, monthOffset, position, day);
                    // Reselects the previously chosen day on this page while the question is open;
                    // a -1 from getPosition leaves the page as it is.
                    int selectedDayPosition = calendarAdapter.getPosition(selectedDay);
                    if(selectedDayPosition != -1) {
                        calendarView.selectPosition(selectedDayPosition);
                    }
                    return;
                }
            }
            selectDay(monthOffset, day);
        }

        private class DatePickerPagerAdapter extends CalendarPagerAdapter {

            @Override
            protected View createPage(View reusedView, int position) {
                return bindMonthView((CalendarView) reusedView, position);
            }

            protected CalendarView bindMonthView(CalendarView view, int position) {
                if (view == null) {
                    // A new page is created only when no reused view is passed in; the listener
                    // and layouts are set on every call.
                    view = new DatePickerCalendarView(DatePickerDialogView.this.getContext(), null, R.layout.dialog_calendar_view);
                }
                view.setCalendarViewListener(DatePickerDialogView.this);
                view.setLayouts(R.layout.dialog_calendar_item, R.layout.dialog_day_header);
                int monthsDelta = position - getCount() / 2;
                // Only the page for monthOffset is shown with selectedDay; every other page gets
                // -1 and has its selection cleared.
                view.showMonth(monthsDelta, monthOffset == monthsDelta ? selectedDay : -1);
                if (monthOffset != monthsDelta) {
                    view.clearSelection();
                }
                return view;
            }
        }
    }
}
