/*
 * Shows a scrolling list of exercises for logging working sets, plus a tappable body-weight label,
 * backed by LogWorkingSetsViewModel. Defaults passed as arguments seed the view model only while
 * it holds no values yet. Row clicks either go to the view model (add set, set tapped) or straight
 * to the host's Callbacks, and the view model answers through the Navigation interface, which the
 * fragment also forwards to Callbacks. The host activity must implement Callbacks, since onAttach
 * casts it. A scroll request queued earlier runs once the fragment is shown through
 * setMenuVisibility(true).
 */
package com.belvaro.feat.workout.subfragment.log_working_sets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.feat.workout.adapter.ExercisesRecyclerViewAdapter
import com.belvaro.feat.workout.databinding.FragmentLogWorkoutBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.app.ui.view.exercise.working_sets.ExerciseView
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogWorkingSetsFragment :
    Fragment(),
    ExerciseView.OnExerciseSetClickListener,
    LogWorkingSetsViewModel.Navigation {


    private val viewModel: LogWorkingSetsViewModel by viewModel()

    private lateinit var views: FragmentLogWorkoutBinding
    /**
     * Built once with this fragment as the row listener, so it outlives view recreation and is
     * reattached to each new RecyclerView in setupViewModel.
     */
    private val rvAdapter: ExercisesRecyclerViewAdapter = ExercisesRecyclerViewAdapter(this)

    /**
     * Copied into the adapter on every exercises emission, so it must be set before the exercises
     * change, as updateExercises does.
     */
    var workoutDefinitionId: String? = null
    var scrollToExerciseIdPending: String? = null

    // region Fragment Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast: a host that does not implement Callbacks makes attach fail with an
        // exception.
        this.callbacks = activity as Callbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        views = FragmentLogWorkoutBinding.inflate(inflater, container, false)
            .also {
                it.textViewBodyWeight.setOnClickListener {
                    callbacks?.onBodyWeightPressed()
                }
            }

        // Must run after the binding is inflated, because setupViewModel touches the RecyclerView
        // and the body-weight label.
        this.setupViewModel(this.viewModel)
        val defaultExercises: List<Exercise>? = this.arguments?.getParcelableArrayList(ARG_DEFAULT_EXERCISES)
        // The null check keeps a list the view model already holds, for example after a
        // configuration change, from being replaced by the original arguments.
        if (defaultExercises != null && this.viewModel.exercises == null) {
            // Hand the view model copies of the default exercises.
            this.viewModel.exercises = defaultExercises.map { it.copy() }
        }
        val defaultBodyWeight = this.arguments?.getParcelable<Weight>(ARG_DEFAULT_BODY_WEIGHT)
        // Same rule as the exercises: the argument only fills an empty view model.
        if (defaultBodyWeight != null && this.viewModel.bodyWeight == null) {
            this.viewModel.bodyWeight = defaultBodyWeight
        }
        return this.views.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.onActivityPaused()
    }
    // endregion

    // region Member Functions
    private fun setupViewModel(viewModel: LogWorkingSetsViewModel) {
        this.views.recyclerView.apply {
            this.adapter = this@LogWorkingSetsFragment.rvAdapter
            this.layoutManager = LinearLayoutManager(this.context)
        }

        // Bound to the view lifecycle so the observers go away with the view and are not stacked
        // on each recreation.
        viewModel.exercisesLiveData.observe(this.viewLifecycleOwner) {
            this.rvAdapter.workoutDefinitionId = this.workoutDefinitionId
            this.rvAdapter.items = it
        }
        viewModel.bodyWeightLiveData.observe(this.viewLifecycleOwner) { weight ->
            this.views.textViewBodyWeight.text =
                weight?.toLocalizedString(this.requireContext(), 2) ?: ""
        }

        // The view model reports navigation events back to this fragment; it is reassigned on
        // every view creation.
        viewModel.navigation = this
    }

    fun queueScrollToExercise(exerciseId: String) {
        this.scrollToExerciseIdPending = exerciseId
    }

    fun scrollToExercise(exerciseId: String) {
        // A missing id or null items both give -1, and getChildAt(-1) returns null, so no scroll
        // happens. The item index is used directly as a child index of the RecyclerView.
        val exerciseIndex: Int = this.rvAdapter.items?.indexOfFirst { it.id == exerciseId } ?: -1
        // The child's y offset within the list becomes the target of a 1000 ms smooth scroll of
        // the outer scroll view.
        this.views.recyclerView.getChildAt(exerciseIndex)?.also { childView ->
            this.views.nestedScrollView.smoothScrollTo(0, childView.y.toInt(), 1000)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Clearing after the attempt makes each queued scroll run at most once, even if the id was
        // not found.
        if (menuVisible) {
            this.scrollToExerciseIdPending?.also { this.scrollToExercise(it) }
            this.scrollToExerciseIdPending = null
        }
    }

    fun updateBodyWeight(bodyWeight: Weight?) {
        // Goes through the view model so the LiveData observer refreshes the label.
        this.viewModel.bodyWeight = bodyWeight
    }

    fun updateExercises(exercises: List<Exercise>, workoutDefinitionId: String? = null) {
        // Leaving the argument out resets the id to null rather than keeping the previous one.
        this.workoutDefinitionId = workoutDefinitionId
        this.viewModel.exercises = exercises
    }
    // endregion

    // region Navigation Events
    override fun onWorkingSetDoneForExercise(exercise: Exercise) {
        this.callbacks?.onWorkingSetDoneForExercise(exercise)
    }
    // endregion

    // region Exercise Events
    override fun onExerciseDescriptionClicked(exerciseId: String) {
        this.callbacks?.onExerciseDescriptionPressed(exerciseId)
    }

    override fun onExerciseReplaceClicked(exerciseId: String) {
        this.callbacks?.onReplaceExercisePressed(exerciseId)
    }

    override fun onExerciseAddSetClicked(exerciseId: String) {
        this.viewModel.onAddExerciseSetPressed(exerciseId)
    }

    override fun onExerciseRemoveClicked(exerciseId: String) {
        this.callbacks?.onRemoveExercisePressed(exerciseId)
    }

    override fun onExerciseSetClicked(exerciseId: String, setIndex: Int) {
        this.viewModel.onExerciseSetPressed(exerciseId, setIndex)
    }

    /**
     * Called by the view model through Navigation and passed on unchanged to the host.
     */
    override fun notifyAddSetPressed(exerciseId: String) {
        this.callbacks?.onAddExerciseSetPressed(exerciseId)
    }

    override fun notifyWorkingSetsUpdated(
        exercises: List<Exercise>,
        lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?,
        userPressed: Boolean,
    ) {
        this.callbacks?.onWorkingSetUpdated(
            exercises,
            lastEditedExerciseId,
            lastEditedSetIndex,
            userPressed,
        )
    }

    /**
     * The duration is formatted into the timed-set string resource and shown briefly.
     */
    override fun showTimerSetToast(duration: Int) {
        Toast.makeText(
            this.requireContext(),
            this.getString(R.string.timer_working_set_timed_set_toast, duration),
            Toast.LENGTH_SHORT,
        ).show()
    }
    // endregion

    // region Companion Object
    companion object {
        private const val ARG_DEFAULT_EXERCISES = "LogWorkingSetsFragment.DefaultExercises"
        private const val ARG_DEFAULT_BODY_WEIGHT = "LogWorkingSetsFragment.DefaultBodyWeight"

        fun newInstance(
            defaultExercises: List<Exercise>,
            defaultBodyWeight: Weight,
        ): LogWorkingSetsFragment {
            return LogWorkingSetsFragment().also { fragment ->
                fragment.arguments = Bundle().also { bundle ->
                    bundle.putParcelableArrayList(ARG_DEFAULT_EXERCISES, ArrayList(defaultExercises))
                    bundle.putParcelable(ARG_DEFAULT_BODY_WEIGHT, defaultBodyWeight)
                }
            }
        }
    }
    // endregion

    // region Nested Types
    interface Callbacks {
        fun onBodyWeightPressed()
        fun onExerciseDescriptionPressed(exerciseId: String)
        fun onRemoveExercisePressed(exerciseId: String)
        fun onAddExerciseSetPressed(exerciseId: String)
        fun onReplaceExercisePressed(exerciseId: String)
        fun onWorkingSetUpdated(
            exercises: List<Exercise>,
            lastEditedExerciseId: String?,
            lastEditedSetIndex: Int?,
            userPressed: Boolean,
        )
        fun onWorkingSetDoneForExercise(exercise: Exercise)
    }
    // endregion

    // region Callbacks
    var callbacks: Callbacks? = null
    // endregion
}
