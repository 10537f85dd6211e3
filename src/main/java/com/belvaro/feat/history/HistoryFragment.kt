/*
 * Shows the workout history screen: a tab bar over a pager of list, calendar and notes pages, a
 * toolbar installed as the activity's action bar, and empty-state and upgrade views. The fragment
 * observes two LiveData streams from HistoryViewModel and renders them into the binding. It also
 * registers itself as the model's Navigation, so the model can call back to start activities or to
 * show the no-workouts state. onCreateView wires all of this each time a view is built, and
 * onResume reports each return to the screen.
 */
package com.belvaro.feat.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.belvaro.feat.history.adapter.HistoryViewPagerAdapter
import com.belvaro.feat.history.databinding.FragmentHistoryBinding
import com.belvaro.feat.history.subfragment.calendar.HistoryCalendarFragment
import com.belvaro.feat.history.subfragment.list.HistoryListFragment
import com.belvaro.feat.history.subfragment.notes.HistoryNotesFragment
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.R as UiR
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class HistoryFragment :
    Fragment(),
    HistoryViewModel.Navigation {
    /**
     * Koin supplies a HistoryViewModel scoped to this fragment, so it outlives view re-creation.
     */
    private val viewModel: HistoryViewModel by viewModel()

    /**
     * Assigned in onCreateView; every observer and Navigation callback that touches views depends
     * on it having run first.
     */
    private lateinit var views: FragmentHistoryBinding
    private lateinit var viewPagerAdapter: HistoryViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        views = FragmentHistoryBinding.inflate(inflater, container, false)

        // The cast throws if the host is not an AppCompatActivity, and it is needed for
        // setSupportActionBar below.
        val activity = requireActivity() as AppCompatActivity
        val fragmentManager = childFragmentManager
        val fragmentLifeCycle = viewLifecycleOwner.lifecycle
        // The pages use this fragment's child fragment manager and view lifecycle. Their
        // list order fixes the tab positions 0, 1 and 2 that the titles are looked up by.
        viewPagerAdapter =
            HistoryViewPagerAdapter(fragmentManager, fragmentLifeCycle).apply {
                setItems(
                    listOf(
                        HistoryListFragment(),
                        HistoryCalendarFragment(),
                        HistoryNotesFragment(),
                    ),
                )
            }
        views.viewPager.adapter = viewPagerAdapter
        // attach() links tabs to pager pages, asking the adapter for each position's title.
        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getPageTitle(activity, position)
        }.attach()

        activity.setSupportActionBar(views.toolbar)
        // Neither an up arrow nor the default title is shown on the toolbar.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // True hides the fab, the ongoing bar and the text. False only shows the text and leaves
        // the fab and bar as they were for showNoWorkouts to set.
        viewModel.hasAnyWorkoutsLiveData.observe(viewLifecycleOwner) { hasAnyWorkouts ->
            if (hasAnyWorkouts) {
                hideEmptyDataViews()
            } else {
                views.noWorkoutsText.visibility = View.VISIBLE
            }
        }

        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                HistoryViewModel.SubscriptionStatus.PRO -> {
                    views.goProButton.visibility = View.GONE
                }

                HistoryViewModel.SubscriptionStatus.FREE_TRIAL_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(UiR.string.goProButton_tryPro)
                }

                HistoryViewModel.SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(UiR.string.goProButton_getPro)
                }

                else -> Unit
            }
        }

        views.goProButton.setOnClickListener {
            viewModel.onProButtonPressed()
        }

        // Registered again on each view creation, so model callbacks reach this fragment's current
        // views.
        viewModel.setNavigation(this)
        return views.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
    }

    /**
     * Resets all three empty-state views. It is used when workouts exist and also before
     * showNoWorkouts picks which one to show.
     */
    private fun hideEmptyDataViews() {
        views.startWorkoutFab.visibility = View.GONE
        views.ongoingWorkoutBar.visibility = View.GONE
        views.noWorkoutsText.visibility = View.GONE
    }

    override fun goToProActivity() {
        startActivity(GoToAction.goProActivityIntent())
    }

    override fun goToWorkoutActivity(workout: Workout) {
        startActivity(GoToAction.workoutActivityIntent(workout))
    }

    /**
     * Only one of the ongoing bar and the start fab ends up visible, always with the text.
     * minutesActive must be non-null when ongoingWorkoutActive is true, or the !! throws. For
     * example, true with 12 shows the bar with a subtitle formatted with 12, and the fab stays
     * gone.
     */
    override fun showNoWorkouts(
        ongoingWorkoutActive: Boolean,
        minutesActive: Int?,
    ) {
        hideEmptyDataViews()
        if (ongoingWorkoutActive) {
            views.ongoingWorkoutBar.visibility = View.VISIBLE
            views.ongoingWorkoutSubtitle.text =
                getString(R.string.fragmentHistory_ongoing_workout_subtitle, minutesActive!!)
            views.ongoingWorkoutBar.setOnClickListener {
                viewModel.resumeOngoingWorkoutSelected()
            }
        } else {
            views.startWorkoutFab.visibility = View.VISIBLE
            views.startWorkoutFab.setOnClickListener { viewModel.startNewWorkoutSelected() }
        }

        views.noWorkoutsText.visibility = View.VISIBLE
    }
}
