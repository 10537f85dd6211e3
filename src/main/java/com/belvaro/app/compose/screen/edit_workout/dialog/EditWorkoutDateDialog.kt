/*
 * Shows a calendar picker in a dialog with a transparent window background and passes the chosen
 * date, in epoch milliseconds, to an optional listener when OK is pressed. The calendar view's
 * date field holds the current selection, and the title text is rewritten each time that date is
 * set. The starting selection comes from the saved state after recreation, or else from the
 * newInstance argument. onSaveInstanceState writes the selection back under the same key, so a
 * date picked before rotation survives.
 */
package com.belvaro.app.compose.screen.edit_workout.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogEditWorkoutDateBinding
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.data.util.time.toWeekdayType
import com.belvaro.lib.core.temp.data.util.time.today
import java.util.Calendar

class EditWorkoutDateDialog : DialogFragment() {

    private lateinit var views: DialogEditWorkoutDateBinding
    var onWorkoutDateSelectedListener: OnWorkoutDateSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditWorkoutDateBinding.inflate(LayoutInflater.from(context))

        // Latest selectable date is the first Sunday after a week from today
        views.calendarView.maxDate = today().moveDayBy(7)
        // The body runs before the check, so at least one day is always added: if today plus 7 is
        // already a Sunday, the limit moves on to the following Sunday, 14 days out.
        do {
            views.calendarView.maxDate = views.calendarView.maxDate.moveDayBy(1)
        } while (views.calendarView.maxDate.toWeekdayType() != WeekdayType.SUN)

        views.calendarView.setOnDateChangeListener { calendarView, year, month, day ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, day)
            // Writing the pick back into the view is what the OK handler later reads.
            calendarView.date = calendar.timeInMillis
            views.calendarTitle.text = calendar.timeInMillis.toDate().toLocalizedString()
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
            // Without arguments this is null, and the calendar keeps its own default date and an
            // unchanged title.
            arguments?.getLong(ARG_DEFAULT_SELECTED_DATE)
        }
        startDate?.let { date ->
            views.calendarView.date = date
            views.calendarTitle.text = views.calendarView.date.toDate().toLocalizedString()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
        // The window exists once create() has run, so the non-null assertion holds here.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding is set only in onCreateDialog, so state saved before that stores nothing and
        // the next creation falls back to the argument.
        if (::views.isInitialized) {
            outState.putLong(STATE_SELECTED_DATE, views.calendarView.date)
        }
    }

    interface OnWorkoutDateSelectedListener {
        fun onWorkoutDateSelected(date: Long)
    }

    companion object {

        private const val ARG_DEFAULT_SELECTED_DATE = "EditWorkoutDateDialog.DefaultSelectedDate"
        private const val STATE_SELECTED_DATE = "EditWorkoutDateDialog.SelectedDate"

        fun newInstance(defaultSelectedDate: Long) = EditWorkoutDateDialog().apply {
            arguments = Bundle().apply {
                putLong(ARG_DEFAULT_SELECTED_DATE, defaultSelectedDate)
            }
        }
    }
}
