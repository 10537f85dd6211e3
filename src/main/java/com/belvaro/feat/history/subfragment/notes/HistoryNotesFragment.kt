/*
 * Shows the workouts that have notes in a list and sends note taps to the view model, which calls
 * back through the Navigation interface to open the edit screen or show toasts. onCreateView
 * inflates the binding and sets up the list before wiring the view model, because the observer
 * writes into the adapter and the placeholder view. Results from the edit screen come back in
 * onActivityResult and reach the view model as saved or deleted workouts.
 */
package com.belvaro.feat.history.subfragment.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.belvaro.feat.history.R
import com.belvaro.feat.history.databinding.FragmentHistoryNotesBinding
import com.belvaro.feat.history.subfragment.notes.adapter.NotesListRecyclerViewAdapter
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction

import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryNotesFragment : Fragment(), HistoryNotesViewModel.Navigation {

    private val viewModel: HistoryNotesViewModel by viewModel<HistoryNotesViewModel>()

    private lateinit var views: FragmentHistoryNotesBinding

    private val rvAdapter: NotesListRecyclerViewAdapter = NotesListRecyclerViewAdapter()
    /**
     * Only forwards the tapped workout to the view model; setupViewModel attaches it to the
     * adapter.
     */
    private val onNotePressedListener =
        object : NotesListRecyclerViewAdapter.OnNotePressedListener {
            override fun onNotePressed(workout: Workout) {
                viewModel.onNotePressed(workout)
            }
        }

    private fun setupRecyclerView() {
        views.notesRecyclerView.apply {
            // Puts the spacer drawable between rows of the vertical list.
            val decoration = DividerItemDecoration(
                context,
                LinearLayout.VERTICAL
            )
            decoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.rv_history_list_spacer
                )!!
            )
            addItemDecoration(decoration)

            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
        }
    }

    private fun setupViewModel() {
        // The observer is bound to the view's lifecycle, not the fragment's, so it stops when the
        // view is destroyed and is added again on each onCreateView.
        viewModel.workoutsWithNotesLiveData.observe(viewLifecycleOwner) { notes ->
            // Set even when empty, so the last deleted note leaves the list.
            rvAdapter.workouts = notes
            if (notes.isNotEmpty()) {
                views.noDataPlaceholder.visibility = View.GONE
            } else {
                views.noDataPlaceholder.visibility = View.VISIBLE
            }
        }
        rvAdapter.onNotePressedListener = onNotePressedListener

        // This lets the view model call back into this fragment for navigation and toasts; it is
        // set again each time the view is created.
        viewModel.navigation = this
    }

    override fun goToEditWorkoutActivity(workout: Workout) {
        // 1236 is the request code used for the edit workout screen
        startActivityForResult(
            GoToAction.editWorkoutActivityIntent(workout),
            1236
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying the same request code that goToEditWorkoutActivity used are
        // handled, and any result other than RESULT_OK is ignored.
        if (requestCode == 1236) {
            if (resultCode == Activity.RESULT_OK) {
                // Each extra is checked on its own, so a result can trigger the saved handler, the
                // deleted handler, both or neither; null data triggers neither.
                val workoutSaved = data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")
                if (workoutSaved != null) {
                    viewModel.onWorkoutSaved(workoutSaved)
                }

                val workoutDeleted = data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")
                if (workoutDeleted != null) {
                    viewModel.onWorkoutDeleted(workoutDeleted)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentHistoryNotesBinding.inflate(inflater, container, false)

        setupRecyclerView()
        setupViewModel()

        return views.root
    }

    override fun showWorkoutUpdatedToast() {
        Toast.makeText(
            context,
            R.string.fragmentHistoryList_toast_workoutUpdated,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showWorkoutDeletedToast() {
        Toast.makeText(
            context,
            R.string.fragmentHistoryList_toast_workoutDeleted,
            Toast.LENGTH_LONG
        ).show()
    }
}
