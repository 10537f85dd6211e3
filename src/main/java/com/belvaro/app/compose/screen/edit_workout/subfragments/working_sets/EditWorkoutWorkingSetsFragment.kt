/*
 * Shows a workout's exercises and working sets in a vertical list, with an optional body-weight
 * line, backed by a Koin-supplied view model. newInstance packs the starting exercises and body
 * weight into the fragment arguments. onCreateView inflates the binding, wires the adapter and
 * LiveData observers, and then seeds the view model from those arguments. Row taps go to the view
 * model, which answers through the Navigation callbacks implemented here. Those callbacks forward
 * to the host's OnWorkingSetsUpdatedListener, and updateBodyWeight lets the host push a new weight
 * later.
 */
package com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets.adapter.EditWorkoutWorkingSetsExerciseRecyclerViewAdapter
import com.belvaro.app.databinding.FragmentEditWorkoutWorkingSetsBinding
import com.belvaro.app.ui.view.exercise.working_sets.ExerciseView
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutWorkingSetsFragment : Fragment(), EditWorkoutWorkingSetsViewModel.Navigation {

    companion object {
        private const val ARG_DEFAULT_EXERCISES = "EditWorkoutWorkingSetsFragment.DefaultExercises"
        private const val ARG_DEFAULT_BODY_WEIGHT = "EditWorkoutWorkingSetsFragment.DefaultBodyWeight"

        fun newInstance(
            defaultExercises: List<Exercise>,
            defaultBodyWeight: Weight,
        ): EditWorkoutWorkingSetsFragment {
            val fragment = EditWorkoutWorkingSetsFragment()
            fragment.arguments = Bundle().apply {
                // The list is wrapped in an ArrayList because putParcelableArrayList accepts only
                // that type.
                putParcelableArrayList(
                    ARG_DEFAULT_EXERCISES,
                    ArrayList(defaultExercises)
                )
                putParcelable(
                    ARG_DEFAULT_BODY_WEIGHT,
                    defaultBodyWeight
                )
            }
            return fragment
        }
    }

    /**
     * The host sets this listener; while it is null, every relayed event (updates, edit requests,
     * body-weight taps) is dropped.
     */
    var onWorkingSetsUpdatedListener: OnWorkingSetsUpdatedListener? = null

    /**
     * Assigned in onCreateView, and setupViewModel and the observers read it, so they must not run
     * before inflation.
     */
    private lateinit var views: FragmentEditWorkoutWorkingSetsBinding

    private val viewModel: EditWorkoutWorkingSetsViewModel by viewModel()

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * when the view is recreated.
     */
    private val rvAdapter = EditWorkoutWorkingSetsExerciseRecyclerViewAdapter()

    private fun setupViewModel(model: EditWorkoutWorkingSetsViewModel) {
        views.recyclerView.let { recyclerView ->
            rvAdapter.exerciseSetClickListener = object :
                ExerciseView.OnExerciseSetClickListener {
                override fun onExerciseDescriptionClicked(exerciseId: String) {
                    model.onExerciseDescriptionPressed(exerciseId)
                }

                override fun onExerciseSetClicked(exerciseId: String, setIndex: Int) {
                    model.onExerciseSetPressed(exerciseId, setIndex)
                }

                override fun onExerciseAddSetClicked(exerciseId: String) {

                }

                override fun onExerciseReplaceClicked(exerciseId: String) {

                }

                override fun onExerciseRemoveClicked(exerciseId: String) {

                }
            }
            recyclerView.adapter = rvAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        // Observing with viewLifecycleOwner stops the updates when the view is destroyed and
        // avoids duplicate observers after recreation.
        model.exercisesLiveData.observe(viewLifecycleOwner) {
            rvAdapter.items = it
        }
        model.bodyWeightLiveData.observe(viewLifecycleOwner) {
            // A null weight gives an empty label instead of leaving earlier text in place.
            views.textViewBodyWeight.text = it?.toLocalizedString(
                requireContext(),
                2
            ) ?: ""
        }
        // Makes this fragment the target of the view model's Navigation calls, which the overrides
        // below relay to the listener.
        model.navigation = this
    }

    override fun goToEditExerciseActivity(exercise: Exercise) {
        onWorkingSetsUpdatedListener?.onEditExercisePressed(exercise)
    }

    override fun notifyWorkingSetsUpdated(exercises: List<Exercise>) {
        onWorkingSetsUpdatedListener?.onWorkingSetsUpdated(exercises)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        views = FragmentEditWorkoutWorkingSetsBinding.inflate(inflater, container, false)
        // The setting is read once at inflation and is not observed, so a later change shows only
        // when the view is rebuilt.
        if (viewModel.bodyWeightShownInWorkouts.value == true) {
            views.bodyWeightLayout.visibility = View.VISIBLE
            views.textViewBodyWeight.setOnClickListener {
                onWorkingSetsUpdatedListener?.onBodyWeightPressed()
            }
        } else {
            views.bodyWeightLayout.visibility = View.GONE
        }
        setupViewModel(viewModel)
        arguments?.apply {
            getParcelableArrayList<Exercise>(ARG_DEFAULT_EXERCISES)?.let {
                // Seeds only when the view model holds no exercises, so a view model that outlives
                // the view keeps its edits on recreation. Each exercise is copied rather than
                // sharing the argument objects.
                if (viewModel.exercises == null) {
                    viewModel.exercises = it.toList().map { exercise -> exercise.copy() }
                }
            }
        }
        arguments?.apply {
            // The same null guard as the exercises, so the argument acts only as a starting
            // default.
            getParcelable<Weight>(ARG_DEFAULT_BODY_WEIGHT)?.let { bodyWeight ->
                if (viewModel.bodyWeight == null) {
                    viewModel.bodyWeight = bodyWeight
                }
            }
        }
        return views.root
    }

    fun updateBodyWeight(bodyWeight: Weight?) {
        // Overwrites without a guard, including with null, unlike the default applied in
        // onCreateView.
        viewModel.bodyWeight = bodyWeight
    }

    /**
     * Implemented by the host to receive updated exercise lists, edit requests for one exercise,
     * and taps on the body-weight label.
     */
    interface OnWorkingSetsUpdatedListener {
        fun onWorkingSetsUpdated(exercises: List<Exercise>)
        fun onEditExercisePressed(exercise: Exercise)
        fun onBodyWeightPressed()
    }
}
