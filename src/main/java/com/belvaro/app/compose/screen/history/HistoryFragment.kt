/*
 * Shows the workout history screen: a tabbed pager with list, calendar and notes pages, a toolbar,
 * and views that switch between an empty state and the tabs. Two LiveData streams from the view
 * model decide whether the tabs or the empty text show, and what the upgrade button says. The
 * fragment registers itself as the view model's Navigation, so the view model can call back into
 * showNoWorkouts and the two goTo methods. Those callbacks touch the binding, so they must not run
 * before onCreateView has inflated it. A caller can set switchToCalendar before the fragment
 * resumes, and the next onResume then opens the calendar page.
 */
package com.belvaro.app.compose.screen.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.HistoryViewModel.SubscriptionStatus
import com.belvaro.app.compose.screen.history.adapter.HistoryViewPagerAdapter
import com.belvaro.app.compose.screen.history.subfragment.calendar.HistoryCalendarFragment
import com.belvaro.app.compose.screen.history.subfragment.list.HistoryListFragment
import com.belvaro.app.compose.screen.history.subfragment.notes.HistoryNotesFragment
import com.belvaro.app.databinding.FragmentHistoryBinding
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFragment : Fragment(), HistoryViewModel.Navigation {
    private lateinit var views: FragmentHistoryBinding
    private lateinit var viewPagerAdapter: HistoryViewPagerAdapter
    private val viewModel: HistoryViewModel by viewModel()
    /**
     * Read and cleared only in onResume, so setting it while the fragment is already resumed does
     * nothing until the next resume.
     */
    var switchToCalendar = false

    fun switchToCalendar() {
        switchToCalendar = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        views = FragmentHistoryBinding.inflate(inflater, container, false)

        // Setup ViewPager
        val activity = requireActivity() as AppCompatActivity
        // The adapter is built on this fragment's child fragment manager and view lifecycle, so
        // the three pages are owned by this fragment's view.
        viewPagerAdapter = HistoryViewPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle
        ).apply {
            // List order fixes page positions: 0 is the list, 1 the calendar, 2 the notes.
            // onResume's index 1 and getPageTitle both rely on this order.
            setItems(
                listOf(
                    HistoryListFragment(),
                    HistoryCalendarFragment(),
                    HistoryNotesFragment()
                )
            )
        }
        views.viewPager.adapter = viewPagerAdapter
        // attach() must run after the adapter is set so the mediator can build one tab per page.
        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getPageTitle(activity, position)
        }.attach()

        // Setup toolbar
        activity.setSupportActionBar(views.toolbar)
        // The ?. skips both calls when the activity has no action bar.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // Observe data
        viewModel.hasAnyWorkoutsLiveData.observe(viewLifecycleOwner) { hasAnyWorkouts ->
            if (hasAnyWorkouts) hideEmptyDataViews()
            else {
                // Only the text and tabs change here; the start button and ongoing workout bar are
                // shown only through showNoWorkouts.
                views.noWorkoutsText.visibility = View.VISIBLE
                views.tabLayout.visibility = View.GONE
            }
        }
        // The when covers all three statuses, and PRO hides the button entirely.
        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                SubscriptionStatus.PRO -> views.goProButton.visibility = View.GONE
                SubscriptionStatus.FREE_TRIAL_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_tryPro)
                }
                SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_getPro)
                }
            }
        }

        views.goProButton.setOnClickListener { viewModel.onProButtonPressed() }
        // Registered after the binding is inflated, because the view model's callbacks write to
        // these views.
        viewModel.setNavigation(this)
        return views.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
        if (switchToCalendar) {
            // Posting defers the jump until the pager's pending work has run. The flag is cleared
            // only once the jump happens, so it stays set until the calendar page is actually
            // shown.
            views.viewPager.post {
                // Page 1 is the calendar tab
                views.viewPager.setCurrentItem(1, false)
                switchToCalendar = false
            }
        }
    }

    /**
     * Resets to the data layout first, then shows exactly one of the ongoing bar or the start
     * button. For example, true with 12 minutes puts 12 into the subtitle. minutesActive must be
     * non-null when ongoingWorkoutActive is true, or the !! throws.
     */
    override fun showNoWorkouts(ongoingWorkoutActive: Boolean, minutesActive: Int?) {
        hideEmptyDataViews()
        when (ongoingWorkoutActive) {
            true -> {
                views.ongoingWorkoutBar.visibility = View.VISIBLE
                views.ongoingWorkoutSubtitle.text = getString(
                    R.string.fragmentHistory_ongoing_workout_subtitle, minutesActive!!
                )
                views.ongoingWorkoutBar.setOnClickListener { viewModel.resumeOngoingWorkoutSelected() }
            }
            false -> {
                views.startWorkoutFab.visibility = View.VISIBLE
                views.startWorkoutFab.setOnClickListener { viewModel.startNewWorkoutSelected() }
            }
        }
        views.tabLayout.visibility = View.GONE
        views.noWorkoutsText.visibility = View.VISIBLE
    }

    /**
     * Shared by the LiveData observer and showNoWorkouts to return to the layout shown when data
     * exists.
     */
    private fun hideEmptyDataViews() {
        views.startWorkoutFab.visibility = View.GONE
        views.ongoingWorkoutBar.visibility = View.GONE
        views.noWorkoutsText.visibility = View.GONE
        views.tabLayout.visibility = View.VISIBLE
    }

    override fun goToWorkoutActivity(workout: Workout) =
        startActivity(GoToAction.workoutActivityIntent(workout))

    /**
     * requireContext throws if the fragment is no longer attached when the view model calls this.
     */
    override fun goToProActivity() =
        startActivity(NavAction.subscriptionsIntent(requireContext()))
}
