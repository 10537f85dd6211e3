/*
 * Lets the user pick a workout date in a calendar inside an AlertDialog. The latest date allowed
 * is the Sunday after the date one week from today. OK passes the selected date to the listener,
 * and Cancel just closes the dialog. The selected date is saved across recreation. It is restored
 * in preference to the initial date that newInstance placed in the arguments.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_workout_definition.databinding.DialogEditWorkoutDefinitionDateBinding
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.data.util.time.toWeekdayType
import java.util.Calendar

class EditWorkoutDefinitionDateDialog : DialogFragment() {

    companion object {
        private const val ARG_INITIAL_DATE = "EditWorkoutDefinitionDateDialog.InitialDate"
        private const val STATE_SELECTED_DATE = "EditWorkoutDefinitionDateDialog.SelectedDate"

        /**
         * Passes the initial date through the arguments bundle so the date is still there when the
         * system recreates the fragment.
         */
        fun newInstance(initialDate: Long): EditWorkoutDefinitionDateDialog {
            return EditWorkoutDefinitionDateDialog().apply {
                arguments = Bundle().apply {
                    putLong(ARG_INITIAL_DATE, initialDate)
                }
            }
        }
    }

    /**
     * Receives the selected date in epoch milliseconds, read from the calendar view's date.
     */
    interface OnWorkoutDateSelectedListener {
        fun onWorkoutDateSelected(date: Long)
    }

    /**
     * The [ViewBinding] for this [DialogFragment].
     */
    private lateinit var views: DialogEditWorkoutDefinitionDateBinding

    /**
     * The [OnWorkoutDateSelectedListener] for this [DialogFragment].
     */
    var onWorkoutDateSelectedListener: OnWorkoutDateSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = DialogEditWorkoutDefinitionDateBinding.inflate(LayoutInflater.from(context))

        with(viewBinding) {
            // Starts one week ahead. The do-while always adds at least one more day, so a start
            // that is already a Sunday moves on to the Sunday after it, 14 days from today.
            viewBinding.calendarView.maxDate = moveDayBy(
                today(), amount = 7
            )

            // push the max date forward until it falls on the next Sunday
            do {
                calendarView.maxDate = moveDayBy(
                    calendarView.maxDate, amount = 1
                )
            } while (calendarView.maxDate.toWeekdayType() != WeekdayType.SUN)

            // Writes the picked day back into calendarView.date, so that the OK button and
            // onSaveInstanceState read the user's choice. Calendar.getInstance keeps the current
            // time of day, and month is zero-based as Calendar expects.
            calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, dayOfMonth)
                calendarView.date = calendar.timeInMillis
                calendarTitle.text = calendar.timeInMillis.toDate().toLocalizedString()
            }

            okButton.setOnClickListener {
                onWorkoutDateSelectedListener?.onWorkoutDateSelected(date = calendarView.date)
                dismiss()
            }

            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        views = viewBinding

        // A date picked before recreation is restored from the saved state; otherwise the
        // initial date from the arguments is applied.
        val startDate = if (savedInstanceState?.containsKey(STATE_SELECTED_DATE) == true) {
            savedInstanceState.getLong(STATE_SELECTED_DATE)
        } else {
            arguments?.getLong(ARG_INITIAL_DATE)
        }
        // The title is set here as well as in the change listener, because setting date from code
        // does not go through that listener.
        startDate?.let { date ->
            views.calendarView.date = date
            views.calendarTitle.text = views.calendarView.date.toDate().toLocalizedString()
        }

        return AlertDialog.Builder(requireContext()).apply {
            setView(views.root)
        }.create().apply {
            // Replaces the window's default background with a transparent one, so only the
            // inflated layout is drawn.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved before onCreateDialog has run, and in that case nothing is
        // stored.
        if (::views.isInitialized) {
            outState.putLong(STATE_SELECTED_DATE, views.calendarView.date)
        }
    }
}
