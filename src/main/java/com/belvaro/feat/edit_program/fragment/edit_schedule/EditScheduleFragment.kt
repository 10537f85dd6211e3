/*
 * Shows an editor where a schedule is chosen as one of three kinds: a number of times per week, a
 * number of rest days in between, or specific weekdays. Radio buttons hold the first two kinds and
 * weekday checkboxes the third, and the listeners uncheck one side when the other is picked. The
 * schedule from the arguments goes into the view model. A one-time observation of
 * `scheduleLiveData` restores the checks and only then attaches the listeners. Each choice goes to
 * the view model, and every `saveScheduleLiveData` emission is passed on to `callbacks`.
 */
package com.belvaro.feat.edit_program.fragment.edit_schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belvaro.feat.edit_program.databinding.FragmentEditScheduleBinding
import com.belvaro.feat.edit_program.fragment.edit_schedule.EditScheduleViewModel.Schedule
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.util.observeOnce
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditScheduleFragment : Fragment() {

    companion object {
        private const val ARG_SCHEDULE = "EditScheduleFragment.Schedule"

        /**
         * The schedule travels as a parcelable argument under `ARG_SCHEDULE` and is read back in
         * `onCreateView`.
         */
        fun newInstance(schedule: Schedule): EditScheduleFragment {
            val fragment = EditScheduleFragment()
            val args = Bundle()
            args.putParcelable(ARG_SCHEDULE, schedule)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: EditScheduleViewModel by viewModel()
    private lateinit var views: FragmentEditScheduleBinding

    /**
     * When null, schedules emitted by `saveScheduleLiveData` are dropped.
     */
    var callbacks: Callbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = FragmentEditScheduleBinding.inflate(LayoutInflater.from(context), container, false)

        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(views.toolbar)

        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Restore the initial selection first, then start listening so the restore itself isn't reported
        viewModel.scheduleLiveData.observeOnce(viewLifecycleOwner) { schedule ->
            if (schedule is Schedule.Weekdays)
                // `checkWeekDay` clears the radio group on every call, so repeating it per day is
                // harmless. An empty `days` list leaves every control unchecked.
                for (day in schedule.days) checkWeekDay(day)
            else if (schedule is Schedule.Rest) checkRestDay(schedule.restBetween)
            else if (schedule is Schedule.TimesPerWeek) checkPerWeekDays(schedule.times)

            // Each radio button maps to a fixed count from 2 to 6.
            observeChecksOnTimesPerWeek(views.radioButton2PerWeek, 2)
            observeChecksOnTimesPerWeek(views.radioButton3PerWeek, 3)
            observeChecksOnTimesPerWeek(views.radioButton4PerWeek, 4)
            observeChecksOnTimesPerWeek(views.radioButton5PerWeek, 5)
            observeChecksOnTimesPerWeek(views.radioButton6PerWeek, 6)

            // Rest value 1 is the every-other-day button and 2 the every-two-days button, matching
            // `checkRestDay`.
            observeChecksOnRestDays(views.radioButtonEveryOtherDay, 1)
            observeChecksOnRestDays(views.radioButtonEveryTwoDays, 2)

            observeChecksOnSpecificDays(views.checkboxMonday)
            observeChecksOnSpecificDays(views.checkboxTuesday)
            observeChecksOnSpecificDays(views.checkboxWednesday)
            observeChecksOnSpecificDays(views.checkboxThursday)
            observeChecksOnSpecificDays(views.checkboxFriday)
            observeChecksOnSpecificDays(views.checkboxSaturday)
            observeChecksOnSpecificDays(views.checkboxSunday)
        }

        viewModel.saveScheduleLiveData.observe(viewLifecycleOwner) { schedule ->
            callbacks?.onScheduleChanged(schedule)
        }

        // This runs after the observers are registered, and it sets the schedule only if the view
        // model holds none. A value the view model already holds, for example from before
        // re-creation, is not overwritten by the original argument.
        arguments?.getParcelable<Schedule>(ARG_SCHEDULE)?.also { schedule ->
            if (viewModel.schedule == null) viewModel.schedule = schedule
        }

        return views.root
    }

    private fun observeChecksOnTimesPerWeek(radioButton: RadioButton, times: Int) {
        // Only a check is acted on. The uncheck that comes from switching radio buttons or
        // `radioGroup.clearCheck()` is ignored. `clearCheckedDays` runs after the radio button is
        // already checked, so the checkbox listeners see a checked radio button and report
        // nothing.
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.onTimesPerWeekChecked(times)
                clearCheckedDays()
            }
        }
    }

    private fun observeChecksOnRestDays(radioButton: RadioButton, rest: Int) {
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.onRestChecked(rest)
                clearCheckedDays()
            }
        }
    }

    private fun observeChecksOnSpecificDays(checkBox: CheckBox) {
        // Checking a day clears the radio group, and those uncheck events are ignored. All checked
        // days are then reported. An uncheck is reported only when no radio button is checked, so
        // only a direct user uncheck counts. For example, with Mon and Wed checked, unchecking Wed
        // reports [MON], and unchecking the last day reports an empty list.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                views.radioGroup.clearCheck()
                viewModel.onWeekdaysChecked(getCheckedDays())
            } else if (!areThereAnyCheckedRadioButtons()) {
                viewModel.onWeekdaysChecked(getCheckedDays())
            }
        }
    }

    /**
     * The list is always ordered Monday to Sunday, whatever order the boxes were clicked in.
     */
    private fun getCheckedDays(): List<WeekdayType> =
        ArrayList<WeekdayType>().apply {
            if (views.checkboxMonday.isChecked) add(WeekdayType.MON)
            if (views.checkboxTuesday.isChecked) add(WeekdayType.TUE)
            if (views.checkboxWednesday.isChecked) add(WeekdayType.WED)
            if (views.checkboxThursday.isChecked) add(WeekdayType.THU)
            if (views.checkboxFriday.isChecked) add(WeekdayType.FRI)
            if (views.checkboxSaturday.isChecked) add(WeekdayType.SAT)
            if (views.checkboxSunday.isChecked) add(WeekdayType.SUN)
        }

    private fun areThereAnyCheckedRadioButtons() =
        views.radioButton2PerWeek.isChecked ||
                views.radioButton3PerWeek.isChecked ||
                views.radioButton4PerWeek.isChecked ||
                views.radioButton5PerWeek.isChecked ||
                views.radioButton6PerWeek.isChecked ||
                views.radioButtonEveryOtherDay.isChecked ||
                views.radioButtonEveryTwoDays.isChecked

    /**
     * The radio group is cleared first so a weekday schedule never shows alongside a radio choice.
     */
    private fun checkWeekDay(day: WeekdayType) {
        views.radioGroup.clearCheck()
        when (day) {
            WeekdayType.MON -> checkIfNot(views.checkboxMonday)
            WeekdayType.TUE -> checkIfNot(views.checkboxTuesday)
            WeekdayType.WED -> checkIfNot(views.checkboxWednesday)
            WeekdayType.THU -> checkIfNot(views.checkboxThursday)
            WeekdayType.FRI -> checkIfNot(views.checkboxFriday)
            WeekdayType.SAT -> checkIfNot(views.checkboxSaturday)
            WeekdayType.SUN -> checkIfNot(views.checkboxSunday)
        }
    }

    private fun clearCheckedDays() {
        uncheckIfNot(views.checkboxMonday)
        uncheckIfNot(views.checkboxTuesday)
        uncheckIfNot(views.checkboxWednesday)
        uncheckIfNot(views.checkboxThursday)
        uncheckIfNot(views.checkboxFriday)
        uncheckIfNot(views.checkboxSaturday)
        uncheckIfNot(views.checkboxSunday)
    }

    /**
     * Values other than 1 or 2 leave the days cleared and no rest button checked.
     */
    private fun checkRestDay(rest: Int) {
        clearCheckedDays()
        if (rest == 1)
            checkIfNot(views.radioButtonEveryOtherDay)
        else if (rest == 2)
            checkIfNot(views.radioButtonEveryTwoDays)
    }

    /**
     * Counts outside 2 to 6 leave the days cleared and no per-week button checked.
     */
    private fun checkPerWeekDays(timesPerWeek: Int) {
        clearCheckedDays()
        if (timesPerWeek == 2)
            checkIfNot(views.radioButton2PerWeek)
        else if (timesPerWeek == 3)
            checkIfNot(views.radioButton3PerWeek)
        else if (timesPerWeek == 4)
            checkIfNot(views.radioButton4PerWeek)
        else if (timesPerWeek == 5)
            checkIfNot(views.radioButton5PerWeek)
        else if (timesPerWeek == 6)
            checkIfNot(views.radioButton6PerWeek)
    }

    /**
     * The state is written only when it differs.
     */
    private fun checkIfNot(checkable: Checkable) {
        if (!checkable.isChecked) checkable.isChecked = true
    }

    private fun uncheckIfNot(checkable: Checkable) {
        if (checkable.isChecked) checkable.isChecked = false
    }

    /**
     * The host implements this to receive each schedule the view model emits for saving.
     */
    interface Callbacks {
        fun onScheduleChanged(schedule: Schedule)
    }
}
