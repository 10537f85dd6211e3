/*
 * Renders one row per exercise on the warmup page and relays the user's actions to the host
 * activity. The view model owns the exercise list: it is seeded once from the arguments, replaced
 * through updateExercises, and its live data drives the rows. Row clicks reach the view model
 * through a listener bound to each exercise. The view model answers through the Navigation
 * methods, which forward to Callbacks. A scroll request can be queued and runs when the fragment's
 * menu becomes visible.
 */
package com.belvaro.feat.workout.subfragment.log_warmup_sets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.belvaro.feat.workout.databinding.FragmentWarmupBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_no_warmup.ExerciseNoWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.exercise_warmup.ExerciseWarmupView
import com.belvaro.app.ui.view.exercise.warmup_sets.util.convert.toWarmupState
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogWarmupSetsFragment : Fragment(), LogWarmupSetsViewModel.Navigation {

    /**
     * Must be implemented by the hosting activity, because onAttach casts the activity to this
     * type unconditionally.
     */
    interface Callbacks {
        fun onWarmupSetUpdated(
            exercises: List<Exercise>,
            lastEditedExerciseId: String?,
            lastEditedSetIndex: Int?,
            userPressed: Boolean
        )

        fun onExerciseWarmupDescriptionPressed(exerciseId: String, warmupSetIndex: Int)

        fun onGoToWorkingSetPressed(exerciseId: String)
    }

    private val viewModel: LogWarmupSetsViewModel by viewModel()
    private lateinit var views: FragmentWarmupBinding
    var callbacks: Callbacks? = null

    /**
     * Holds the exercise id to scroll to the next time setMenuVisibility(true) runs. That call
     * clears it.
     */
    var scrollToExerciseIdPending: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        callbacks = activity as Callbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        views = FragmentWarmupBinding.inflate(inflater, container, false)

        viewModel.exercisesWithWarmupLiveData.observe(viewLifecycleOwner) { exercisesWithWarmup ->
            val warmupLinearLayout = views.linearLayoutExerciseWarmups

            // Rows are rebuilt when the count differs or either side is empty. For example, 3
            // children and 4 exercises forces a rebuild. With 3 and 3, the rows are reused unless
            // the type check below finds a mismatch.
            var shouldCreateNewWarmupViews: Boolean = warmupLinearLayout.childCount != exercisesWithWarmup.size ||
                    exercisesWithWarmup.isEmpty() ||
                    warmupLinearLayout.childCount == 0

            // Existing child views are reused only if each one still matches the type of its exercise's state
            repeat(warmupLinearLayout.childCount) { index ->
                val exerciseWarmup = exercisesWithWarmup.getOrNull(index)

                val exercise = exerciseWarmup?.exercise
                val barbellWeight = exerciseWarmup?.barbellWeight

                // This is null when the index is past the end of the list, and a null state never
                // matches a view type.
                val state = exercise?.let {
                    it.toWarmupState(warmupLinearLayout.context, barbellWeight)
                }
                val view = warmupLinearLayout.getChildAt(index)

                if (!(
                    (view is ExerciseNoWarmupView && state is ExerciseNoWarmupView.NoWarmupState)
                    || (view is ExerciseWarmupView && state is ExerciseWarmupView.WarmupState)
                )) {
                    shouldCreateNewWarmupViews = true
                }
            }

            if (shouldCreateNewWarmupViews) {
                // After clearing, the loop below appends the new rows in list order, so child
                // index equals list index.
                warmupLinearLayout.removeAllViews()
            }

            exercisesWithWarmup.forEachIndexed { index, exerciseWarmup ->
                val exercise = exerciseWarmup.exercise
                val barbellWeight = exerciseWarmup.barbellWeight

                val state = exerciseWarmup.exercise.toWarmupState(warmupLinearLayout.context, barbellWeight)

                // Only these two state types produce rows.
                when (state) {
                    is ExerciseWarmupView.WarmupState -> {
                        if (shouldCreateNewWarmupViews) {
                            ExerciseWarmupView(warmupLinearLayout.context).also { warmupView ->
                                warmupView.setExerciseId(exercise.id)
                                warmupView.warmupState = state

                                // The listener captures this Exercise instance, so clicks report
                                // it and the set index to the view model.
                                warmupView.setOnExerciseWarmupViewClickedListener(
                                    OnExerciseWarmupViewClickedSimpleListener(exercise)
                                )

                                warmupLinearLayout.addView(warmupView)
                            }
                        } else {
                            (warmupLinearLayout.getChildAt(index) as ExerciseWarmupView).also {
                                // The cast holds because the type check above would otherwise have
                                // forced a rebuild. The id and listener are replaced so the reused
                                // row refers to the current Exercise object.
                                it.setExerciseId(exercise.id)
                                it.warmupState = state

                                it.setOnExerciseWarmupViewClickedListener(
                                    OnExerciseWarmupViewClickedSimpleListener(exercise)
                                )
                            }
                        }
                    }
                    is ExerciseNoWarmupView.NoWarmupState -> {
                        // No-warmup rows get no id or click listener, so scrollToExercise skips
                        // them and they send no actions.
                        if (shouldCreateNewWarmupViews) {
                            ExerciseNoWarmupView(warmupLinearLayout.context).also { noWarmupView ->
                                noWarmupView.noWarmupState = state

                                warmupLinearLayout.addView(noWarmupView)
                            }
                        } else {
                            (warmupLinearLayout.getChildAt(index) as ExerciseNoWarmupView).also {
                                it.noWarmupState = state
                            }
                        }
                    }
                }
            }
        }

        // Navigation is reassigned on each view creation, so the view model reports to the current
        // fragment instance.
        viewModel.navigation = this

        arguments?.let {
            val defaultExercises = it.getParcelableArrayList<Exercise>(ARG_DEFAULT_EXERCISES)

            defaultExercises?.let { defaultExercises ->
                if (viewModel.exercises == null) {
                    viewModel.updateExercises(
                        defaultExercises
                            .toList()
                            .map { it.copy() }
                    )
                }
            }
        }

        return views.root
    }

    /**
     * Only records the request; the scroll itself happens in setMenuVisibility.
     */
    fun queueScrollToExercise(exerciseId: String) {
        this.scrollToExerciseIdPending = exerciseId
    }

    /**
     * Scrolls to the matching warmup row's top edge, measured within the linear layout, over 1000
     * ms. If several rows match, each match starts a scroll in turn.
     */
    fun scrollToExercise(exerciseId: String) {
        views.linearLayoutExerciseWarmups.children
            .forEach {
                if (it is ExerciseWarmupView && it.getExerciseId() == exerciseId) {
                    views.nestedScrollView.smoothScrollTo(0, it.top, 1000)
                }
            }
    }

    /**
     * A pending scroll runs only when visibility turns on and is then cleared. A false call leaves
     * the request queued.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            this.scrollToExerciseIdPending?.also {
                scrollToExercise(it)
            }

            this.scrollToExerciseIdPending = null
        }
    }

    /**
     * Each Navigation method forwards to the host callbacks, and does nothing while callbacks is
     * null.
     */
    override fun notifyGoToWorkingSetPressed(exerciseId: String) {
        callbacks?.onGoToWorkingSetPressed(exerciseId)
    }

    override fun notifyOnExerciseWarmupSetEdited(
        exercises: List<Exercise>,
        lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?,
        userPressed: Boolean
    ) {
        callbacks?.onWarmupSetUpdated(
            exercises,
            lastEditedExerciseId,
            lastEditedSetIndex,
            userPressed
        )
    }

    /**
     * Only the exercise id and the warmup set index are passed on.
     */
    override fun notifyOnEditExercisePressed(exercise: Exercise, warmupSetIndex: Int) {
        callbacks?.onExerciseWarmupDescriptionPressed(exercise.id, warmupSetIndex)
    }

    fun updateExercises(exercises: List<Exercise>) {
        viewModel.updateExercises(
            exercises = exercises
        )
    }

    /**
     * Declared inner so it can reach the fragment's viewModel. Every click forwards the bound
     * exercise and the row's set index.
     */
    inner class OnExerciseWarmupViewClickedSimpleListener(private val exercise: Exercise): ExerciseWarmupView.OnExerciseWarmupViewClickedListener {
        override fun onDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onNotDoneCircleClicked(warmupSetIndex: Int) {
            viewModel.onNotDoneCirclePressed(exercise, warmupSetIndex)
        }

        override fun onWeightDistributionTextClicked(warmupSetIndex: Int) {
            viewModel.onWeightDistributionTextPressed(exercise, warmupSetIndex)
        }

        override fun onGoToWorkingSetCircleClicked(warmupSetIndex: Int) {
            viewModel.onGoToWorkingSetPressed(exercise = exercise, warmupSetIndex = warmupSetIndex)
        }
    }

    companion object {
        private const val ARG_DEFAULT_EXERCISES = "LogWarmupSetsFragment.DefaultExercises"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList requires that type.
         */
        fun newInstance(
            defaultExercises: List<Exercise>
        ) = LogWarmupSetsFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_DEFAULT_EXERCISES, ArrayList(defaultExercises))
            }
        }
    }

}
