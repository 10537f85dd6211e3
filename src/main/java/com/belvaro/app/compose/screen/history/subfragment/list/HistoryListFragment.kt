/*
 * Shows past workouts in a vertical list and lets the user edit them in a separate activity.
 * onCreateView inflates the binding, sets up the list, then wires the view model: its workouts
 * LiveData feeds the adapter, taps go to model.onWorkoutPressed, and the fragment registers as the
 * model's navigation target. Results from the edit activity come back through onActivityResult and
 * are forwarded to the model.
 */
package com.belvaro.app.compose.screen.history.subfragment.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.subfragment.list.adapter.HistoryListRecyclerViewAdapter
import com.belvaro.app.databinding.FragmentHistoryListBinding
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Passed with the edit intent and matched in onActivityResult, so results from other launches are
 * ignored.
 */
private const val ACTIVITY_REQUEST_CODE_EDIT_WORKOUT = 1236

class HistoryListFragment : Fragment(), HistoryListViewModel.Navigation {
    /**
     * Assigned in onCreateView before either setup method runs, since both read it.
     */
    private lateinit var views: FragmentHistoryListBinding
    private val viewModel: HistoryListViewModel by viewModel()
    private val rvAdapter = HistoryListRecyclerViewAdapter()

    //region Lifecycle
    // --------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (
            requestCode == ACTIVITY_REQUEST_CODE_EDIT_WORKOUT
            && resultCode == Activity.RESULT_OK
        ) {
            // Each extra is checked on its own, so a result can report a save, a delete, both or
            // neither; null data skips both calls.
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")?.let { viewModel.onWorkoutSaved(it) }
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")?.let { viewModel.onWorkoutDeleted(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentHistoryListBinding.inflate(inflater, container, false)

        setupRecyclerView()
        setupViewModel(viewModel)

        return views.root
    }
    // --------------
    //endregion

    //region Setup Methods
    // -------------------
    private fun setupRecyclerView() = with(views.workoutsRecyclerView) {
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! means a missing drawable resource throws here while the view is being
                // created.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.rv_history_list_spacer)!!)
            }
        )
        layoutManager = LinearLayoutManager(context)
        adapter = rvAdapter
    }

    private fun setupViewModel(model: HistoryListViewModel) {
        // Bind variables
        model.workoutsLiveData.observe(viewLifecycleOwner) { workouts ->
            rvAdapter.workouts = workouts
        }

        // Delegate recycler view item pressed action to view model
        rvAdapter.onWorkoutPressedListener = object : HistoryListRecyclerViewAdapter.OnWorkoutPressedListener {
            override fun onWorkoutPressed(workout: Workout) {
                model.onWorkoutPressed(workout)
            }
        }

        // Delegate Navigation & Events
        model.navigation = this
    }
    // -------------------
    //endregion

    //region Navigation Methods
    // -----------------------
    override fun goToEditWorkoutActivity(workout: Workout) {
        // Uses the request code above so onActivityResult can tell this result apart from others.
        startActivityForResult(
            GoToAction.editWorkoutActivityIntent(workout),
            ACTIVITY_REQUEST_CODE_EDIT_WORKOUT
        )
    }

    override fun showWorkoutDeletedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutDeleted, Toast.LENGTH_LONG).show()
    }

    override fun showWorkoutUpdatedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutUpdated, Toast.LENGTH_LONG).show()
    }
    // -----------------------
    //endregion
}
