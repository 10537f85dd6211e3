/*
 * Shows the view model's workouts in a RecyclerView and sends presses and edit results back to it.
 * onCreateView inflates the binding, sets up the list, then binds the view model. A row press goes
 * through the adapter listener to the view model. The view model calls back through the Navigation
 * interface this fragment implements, to open the edit screen or show a toast. The edit screen is
 * started with request code 1236, and its result extras come back to the view model as saved or
 * deleted workouts.
 */
package com.belvaro.feat.history.subfragment.list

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
import com.belvaro.feat.history.R
import com.belvaro.feat.history.databinding.FragmentHistoryListBinding
import com.belvaro.feat.history.subfragment.list.adapter.HistoryListRecyclerViewAdapter
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryListFragment :
    Fragment(),
    HistoryListViewModel.Navigation {

    /**
     * Koin provides the view model lazily, so it is created on first access in setupViewModel.
     */
    private val viewModel by viewModel<HistoryListViewModel>()
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var views: FragmentHistoryListBinding
    /**
     * Created once per fragment instance, so it outlives each view and is re-attached whenever
     * onCreateView runs again.
     */
    private val rvAdapter = HistoryListRecyclerViewAdapter()

    // region SETUP VIEW et VIEW MODEL

    private fun setupRecyclerView() {
        val recyclerView = views.workoutsRecyclerView

        // Décoration
        recyclerView.addItemDecoration(
            DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
                .apply {
                    // The !! throws if the spacer drawable cannot be loaded.
                    setDrawable(ContextCompat.getDrawable(recyclerView.context, R.drawable.rv_history_list_spacer)!!)
                }
        )

        // Layout manager
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // Adapter
        recyclerView.adapter = rvAdapter
    }

    /**
     * Binding du ViewModel et de la vue
     */
    private fun setupViewModel(viewModel: HistoryListViewModel) {
        // Binding en sortie
        viewModel.workoutsLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list; observing with viewLifecycleOwner
            // stops updates when the view is destroyed.
            rvAdapter.workouts = it
        }

        // Binding en entrée
        rvAdapter.onWorkoutPressedListener =
            object : HistoryListRecyclerViewAdapter.OnWorkoutPressedListener {
                override fun onWorkoutPressed(workout: Workout) {
                    // Only forwards the press; the view model decides the outcome, such as calling
                    // goToEditWorkoutActivity.
                    viewModel.onWorkoutPressed(workout)
                }
            }

        // ViewModel.Navigation
        viewModel.navigation = this
    }

    // endregion

    // region LIFECYCLE

    //region onCreateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        views = FragmentHistoryListBinding.inflate(inflater, container, false)
        // Must follow the inflate, since both setup methods read views.
        setupRecyclerView()
        setupViewModel(viewModel)
        return views.root
    }

    //endregion

    // region ACTIVITY RESULTS

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // EditWorkoutActivity => "Save" ou "Delete"
        //=> Renvoient Activity.RESULT_OK
        // => Modules Intent extras pour communiquer:
        //   - [EditWorkoutActivity.Workout.IsSaved] Workout sauvegardé
        //   - [EditWorkoutActivity.Workout.IsDeleted] Workout supprimé
        if (requestCode == 1236 && resultCode == Activity.RESULT_OK) {

            // Both extras are checked independently, so a result holding both triggers a save and
            // then a delete; a null intent or missing extra is skipped.
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsSaved")?.let { workout ->
                viewModel.onWorkoutSaved(workout = workout)
            }
            data?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout.IsDeleted")?.let { workout ->
                viewModel.onWorkoutDeleted(workout = workout)
            }
        }
    }

    // endregion

    // region HistoryListViewModel.Navigation - Implémentation

    override fun goToEditWorkoutActivity(workout: Workout) {
        // Ouvre l'activity ds edition d'un workout
        startActivityForResult(
            GoToAction.editWorkoutActivityIntent(workout),
            1236
        )
    }

    /**
     * Called by the view model through Navigation; shown as a long toast.
     */
    override fun showWorkoutUpdatedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutUpdated, Toast.LENGTH_LONG).show()
    }

    override fun showWorkoutDeletedToast() {
        Toast.makeText(context, R.string.fragmentHistoryList_toast_workoutDeleted, Toast.LENGTH_LONG).show()
    }

    // endregion
}
