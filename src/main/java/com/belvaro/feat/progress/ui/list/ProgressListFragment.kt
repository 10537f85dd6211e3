/*
 * Shows a progress screen with three exercise lists: bookmarked exercises, general stats and other
 * exercises. Each list is fed by its own view-model LiveData and mapped into
 * ExerciseProgressView.Data rows. onCreateView builds the binding and the adapters, installs the
 * toolbar and subscribes to every stream. It then registers the fragment as the view model's
 * Navigation, so the view model can call back into showNoWorkouts, goToProActivity and
 * goToWorkout. A non-empty list hides the empty-state views (start button, ongoing-workout bar,
 * placeholder), while showNoWorkouts reveals the placeholder plus exactly one of the other two.
 */
package com.belvaro.feat.progress.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.feat.progress.R
import com.belvaro.feat.progress.databinding.FragmentProgressListBinding
import com.belvaro.feat.progress.ui.list.view.ExerciseProgressView
import com.belvaro.feat.progress.ui.list.view.ExerciseProgressViewListAdapter
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressListFragment : Fragment(), ProgressListViewModel.Navigation {

    private val viewModel: ProgressListViewModel by viewModel()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentProgressListBinding
    /**
     * Each adapter is created once per view and receives the full mapped list through setItems on
     * every emission of its LiveData.
     */
    private lateinit var bookmarkedExercisesListAdapter: ExerciseProgressViewListAdapter
    private lateinit var generalStatsListAdapter: ExerciseProgressViewListAdapter
    private lateinit var otherExercisesListAdapter: ExerciseProgressViewListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentProgressListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(false)

        this.bookmarkedExercisesListAdapter = ExerciseProgressViewListAdapter(requireContext())
        // The same listener object serves all three adapters. It is a property initialised at
        // construction, so it already exists when onCreateView runs.
        this.bookmarkedExercisesListAdapter.setOnItemClickListener(onRecyclerViewItemClickListener)
        with(views.bookmarkedExercisesRecyclerView) {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = bookmarkedExercisesListAdapter
        }
        this.generalStatsListAdapter = ExerciseProgressViewListAdapter(requireContext())
        this.generalStatsListAdapter.setOnItemClickListener(onRecyclerViewItemClickListener)
        with(views.generalStatsRecyclerView) {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = generalStatsListAdapter
        }
        this.otherExercisesListAdapter = ExerciseProgressViewListAdapter(requireContext())
        this.otherExercisesListAdapter.setOnItemClickListener(onRecyclerViewItemClickListener)
        with(views.otherExercisesRecyclerView) {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = otherExercisesListAdapter
        }

        // The cast requires the host to be an AppCompatActivity. The toolbar becomes the action
        // bar with neither an up arrow nor a title.
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(views.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // Observing with viewLifecycleOwner ties each subscription to this view's lifetime, so a
        // recreated view does not stack observers on the old one.
        viewModel.bookmarkedExercisesLiveData.observe(viewLifecycleOwner) {
            bookmarkedExercisesListAdapter.setItems(it.map { entry ->
                convertProgressListData(entry, isBookmarked = true)
            })

            // The bookmarked rows and their separator only appear for a non-empty list, and any
            // non-empty list clears the empty-state views.
            if (it.isNotEmpty()) {
                hideEmptyDataViews()
                views.bookmarkedExercisesRecyclerView.visibility = View.VISIBLE
                views.separatorBookmark.visibility = View.VISIBLE
            } else {
                views.bookmarkedExercisesRecyclerView.visibility = View.GONE
                views.separatorBookmark.visibility = View.GONE
            }
        }
        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner) {
            // Any other value leaves the button's visibility and text as they were.
            when (it) {
                ProgressListViewModel.SubscriptionStatus.FREE_TRIAL_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(com.belvaro.lib.ui.R.string.goProButton_tryPro)
                }
                ProgressListViewModel.SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(com.belvaro.lib.ui.R.string.goProButton_getPro)
                }
                ProgressListViewModel.SubscriptionStatus.PRO -> {
                    views.goProButton.visibility = View.GONE
                }
                else -> Unit
            }
        }
        views.goProButton.setOnClickListener { viewModel.onProButtonPressed() }

        viewModel.generalStatsLiveData.observe(viewLifecycleOwner) {
            generalStatsListAdapter.setItems(it.map { entry ->
                convertProgressListData(
                    entry,
                    containsAdditionalData = entry.exerciseId == "SL_TOTAL_WEIGHT"
                )
            })

            // Unlike the other two lists, this list's visibility is never toggled; an empty
            // emission changes nothing here.
            if (it.isNotEmpty()) {
                hideEmptyDataViews()
            }
        }
        viewModel.otherExercisesLiveData.observe(viewLifecycleOwner) {
            otherExercisesListAdapter.setItems(it.map { entry ->
                convertProgressListData(entry)
            })

            if (it.isNotEmpty()) {
                hideEmptyDataViews()
                views.otherExercisesRecyclerView.visibility = View.VISIBLE
                views.separatorOther.visibility = View.VISIBLE
            } else {
                views.otherExercisesRecyclerView.visibility = View.GONE
                views.separatorOther.visibility = View.GONE
            }
        }
        // Registered after the views and observers are set up, so the Navigation callbacks can
        // touch the bound views.
        viewModel.navigation = this

        return views.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only after the first creation.
        viewModel.onActivityResumed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The search item is reported as handled without any action taken.
            R.id.itemSearch -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showNoWorkouts(
        ongoingWorkoutActive: Boolean,
        minutesActive: Int?
    ) {
        // Clears all empty-state views first, so only the one chosen below shows, together with
        // the placeholder.
        hideEmptyDataViews()
        if (ongoingWorkoutActive) {
            views.ongoingWorkoutBar.visibility = View.VISIBLE
            // When ongoingWorkoutActive is true, minutesActive must be non-null, or the !! throws
            // a NullPointerException.
            views.ongoingWorkoutSubtitle.text = getString(
                R.string.progressListFragment_ongoing_workout_subtitle,
                minutesActive!!
            )
            views.ongoingWorkoutBar.setOnClickListener {
                viewModel.resumeOngoingWorkoutSelected()
            }
        } else {
            views.startWorkoutFab.visibility = View.VISIBLE
            views.startWorkoutFab.setOnClickListener {
                viewModel.startNewWorkoutSelected()
            }
        }
        views.noDataPlaceholder.visibility = View.VISIBLE

    }

    override fun goToProActivity() {
        startActivity(GoToAction.goProActivityIntent())
    }

    override fun goToWorkout(workout: Workout) {
        startActivity(GoToAction.workoutActivityIntent(workout))
    }

    /**
     * Only the empty-state views are touched; list and separator visibility stay with the
     * observers.
     */
    private fun hideEmptyDataViews() {
        views.startWorkoutFab.visibility = View.GONE
        views.ongoingWorkoutBar.visibility = View.GONE
        views.noDataPlaceholder.visibility = View.GONE
    }

    /**
     * Supplies display names for the two SL_ ids that arrive without an exercise name; any other
     * id yields an empty string.
     */
    private fun getExerciseListItemNameForId(exerciseId: String): String {
        return when (exerciseId) {
            "SL_TOTAL_WEIGHT" ->
                requireContext().getString(R.string.progressListFragment_total)
            "SL_BODY_WEIGHT" ->
                requireContext().getString(R.string.progressListFragment_bodyWeight)
            else -> ""
        }
    }

    private fun convertProgressListData(
        progressListData: ProgressListViewModel.ProgressListData,
        isBookmarked: Boolean = false,
        containsAdditionalData: Boolean = false
    ): ExerciseProgressView.Data {

        // The name falls back to the id lookup only when exerciseName is null. The y value of the
        // last point becomes the shown current value, which is null for an empty series. The
        // weight flag is set only for goal type WEIGHT.
        return ExerciseProgressView.Data(
            progressListData.exerciseId,
            progressListData.exerciseName
                ?: getExerciseListItemNameForId(progressListData.exerciseId),
            progressListData.data.lastOrNull()?.second,
            isBookmarked,
            containsAdditionalData,
            toChartData(progressListData.data),
            progressListData.exerciseGoalType == Exercise.GoalType.WEIGHT,
            progressListData.weightUnit
        )
    }

    // Spreads the points evenly over an x range of 0..100, keeping only the y values.
    private fun toChartData(chartData: List<Pair<Long, Float>>): List<Pair<Float, Float>> {
        // Example: 4 points give a step of 25, so x runs 0, 25, 50, 75 and the last point sits
        // below 100. An empty list divides to Infinity, but the loop never runs and an empty list
        // is returned.
        val xStepSize = 100f / chartData.size
        var xCounter = 0f
        val list = mutableListOf<Pair<Float, Float>>()

        chartData.forEach {
            list.add(Pair(xCounter, it.second))
            xCounter += xStepSize
        }
        return list
    }

    private val onRecyclerViewItemClickListener = object : ExerciseProgressViewListAdapter.OnItemClickListener {
        override fun onItemClicked(itemId: String) {
            // The clicked row's id goes straight to the details activity intent.
            startActivity(GoToAction.progressDetailsActivity(itemId))
        }
    }
}
