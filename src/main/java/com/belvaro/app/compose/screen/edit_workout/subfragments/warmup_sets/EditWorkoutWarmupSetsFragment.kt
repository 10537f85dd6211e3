/*
 * Renders one row per exercise in a vertical layout, driven by the view model's exercise list.
 * Each row is either a warmup view with clickable set circles or a no-warmup view. onCreateView
 * inflates the binding, starts observing, registers the fragment as the view model's navigation
 * target, and seeds the view model from the arguments only if it holds no exercises yet. Clicks on
 * a warmup row go to the view model together with that row's exercise. Updates the view model
 * reports through notifyWarmupSetsUpdated are passed on to the optional listener.
 */
package com.belvaro.app.compose.screen.edit_workout.subfragments.warmup_sets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvaro.app.databinding.FragmentEditWorkoutWarmupSetsBinding
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_no_warmup.ExerciseNoWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.ExerciseWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.util.convert.toWarmupState
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutWarmupSetsFragment :
    Fragment(),
    EditWorkoutWarmupSetsViewModel.Navigation {

    companion object {
        private const val ARG_DEFAULT_EXERCISES =
            "EditWorkoutWarmupSetsFragment.DefaultExercises"

        /**
         * The list is wrapped in an ArrayList because Bundle stores parcelable lists only in that
         * type, which also requires Exercise to be Parcelable.
         */
        fun newInstance(defaultExercises: List<Exercise>) =
            EditWorkoutWarmupSetsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_DEFAULT_EXERCISES, ArrayList(defaultExercises))
                }
            }
    }

    private val viewModel: EditWorkoutWarmupSetsViewModel by viewModel()
    private lateinit var views: FragmentEditWorkoutWarmupSetsBinding

    var onWarmupSetsUpdatedListener: OnWarmupSetsUpdatedListener? = null

    private fun setupViewModel(viewModel: EditWorkoutWarmupSetsViewModel) {
        viewModel.exercisesLiveData.observe(viewLifecycleOwner) { exercisesWithWarmup ->
            val warmupViewsLinearLayout = views.linearLayoutExerciseWarmups
            // Views are reused in place only when the child count equals the list size. For
            // example, 3 children and 3 exercises update each child, while 3 children and 4
            // exercises clear the layout and create 4 new views.
            val rebuildAllLayout = warmupViewsLinearLayout.childCount != exercisesWithWarmup.size
            if (rebuildAllLayout) {
                warmupViewsLinearLayout.removeAllViews()
            }

            exercisesWithWarmup.forEachIndexed { warmupIndex, exerciseWithWarmup ->
                val exercise = exerciseWithWarmup.exercise
                val barbellWeight = exerciseWithWarmup.barbellWeight
                val warmupState = exercise.toWarmupState(
                    context = warmupViewsLinearLayout.context,
                    barbellWeight = barbellWeight
                )

                // Reuse relies on each index keeping the same kind of state between updates,
                // because the child at that index is cast to the matching view type.
                when (warmupState) {
                    is ExerciseWarmupView.WarmupState -> {
                        if (rebuildAllLayout) {
                            ExerciseWarmupView(warmupViewsLinearLayout.context).apply {
                                this.warmupState = warmupState
                                setOnExerciseWarmupViewClickedListener(
                                    OnExerciseWarmupViewClickedSimpleListener(exercise)
                                )
                            }.also {
                                warmupViewsLinearLayout.addView(it)
                            }
                        } else {
                            warmupViewsLinearLayout.getChildAt(warmupIndex).let { view ->
                                (view as ExerciseWarmupView).apply {
                                    this.warmupState = warmupState
                                    // The listener is replaced as well, so clicks on a reused view
                                    // report the exercise from the latest list rather than the one
                                    // the view was built with.
                                    setOnExerciseWarmupViewClickedListener(
                                        OnExerciseWarmupViewClickedSimpleListener(exercise)
                                    )
                                }
                            }
                        }
                    }
                    is ExerciseNoWarmupView.NoWarmupState -> {
                        if (rebuildAllLayout) {
                            ExerciseNoWarmupView(warmupViewsLinearLayout.context).apply {
                                noWarmupState = warmupState
                            }.let {
                                warmupViewsLinearLayout.addView(it)
                            }
                        } else {
                            warmupViewsLinearLayout.getChildAt(warmupIndex).let {
                                (it as ExerciseNoWarmupView).noWarmupState = warmupState
                            }
                        }
                    }
                }
            }
        }
    }

    override fun notifyWarmupSetsUpdated(exercises: List<Exercise>) {
        onWarmupSetsUpdatedListener?.onWarmupSetsUpdated(exercises)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentEditWorkoutWarmupSetsBinding.inflate(inflater, container, false)
        setupViewModel(viewModel)

        // This is set on every view creation, so the view model's navigation calls reach the
        // current fragment instance.
        viewModel.navigation = this
        arguments?.getParcelableArrayList<Exercise>(ARG_DEFAULT_EXERCISES)?.let {
            // The null check keeps the view model's exercises when the view is recreated, for
            // example after rotation, instead of resetting them to the defaults. Each item is
            // copied so the view model works on its own Exercise objects rather than the ones read
            // from the arguments.
            if (viewModel.exercises == null) {
                viewModel.exercises = it.toList().map { exercise ->
                    exercise.copy()
                }
            }
        }
        return views.root
    }

    interface OnWarmupSetsUpdatedListener {
        fun onWarmupSetsUpdated(exercises: List<Exercise>)
    }

    /**
     * The class is inner so it can reach the fragment's viewModel. Each instance binds one
     * exercise, so every click carries that exercise along with the warmup set index.
     */
    inner class OnExerciseWarmupViewClickedSimpleListener(
        private val exercise: Exercise
    ) : ExerciseWarmupView.OnExerciseWarmupViewClickedListener {

        override fun onDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onGoToWorkingSetCircleClicked(warmupSetIndex: Int) {
            viewModel.onGoToWorkingSetPressed(exercise, warmupSetIndex)
        }

        override fun onNotDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onNotDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onWeightDistributionTextClicked(warmupSetIndex: Int) {
            viewModel.onWeightDistributionTextPressed(exercise, warmupSetIndex)
        }

    }

}
