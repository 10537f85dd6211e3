/*
 * Shows the user's workouts on a month calendar, built from the view model's workoutsLiveData.
 * Days that have a workout get a highlighted background, and tapping one passes that workout to
 * viewModel.onWorkoutPressed. onCreateView has to run before anything else: it inflates the
 * binding, labels the weekday header, subscribes to the LiveData and registers the fragment as the
 * view model's Navigation target. The fragment implements those Navigation callbacks, which start
 * the edit screen and show toasts. Results from the edit screen come back through onActivityResult
 * and are forwarded to the view model.
 */
package com.belvaro.feat.history.subfragment.calendar

import android.annotation.SuppressLint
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
import com.belvaro.feat.history.R
import com.belvaro.feat.history.databinding.FragmentHistoryCalendarBinding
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
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

class HistoryCalendarFragment : Fragment(), HistoryCalendarViewModel.Navigation {

    internal val viewModel: HistoryCalendarViewModel by viewModel()
    private lateinit var views: FragmentHistoryCalendarBinding

    private fun updateCalendar(workouts: List<Workout>) {
        // Workouts with a null start are dropped. If two workouts share a day, associateBy keeps
        // the later one in the list, so only that one is drawn and clickable. The lookup further
        // down builds a Triple of year, month number and day, so the key returned by
        // toYearMonthDate has to match that shape.
        val workoutsByDate = workouts.filter { it.start != null }.associateBy { it.start!!.toYearMonthDate() }
        views.calendarView.apply {
            // Both binders are replaced on every LiveData emission, so they always read the latest
            // workoutsByDate map.
            dayBinder = object : DayBinder<DayViewContainer> {

                override fun create(view: View) = DayViewContainer(view)

                @SuppressLint("SetTextI18n")
                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.textView.text = day.date.dayOfMonth.toString()
                    // Day cells are recycled, so the background and click listener are cleared
                    // first. Otherwise a cell that last showed a workout day could keep its
                    // highlight and listener.
                    container.textView.background = null
                    container.textView.setOnClickListener(null)

                    // Days from the neighbouring months stay INVISIBLE rather than GONE, which
                    // keeps their space and the grid's alignment.
                    if (day.owner == DayOwner.THIS_MONTH) {
                        container.textView.visibility = View.VISIBLE
                    } else {
                        container.textView.visibility = View.INVISIBLE
                    }

                    // Text colour is applied in layers, and the last one wins. Today gets the
                    // primary colour, future days are then dimmed, and a workout day overrides
                    // both with the on-primary colour.
                    if (day.date.yearMonth == today().toYearMonth()
                        && day.date.dayOfMonth == today().toDayOfTheMonth()
                    ) {
                        container.textView.setTextColor(context.getColorPrimary())
                    } else {
                        container.textView.setTextColor(context.getColorOnSurfaceHighEmphasis())
                    }

                    if (day.date.yearMonth > today().toYearMonth()
                        || (day.date.yearMonth == today().toYearMonth() && day.date.dayOfMonth > today().toDayOfTheMonth())
                    ) {
                        container.textView.setTextColor(context.getColorOnSurfaceMediumEmphasis())
                    }

                    val workout = workoutsByDate[Triple(
                        day.date.year,
                        day.date.monthValue,
                        day.date.dayOfMonth
                    )]

                    if (workout != null) {
                        container.textView.setBackgroundResource(com.belvaro.lib.ui.R.drawable.drawable_selected_date)
                        container.textView.setTextColor(context.getColorOnPrimaryHighEmphasis())

                        container.textView.setOnClickListener {
                            viewModel.onWorkoutPressed(workout)
                        }
                    }
                }
            }

            monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {

                override fun create(view: View) = MonthViewContainer(view)

                @SuppressLint("SetTextI18n")
                override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                    // The enum name is shortened and title-cased, so JANUARY becomes "Jan".
                    val monthName = month.yearMonth.month.name.take(3).lowercase(Locale.ROOT)
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                    container.textView.text = "$monthName ${month.year}"
                }
            }

            val currentMonth = YearMonth.now()

            // Uses the first and last list entries as the range ends; an empty list keeps the
            // current range.
            var startDate = workouts.firstOrNull()?.start?.toYearMonth()
            // The range ends are taken from the first and last entries, which assumes the list is
            // sorted by start. If either end has a null start, setup is skipped.
            var endDate = workouts.lastOrNull()?.start?.toYearMonth()

            if (startDate != null && endDate != null) {
                // For workouts only in the current month, the range becomes the previous month to
                // the current month. For workouts that all lie in earlier months, the end is
                // stretched to the current month so that scrollToMonth can reach it. An end after
                // the current month is kept as it is.
                if (startDate >= currentMonth) startDate = currentMonth.minusMonths(1)
                if (endDate <= currentMonth) endDate = currentMonth

                val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
                setup(startDate, endDate, firstDayOfWeek)
                scrollToMonth(currentMonth)
            }
        }
    }

    override fun goToEditWorkoutActivity(workout: Workout) {
        // Request code 1236 is the one onActivityResult checks for.
        startActivityForResult(GoToAction.editWorkoutActivityIntent(workout), 1236)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The saved and deleted extras are checked independently, so either one, both or neither
        // can reach the view model.
        if (requestCode == 1236 && resultCode == Activity.RESULT_OK) {

            data
                ?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")
                ?.let { workout ->
                    viewModel.onWorkoutSaved(workout)
                }

            data
                ?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")
                ?.let { workout ->
                    viewModel.onWorkoutDeleted(workout)
                }
        }
    }

    override fun showWorkoutUpdatedToast() {
        Toast
            .makeText(context, R.string.fragmentHistoryList_toast_workoutUpdated, Toast.LENGTH_LONG)
            .show()
    }

    override fun showWorkoutDeletedToast() {
        Toast
            .makeText(context, R.string.fragmentHistoryList_toast_workoutDeleted, Toast.LENGTH_LONG)
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentHistoryCalendarBinding.inflate(inflater, container, false)

        // Each header label is the first letter of the English enum name, for example MONDAY gives
        // "M", whatever the locale. DayOfWeek.plus wraps around, so SUNDAY plus 1 gives MONDAY.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()

        views.day1TextView.text = firstDayOfWeek.name.take(1)
        views.day2TextView.text = firstDayOfWeek.plus(1).name.take(1)
        views.day3TextView.text = firstDayOfWeek.plus(2).name.take(1)
        views.day4TextView.text = firstDayOfWeek.plus(3).name.take(1)
        views.day5TextView.text = firstDayOfWeek.plus(4).name.take(1)
        views.day6TextView.text = firstDayOfWeek.plus(5).name.take(1)
        views.day7TextView.text = firstDayOfWeek.plus(6).name.take(1)

        // The observer is tied to viewLifecycleOwner, so updateCalendar only runs while the view
        // and its binding exist.
        viewModel
            .workoutsLiveData
            .observe(viewLifecycleOwner) { list ->
                updateCalendar(list)
            }

        // The view model keeps this reference to the fragment and uses it for the navigation and
        // toast callbacks.
        viewModel.navigation = this
        return views.root
    }

    /**
     * Looks up the day text view once per cell, so bind can reuse it.
     */
    class DayViewContainer(view: View) : ViewContainer(view) {
        val textView = view.findViewById<MaterialTextView>(R.id.calendarDayTextView)

    }

    class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView = view.findViewById<MaterialTextView>(R.id.calendarMonthTextView)
    }
}
