/*
 * Shows workouts on a month calendar: days with a workout are highlighted, and tapping one passes
 * that workout to the view model. onCreateView inflates the binding, labels the weekday headers
 * from the locale's first day of the week, observes workoutsLiveData and registers the fragment as
 * the view model's Navigation target. Each list the fragment receives rebuilds the day and month
 * binders from a date-to-workout map, then sets the calendar's month range around the current
 * month. goToEditWorkoutActivity, a Navigation callback, starts the edit screen with request code
 * 1236, and onActivityResult hands the saved or deleted workout back to the view model.
 */
package com.belvaro.app.compose.screen.history.subfragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import com.belvaro.app.R
import com.belvaro.app.databinding.FragmentHistoryCalendarBinding
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.getColorOnPrimaryHighEmphasis
import com.belvaro.lib.core.temp.data.util.getColorOnSurfaceHighEmphasis
import com.belvaro.lib.core.temp.data.util.getColorOnSurfaceMediumEmphasis
import com.belvaro.lib.core.temp.data.util.getColorPrimary
import com.belvaro.lib.core.temp.data.util.date.toDayOfTheMonth
import com.belvaro.lib.core.temp.data.util.date.toYearMonth
import com.belvaro.lib.core.temp.data.util.date.toYearMonthDate
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.navigation.GoToAction
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryCalendarFragment : Fragment(),
    HistoryCalendarViewModel.Navigation {

    //region Views

    private lateinit var views: FragmentHistoryCalendarBinding

    /**
     * Looks up the day cell's text view once per container, so bind can reuse it without searching
     * again.
     */
    class DayViewContainer(view: View) : ViewContainer(view) {
        val textView: MaterialTextView = view.findViewById(R.id.calendarDayTextView)
    }

    class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView: MaterialTextView = view.findViewById(R.id.calendarMonthTextView)
    }

    //endregion

    //region ViewModel

    internal val viewModel by viewModel<HistoryCalendarViewModel>()

    /**
     * Navigation callback that shows a long toast after a workout update.
     */
    override fun showWorkoutUpdatedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutUpdated, Toast.LENGTH_LONG)
            .show()
    }

    override fun showWorkoutDeletedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutDeleted, Toast.LENGTH_LONG)
            .show()
    }

    //endregion

    //region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentHistoryCalendarBinding.inflate(inflater, container, false)

        // The first weekday depends on the locale, for example SUNDAY or MONDAY.
        val daysOfWeek =
            WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // DayOfWeek.plus wraps around the week, so starting from SUNDAY, plus(6) is SATURDAY;
        // take(1) keeps the first letter of the enum's uppercase name, such as "S".
        views.day1TextView.text = daysOfWeek.name.take(1)
        views.day2TextView.text = daysOfWeek.plus(1).name.take(1)
        views.day3TextView.text = daysOfWeek.plus(2).name.take(1)
        views.day4TextView.text = daysOfWeek.plus(3).name.take(1)
        views.day5TextView.text = daysOfWeek.plus(4).name.take(1)
        views.day6TextView.text = daysOfWeek.plus(5).name.take(1)
        views.day7TextView.text = daysOfWeek.plus(6).name.take(1)

        // An empty list still rebinds the days, so a deleted workout's day is cleared; the month
        // range is then left as it was.
        viewModel.workoutsLiveData.observe(viewLifecycleOwner) { workouts ->
            updateCalendar(workouts)
        }

        // Lets the view model call back into this fragment for toasts and navigation; it is set
        // again each time the view is created.
        viewModel.navigation = this

        return views.root
    }

    //endregion

    //region Actions

    private fun updateCalendar(workouts: List<Workout>) {
        // Keys come from toYearMonthDate as a (year, month, day) triple; when two workouts share a
        // date, the later one in the list replaces the earlier.
        val workoutDates: MutableMap<Triple<Int, Int, Int>, Workout> = mutableMapOf()
        workouts.forEach { workout ->
            workout.start?.let { workoutDates[it.toYearMonthDate()] = workout }
        }

        val widget = views.calendarView

        // The binder is replaced on every update so its closure reads the newest workoutDates map.
        widget.dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.textView.text = day.date.dayOfMonth.toString()

                // Containers are recycled, so the previous cell's highlight and click listener
                // must be cleared before the new day is styled.
                container.textView.background = null
                container.textView.setOnClickListener(null)

                // Days from the neighbouring months that pad the grid stay invisible but still
                // take up space.
                if (day.owner == DayOwner.THIS_MONTH) {
                    container.textView.visibility = View.VISIBLE
                } else {
                    container.textView.visibility = View.INVISIBLE
                }

                if (day.date.yearMonth == today().toYearMonth() && day.date.dayOfMonth == today().toDayOfTheMonth()) {
                    container.textView.setTextColor(getColorPrimary(widget.context))
                } else {
                    container.textView.setTextColor(getColorOnSurfaceHighEmphasis(widget.context))
                }

                // Future days are dimmed, which overrides the colour set just above; if today is
                // the 10th, the 11th and every day of later months get medium emphasis.
                if (day.date.yearMonth > today().toYearMonth() || (day.date.yearMonth == today().toYearMonth() && day.date.dayOfMonth > today().toDayOfTheMonth())) {
                    container.textView.setTextColor(getColorOnSurfaceMediumEmphasis(widget.context))
                }

                // Days without a workout stop here with the plain styling.
                val workout =
                    workoutDates[Triple(day.date.year, day.date.monthValue, day.date.dayOfMonth)]
                    ?: return

                // The highlight and on-primary text colour override the today and future colours,
                // and a tap forwards this day's workout to the view model.
                container.textView.setBackgroundResource(R.drawable.drawable_selected_date)
                container.textView.setTextColor(getColorOnPrimaryHighEmphasis(widget.context))
                container.textView.setOnClickListener { viewModel.onWorkoutPressed(workout) }
            }
        }

        widget.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)

            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // A month named JANUARY becomes "jan", then "Jan", then "Jan" followed by a space
                // and the year.
                container.textView.text =
                    month.yearMonth.month.name.take(3).lowercase(Locale.ROOT).replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    } + " " + month.year
            }
        }

        val currentMonth = YearMonth.now()
        // Month bounds are read from the first and last workouts, so the range is right only when
        // the list is ordered by start time. An empty list or a null start leaves the range unset.
        val startMonth = workouts.firstOrNull()?.start?.toYearMonth() ?: return
        val endMonth = workouts.lastOrNull()?.start?.toYearMonth() ?: return
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        // A start month that is not before currentMonth is replaced by the month before it, and
        // the end never falls before currentMonth. For example, workouts from March to May while
        // the current month is July give March to July; workouts only in July give June to July.
        widget.setup(
            if (startMonth >= currentMonth) currentMonth.minusMonths(1) else startMonth,
            if (endMonth <= currentMonth) currentMonth else endMonth,
            firstDayOfWeek
        )

        // Opens on the current month, even when the range reaches beyond it.
        widget.scrollToMonth(currentMonth)

    }

    //endregion

    //region Activity Result

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1236 matches the request code used in goToEditWorkoutActivity.
        when (requestCode) {
            // Edit workout activity request
            1236 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The two extras are checked separately, so an intent carrying both calls
                    // onWorkoutSaved and then onWorkoutDeleted.
                    data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")?.run {
                        viewModel.onWorkoutSaved(this)
                    }

                    data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")?.run {
                        viewModel.onWorkoutDeleted(this)
                    }
                }
            }
        }
    }

    //endregion

    //region Navigation

    override fun goToEditWorkoutActivity(workout: Workout) {
        // The result comes back to onActivityResult under request code 1236.
        startActivityForResult(
            GoToAction.editWorkoutActivityIntent(workout),
            1236
        )
    }

    //endregion
}
