package com.belvaro.app.compose.screen.history.subfragment.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.subfragment.notes.adapter.NotesListRecyclerViewAdapter
import com.belvaro.app.databinding.FragmentHistoryNotesBinding
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HistoryNotesFragment : Fragment(), HistoryNotesViewModel.Navigation {
    private val viewModel: HistoryNotesViewModel by viewModel()

    private lateinit var views: FragmentHistoryNotesBinding

    private val rvAdapter = NotesListRecyclerViewAdapter()
    /**
     * Held as one object so the adapter always forwards taps to the current view model.
     */
    private val onNotePressedListener: NotesListRecyclerViewAdapter.OnNotePressedListener = object : NotesListRecyclerViewAdapter.OnNotePressedListener {
        override fun onNotePressed(workout: Workout) = viewModel.onNotePressed(workout)
    }

    private fun setupRecyclerView() {
        // Setup appearance of RecyclerView
        views.notesRecyclerView.apply {
            addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    // The !! makes a missing spacer drawable fail here at view creation rather
                    // than drawing dividers without it.
                    setDrawable(
                        ContextCompat.getDrawable(
                            views.notesRecyclerView.context,
                            R.drawable.rv_history_list_spacer
                        )!!
                    )
                }
            )

            layoutManager = LinearLayoutManager(this.context)
        }

        // Set up the adapter
        views.notesRecyclerView.adapter = rvAdapter
    }

    private fun setupViewModel() {
        // Observe workouts that have notes
        viewModel.workoutsWithNotesLiveData.observe(viewLifecycleOwner) { workouts ->
            // Set even when empty, so the last deleted note leaves the list.
            rvAdapter.workouts = workouts
            if (workouts.isEmpty()) {
                views.noDataPlaceholder.isVisible = true
            } else {
                views.noDataPlaceholder.isVisible = false
            }
        }

        // Register callbacks
        rvAdapter.onNotePressedListener = onNotePressedListener
        // The view model calls back into this fragment for navigation and toasts, so those
        // callbacks rely on the fragment being attached when they fire.
        viewModel.navigation = this
    }

    override fun goToEditWorkoutActivity(workout: Workout) {
        val intent = GoToAction.editWorkoutActivityIntent(workout)
        startActivityForResult(intent, 1236)
    }

    override fun showWorkoutDeletedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutDeleted, Toast.LENGTH_LONG).show()
    }

    override fun showWorkoutUpdatedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutUpdated, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the edit screen launched above are handled, so this code must match
        // the one passed to startActivityForResult; a cancelled edit (not RESULT_OK) changes
        // nothing here.
        if (requestCode == 1236 && resultCode == Activity.RESULT_OK) {
            // Extracts the potentially edited workout from the activity intent
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")?.also { editedWorkout ->
                viewModel.onWorkoutSaved(editedWorkout)
            }

            // Extracts the potentially deleted workout from the activity intent
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")?.also { deletedWorkout ->
                viewModel.onWorkoutDeleted(deletedWorkout)
            }
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * It is recommended to only inflate the layout in this method and move logic that
     * operates on the returned View to [onViewCreated].
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        views = FragmentHistoryNotesBinding.inflate(inflater, container, false)

        // Setup stuff and register callbacks
        setupRecyclerView()
        // Runs after the RecyclerView is set up so the first LiveData emission has an adapter to
        // fill; observing viewLifecycleOwner stops updates once this view is destroyed.
        setupViewModel()

        return views.root
    }
}
