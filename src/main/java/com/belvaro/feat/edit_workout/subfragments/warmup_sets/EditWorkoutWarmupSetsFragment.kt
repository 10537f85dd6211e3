/*
 * Shows each exercise's warm-up sets as a vertical list of warm-up views driven by
 * EditWorkoutWarmupSetsViewModel, and reports changes to whoever sets onWarmupSetsUpdatedListener.
 * newInstance stores the starting exercises in the arguments. onCreateView seeds the view model
 * from them once, subscribes to exercisesLiveData and registers the fragment as the view model's
 * navigation. Each emission either rebuilds or updates the child views, and every warm-up view
 * gets a click listener that sends its exercise and set index back to the view model. The view
 * model replies through notifyWarmupSetsUpdated, which is passed on to the host listener.
 */
package com.belvaro.feat.edit_workout.subfragments.warmup_sets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvaro.feat.edit_workout.databinding.FragmentEditWorkoutWarmupSetsBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_no_warmup.ExerciseNoWarmupView
import com.belvaro.lib.ui.view.exercise.warmup_sets.exercise_warmup.ExerciseWarmupView
import com.belvaro.lib.ui.view.exercise.warmup_sets.util.convert.toWarmupState
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutWarmupSetsFragment : Fragment(), EditWorkoutWarmupSetsViewModel.Navigation {

    // region | Static

    companion object {

        // region | Constants

        private const val ARG_DEFAULT_EXERCISES = "EditWorkoutWarmupSetsFragment.DefaultExercises"

        // endregion

        // region | Factory methods

        fun newInstance(defaultExercises: List<Exercise>): EditWorkoutWarmupSetsFragment {
            // The list goes into the arguments bundle as a parcelable ArrayList, so the starting
            // exercises are available again when the system recreates the fragment.
            return EditWorkoutWarmupSetsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        ARG_DEFAULT_EXERCISES,
                        ArrayList(defaultExercises),
                    )
                }
            }
        }

        // endregion

    }

    // endregion

    // region | Properties

    // Views container
    private lateinit var views: FragmentEditWorkoutWarmupSetsBinding

    // Listeners
    var onWarmupSetsUpdatedListener: OnWarmupSetsUpdatedListener? = null

    // Other properties
    private val viewModel: EditWorkoutWarmupSetsViewModel by viewModel()

    // endregion

    // region | Lifecycle methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create views
        views = FragmentEditWorkoutWarmupSetsBinding.inflate(inflater, container, false)

        // Setup view model
        setupViewModel(viewModel)

        // Add listeners
        viewModel.navigation = this

        // Get the data passed to us
        arguments?.apply {
            getParcelableArrayList<Exercise>(ARG_DEFAULT_EXERCISES)?.also { exercises ->
                // Only load the ArrayList into the ViewModel if it has no exercises yet
                if (viewModel.exercises == null) {
                    // The view model outlives a configuration change, so on a recreated view it
                    // already holds the edited exercises, and reloading the arguments would
                    // overwrite them. Each exercise goes through copy() before being stored.
                    viewModel.exercises = exercises.map { it.copy() }
                }
            }
        }

        return views.root
    }

    // endregion

    // region | View initialization methods

    private fun setupViewModel(viewModel: EditWorkoutWarmupSetsViewModel) {
        // Observe the exercise live data
        viewModel.exercisesLiveData.observe(viewLifecycleOwner) { exercisesWithWarmup ->
            views.linearLayoutExerciseWarmups.apply {
                // Recycle the child views if they exist
                val rebuildChildViews = childCount != exercisesWithWarmup.size
                // Only the count is compared. When the counts match, the child at each index is
                // reused and assumed to fit that exercise's kind of state. Exercises whose
                // toWarmupState returns null add no child: for example, three exercises with one
                // null give two children, so the next emission compares 2 with 3 and rebuilds.
                if (rebuildChildViews) {
                    removeAllViews()
                }

                // Add the exercises to the linear layout
                exercisesWithWarmup.forEachIndexed { exerciseIndex, (exercise, barbellWeight) ->
                    exercise.toWarmupState(context, barbellWeight)?.also { warmupState ->
                        if (warmupState is ExerciseWarmupView.WarmupState) {
                            if (rebuildChildViews) {
                                // Create a new view if we're rebuilding the children
                                ExerciseWarmupView(context).also { exerciseWarmupView ->
                                    exerciseWarmupView.warmupState = warmupState
                                    // The listener is set again on reuse too, so clicks carry the
                                    // exercise object from the latest emission rather than one
                                    // from an earlier list.
                                    exerciseWarmupView.onExerciseWarmupViewClickedListener =
                                        OnExerciseWarmupViewClickedSimpleListener(exercise)
                                    addView(exerciseWarmupView)
                                }
                            } else {
                                // Use the already existing child view if it exists
                                (getChildAt(exerciseIndex) as ExerciseWarmupView).also { exerciseWarmupView ->
                                    exerciseWarmupView.warmupState = warmupState
                                    exerciseWarmupView.onExerciseWarmupViewClickedListener =
                                        OnExerciseWarmupViewClickedSimpleListener(exercise)
                                }
                            }
                        } else if (warmupState is ExerciseNoWarmupView.NoWarmupState) {
                            if (rebuildChildViews) {
                                // Create a new view if we're rebuilding the children
                                ExerciseNoWarmupView(context).also { exerciseNoWarmupView ->
                                    exerciseNoWarmupView.noWarmupState = warmupState
                                    // No-warm-up views get no click listener, so these rows send
                                    // nothing to the view model.
                                    addView(exerciseNoWarmupView)
                                }
                            } else {
                                // Use the already existing child view if it exists
                                (getChildAt(exerciseIndex) as ExerciseNoWarmupView).also { exerciseNoWarmupView ->
                                    exerciseNoWarmupView.noWarmupState = warmupState
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // endregion

    // region | View model navigation methods

    override fun notifyWarmupSetsUpdated(exercises: List<Exercise>) {
        // Called by the view model; with no host listener set, the update is dropped.
        onWarmupSetsUpdatedListener?.onWarmupSetsUpdated(exercises)
    }

    // endregion

    inner class OnExerciseWarmupViewClickedSimpleListener constructor(
        private val exercise: Exercise,
    ) : ExerciseWarmupView.OnExerciseWarmupViewClickedListener {
        /**
         * Each callback passes the exercise bound to this view plus the tapped set's index,
         * leaving every state change to the view model.
         */
        override fun onDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onNotDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onNotDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onGoToWorkingSetCircleClicked(warmupSetIndex: Int) {
            viewModel.onGoToWorkingSetPressed(exercise, warmupSetIndex)
        }

        override fun onWeightDistributionTextClicked(warmupSetIndex: Int) {
            viewModel.onWeightDistributionTextPressed(exercise, warmupSetIndex)
        }
    }

    // region | View event listener interfaces

    interface OnWarmupSetsUpdatedListener {
        /**
         * Receives the exercise list that the view model reports after a warm-up change.
         */
        fun onWarmupSetsUpdated(exercises: List<Exercise>)
    }

    // endregion

}
