/*
 * Shows a calendar dialog for picking a workout date, starting from an epoch-millisecond default
 * passed to newInstance and capped at the first Sunday after the coming week. The calendar view's
 * date holds the current choice: the OK button hands it to onWorkoutDateSelectedListener, and
 * onSaveInstanceState stores it so that onCreateDialog restores it after recreation in place of
 * the argument default. Cancel dismisses without calling the listener.
 */
package com.belvaro.feat.edit_workout.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_workout.databinding.DialogEditWorkoutDateBinding
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.data.util.time.toWeekdayType
import java.util.Calendar

class EditWorkoutDateDialog : DialogFragment() {

    companion object {
        private const val ARG_DEFAULT_SELECTED_DATE = "EditWorkoutDateDialog.DefaultSelectedDate"
        private const val STATE_SELECTED_DATE = "EditWorkoutDateDialog.SelectedDate"

        fun newInstance(defaultSelectedDate: Long): EditWorkoutDateDialog {
            return EditWorkoutDateDialog().also { dialog ->
                dialog.arguments = Bundle().also { args ->
                    args.putLong(ARG_DEFAULT_SELECTED_DATE, defaultSelectedDate)
                }
            }
        }
    }

    private lateinit var views: DialogEditWorkoutDateBinding

    /**
     * Set by the host after creation; while it is null, OK only dismisses the dialog.
     */
    var onWorkoutDateSelectedListener: OnWorkoutDateSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditWorkoutDateBinding.inflate(LayoutInflater.from(context))

        // Allow picking dates up to the first Sunday after a week from today
        views.calendarView.maxDate = moveDayBy(today(), 7)
        // Because the body runs before the check, a start that already falls on a Sunday still
        // moves on to the following Sunday.
        do {
            views.calendarView.maxDate = moveDayBy(views.calendarView.maxDate, 1)
        } while (toWeekdayType(views.calendarView.maxDate) != WeekdayType.SUN)
        views.calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
            // Copying the tapped day into the view's date lets the OK button and
            // onSaveInstanceState read the selection from one place; Calendar.getInstance keeps
            // the current time of day, so only year, month and day change.
            view.date = calendar.timeInMillis
            views.calendarTitle.text = toDate(calendar.timeInMillis).toLocalizedString()
        }
        views.okButton.setOnClickListener {
            onWorkoutDateSelectedListener?.onWorkoutDateSelected(views.calendarView.date)
            dismiss()
        }
        views.cancelButton.setOnClickListener {
            dismiss()
        }

        // A date picked before recreation is restored from the saved state; otherwise the
        // default date from the arguments is applied.
        val startDate = if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_DATE)) {
            savedInstanceState.getLong(STATE_SELECTED_DATE)
        } else {
            // With no arguments bundle startDate is null and the calendar keeps its own initial
            // date.
            arguments?.getLong(ARG_DEFAULT_SELECTED_DATE)
        }
        startDate?.let { date ->
            views.calendarView.date = date
            views.calendarTitle.text = toDate(views.calendarView.date).toLocalizedString()
        }

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
            .apply {
                // The transparent window background leaves only the inflated layout's own
                // background visible.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guards against saving before onCreateDialog has inflated the views; nothing is written
        // then, so a later onCreateDialog falls back to the argument default.
        if (::views.isInitialized) {
            outState.putLong(STATE_SELECTED_DATE, views.calendarView.date)
        }
    }

    interface OnWorkoutDateSelectedListener {
        fun onWorkoutDateSelected(date: Long)
    }
}
