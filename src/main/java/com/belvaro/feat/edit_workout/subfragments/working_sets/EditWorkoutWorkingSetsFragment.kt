/*
 * Shows a workout's exercises in a list, with an optional body-weight row, and relays user actions
 * to a host listener. newInstance packs the starting exercises and weight into the fragment
 * arguments. onCreateView wires the view model first, then copies those defaults into it only
 * where it holds nothing yet. The view model's live data then drives the adapter and the weight
 * text. The view model calls back through the Navigation methods, which forward to
 * onWorkingSetsUpdatedListener.
 */
package com.belvaro.feat.edit_workout.subfragments.working_sets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.feat.edit_workout.databinding.FragmentEditWorkoutWorkingSetsBinding
import com.belvaro.feat.edit_workout.subfragments.working_sets.adapter.EditWorkoutWorkingSetsExerciseRecyclerViewAdapter
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.ui.view.exercise.working_sets.ExerciseView
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutWorkingSetsFragment : Fragment(), EditWorkoutWorkingSetsViewModel.Navigation {

    companion object {
        private const val ARG_DEFAULT_EXERCISES = "EditWorkoutWorkingSetsFragment.DefaultExercises"
        private const val ARG_DEFAULT_BODY_WEIGHT =
            "EditWorkoutWorkingSetsFragment.DefaultBodyWeight"

        fun newInstance(
            defaultExercises: List<Exercise>,
            defaultBodyWeight: Weight
        ): EditWorkoutWorkingSetsFragment {
            val fragment = EditWorkoutWorkingSetsFragment()
            val bundle = Bundle()
            // The Bundle API takes an ArrayList, so any List is copied into one here.
            bundle.putParcelableArrayList(ARG_DEFAULT_EXERCISES, ArrayList(defaultExercises))
            bundle.putParcelable(ARG_DEFAULT_BODY_WEIGHT, defaultBodyWeight)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: EditWorkoutWorkingSetsViewModel by viewModel()

    private lateinit var views: FragmentEditWorkoutWorkingSetsBinding
    private val rvAdapter = EditWorkoutWorkingSetsExerciseRecyclerViewAdapter()

    /**
     * Set by the host; while null, body-weight taps, edit requests and update notices are dropped
     * by the safe calls.
     */
    var onWorkingSetsUpdatedListener: OnWorkingSetsUpdatedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentEditWorkoutWorkingSetsBinding.inflate(inflater, container, false)

        // Read once at view creation, with a null value treated as hidden, so later changes to
        // this flag don't toggle the row until the view is rebuilt.
        val isBodyWeightShown = viewModel.bodyWeightShownInWorkouts.value == true

        if (isBodyWeightShown) {
            views.bodyWeightLayout.visibility = View.VISIBLE

            views.textViewBodyWeight.setOnClickListener {
                onWorkingSetsUpdatedListener?.onBodyWeightPressed()
            }
        } else {
            views.bodyWeightLayout.visibility = View.GONE
        }

        // Observers and navigation are attached before the defaults below are assigned to the view
        // model.
        setupViewModel(viewModel)

        val defaultExercises =
            arguments?.getParcelableArrayList<Exercise>(ARG_DEFAULT_EXERCISES)

        // Seeds only when the view model has no exercises, so a view model kept across view
        // recreation keeps its edited list instead of reverting to the arguments.
        if (defaultExercises != null && viewModel.exercises == null) {
            // Each Exercise is copied so the view model works on its own instances rather than
            // those read from the arguments.
            viewModel.exercises = defaultExercises.map { it.copy() }
        }

        val defaultBodyWeight = arguments?.getParcelable<Weight>(ARG_DEFAULT_BODY_WEIGHT)

        if (defaultBodyWeight != null && viewModel.bodyWeight == null) {
            viewModel.bodyWeight = defaultBodyWeight
        }

        return views.root
    }

    private fun setupViewModel(model: EditWorkoutWorkingSetsViewModel) = with(views) {
        recyclerView.adapter = rvAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // Only set taps and description taps reach the view model; add-set, remove and replace are
        // no-ops here.
        rvAdapter.setExerciseSetClickListener(object : ExerciseView.OnExerciseSetClickListener {
            override fun onExerciseSetClicked(exerciseId: String, setIndex: Int) {
                model.onExerciseSetPressed(exerciseId, setIndex)
            }

            override fun onExerciseDescriptionClicked(exerciseId: String) {
                model.onExerciseDescriptionPressed(exerciseId)
            }

            override fun onExerciseAddSetClicked(exerciseId: String) {
            }

            override fun onExerciseRemoveClicked(exerciseId: String) {
            }

            override fun onExerciseReplaceClicked(exerciseId: String) {
            }

        })

        with(model) {
            exercisesLiveData.observe(viewLifecycleOwner) { items ->
                rvAdapter.setItems(items)
            }

            // A null weight clears the text to an empty string.
            bodyWeightLiveData.observe(viewLifecycleOwner) { bodyWeight ->
                textViewBodyWeight.text = bodyWeight?.toLocalizedString(requireContext(), 2) ?: ""
            }

            // Lets the view model call goToEditExerciseActivity and notifyWorkingSetsUpdated on
            // this fragment.
            setNavigation(this@EditWorkoutWorkingSetsFragment)
        }
    }

    /**
     * Unlike the argument default, this always overwrites any weight already held by the view
     * model.
     */
    fun updateBodyWeight(bodyWeight: Weight) {
        viewModel.bodyWeight = bodyWeight
    }

    /**
     * Host callbacks: updated exercise lists, requests to edit one exercise, and taps on the
     * body-weight text.
     */
    interface OnWorkingSetsUpdatedListener {
        fun onWorkingSetsUpdated(exercises: List<Exercise>)
        fun onEditExercisePressed(exercise: Exercise)
        fun onBodyWeightPressed()
    }

    /*
        ViewModel Navigation
    */

    override fun goToEditExerciseActivity(exercise: Exercise) {
        onWorkingSetsUpdatedListener?.onEditExercisePressed(exercise)
    }

    override fun notifyWorkingSetsUpdated(exercises: List<Exercise>) {
        onWorkingSetsUpdatedListener?.onWorkingSetsUpdated(exercises)
    }
}
