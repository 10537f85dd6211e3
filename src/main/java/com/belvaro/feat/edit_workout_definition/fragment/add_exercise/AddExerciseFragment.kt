/*
 * Shows the screen where the user picks exercises to add to a workout. It forwards UI events to
 * AddExerciseViewModel and draws what that view model's LiveData streams emit: the selected list,
 * a contextual selection toolbar, a search bar and the filter icon. The view model steers
 * navigation back through the Navigation interface this fragment implements. That means reporting
 * added or deleted exercises to the host through Callbacks, or opening the filter and create
 * screens in the activity's fragmentContainer. Those screens reply through private callback
 * objects, which onCreate reattaches by tag after recreation. The exercises already in the workout
 * arrive through the bundle built by newInstance.
 */
package com.belvaro.feat.edit_workout_definition.fragment.add_exercise

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.databinding.FragmentAddExerciseBinding
import com.belvaro.feat.edit_workout_definition.fragment.add_exercise.adapter.SelectableExercisesRecyclerViewAdapter
import com.belvaro.feat.edit_workout_definition.fragment.create_exercise.CreateExerciseFragment
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.FilterExercisesFragment
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.FilterOption
import com.belvaro.app.compose.screen.form.FormVideoData as ExerciseVideoData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.app.ui.util.resetStatusBarColor
import com.belvaro.app.ui.util.setStatusBarColorToMatchContextualToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddExerciseFragment :
    Fragment(),
    AddExerciseViewModel.Navigation {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentAddExerciseBinding
    /**
     * Created once per fragment instance, so it outlives view recreation; each emission of
     * selectedExercisesLiveData refills it through setItems.
     */
    private val rvAdapter = SelectableExercisesRecyclerViewAdapter()

    private val viewModel: AddExerciseViewModel by viewModel()
    /**
     * Set by the host; while null, the added and deleted reports are dropped by the safe calls in
     * reportExercisesAdded and reportExercisesDeleted.
     */
    var callbacks: Callbacks? = null

    /**
     * Holds the last value emitted by areFiltersAppliedLiveData, written by its observer in
     * onCreateView.
     */
    private var areFiltersApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment restored by the FragmentManager is a new instance, so callbacks set on the
        // previous one are gone; reattach them here before the restored screen can report
        // anything.
        tryRestoringFilterExercisesFragment()
        tryRestoringCreateExerciseFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        views = FragmentAddExerciseBinding.inflate(inflater, container, false)

        // Registers this fragment as the target of the view model's navigation calls each time a
        // view is built.
        viewModel.setNavigation(this)

        views.addExerciseToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        views.addExerciseToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menuSearch -> viewModel.onSearchExercisesPressed()
                R.id.menuFilter -> viewModel.onFilterExercisesPressed()
            }
            // Returning true consumes every menu click, including ids not matched above.
            true
        }

        views.exerciseRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Each checkbox toggle is sent as a select or deselect event, and the view model keeps
            // the authoritative selection.
            rvAdapter.setCallback(object : SelectableExercisesRecyclerViewAdapter.Callback {
                override fun onExerciseSelectionChanged(exercise: Exercise, isSelected: Boolean) {
                    if (isSelected) {
                        viewModel.onExerciseSelected(exercise)
                    } else {
                        viewModel.onExercisesDeselected(exercise)
                    }
                }

                override fun onExerciseInfoClicked(exercise: Exercise) {
                    // The video screen opens only when the exercise id matches a FormVideoData
                    // entry; otherwise the info click does nothing.
                    val data = ExerciseVideoData.values().find { it.id == exercise.id }
                    data?.let {
                        startActivity(GoToAction.exerciseVideoActivity(it.id))
                    }
                }
            })
            adapter = rvAdapter
        }

        viewModel.selectedExercisesLiveData
            .observe(viewLifecycleOwner) { rvAdapter.setItems(it) }

        // Emits a pair of selected count and deletability, for example (0, _) hides the toolbar
        // and restores the status bar, (1, true) shows Delete and Done, and (3, false) shows only
        // Done all.
        viewModel.selectionToolbarLiveData
            .observe(viewLifecycleOwner) { (exercisesCount, canBeDeleted) ->
                when (exercisesCount) {
                    0 -> {
                        views.selectedExercisesToolbar.isVisible = false
                        resetStatusBarColor(context!!, activity!!.window)
                    }
                    else -> {
                        views.selectedExercisesToolbar.apply {
                            title = context.getString(
                                R.string.fragmentAddExercise_toolbarExerciseSelected_title,
                                exercisesCount
                            )
                            menu.findItem(R.id.menuDelete).isVisible = canBeDeleted
                            menu.findItem(R.id.menuDone).isVisible = exercisesCount == 1
                            menu.findItem(R.id.menuDoneAll).isVisible = exercisesCount > 1
                            isVisible = true
                            // Listeners are reinstalled on every emission, which simply replaces
                            // the previous ones.
                            setOnMenuItemClickListener {
                                when (it.itemId) {
                                    R.id.menuDelete -> viewModel.onSelectionToolbarDeletePressed()
                                    R.id.menuDone, R.id.menuDoneAll -> viewModel.onSelectionToolbarDonePressed()
                                }
                                true
                            }
                            // Both sides are cleared because the adapter tracks its own checked
                            // state apart from the view model's selection.
                            setNavigationOnClickListener {
                                viewModel.onSelectionToolbarClosePressed()
                                rvAdapter.deselectAll()
                            }
                        }
                        // Tints the status bar to match the contextual toolbar while it is
                        // visible; the count-zero branch and reportExercisesAdded undo this.
                        setStatusBarColorToMatchContextualToolbar(context!!, activity!!.window)
                    }
                }
            }

        views.searchExercisesToolbar.setNavigationOnClickListener {
            viewModel.onSearchExercisesClosed()
        }

        views.searchExercisesEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is forwarded as a null query.
                viewModel.onSearchExercisesQueryChanged(s?.toString())
            }
        })

        viewModel.areFiltersAppliedLiveData
            .observe(viewLifecycleOwner) { areFiltersApplied ->
                this.areFiltersApplied = areFiltersApplied

                views.addExerciseToolbar.menu?.apply {
                    if (areFiltersApplied) {
                        findItem(R.id.menuFilter)?.icon =
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_list_tinted)
                    } else {
                        findItem(R.id.menuFilter)?.icon =
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_list)
                    }
                }
            }

        // A null query means search is closed, and any string, even empty, means it is open with
        // that text.
        viewModel.searchExercisesLiveData
            .observe(viewLifecycleOwner) { query: String? ->
                when (query) {
                    null -> {
                        views.searchExercisesToolbar.isVisible = false
                        val imm = ContextCompat.getSystemService(context!!, InputMethodManager::class.java)
                        imm?.hideSoftInputFromWindow(views.searchExercisesEditText.windowToken, 0)
                    }
                    else -> {
                        // Setting identical text would fire afterTextChanged again and send the
                        // same query back to the view model, and would also move the cursor; the
                        // check skips both.
                        if (views.searchExercisesEditText.text.toString() != query) {
                            views.searchExercisesEditText.setText(query)
                        }

                        views.searchExercisesToolbar.isVisible = true
                        views.searchExercisesEditText.requestFocus()
                        val imm = ContextCompat.getSystemService(context!!, InputMethodManager::class.java)
                        imm?.showSoftInput(views.searchExercisesEditText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }

        views.createExerciseFab.setOnClickListener {
            viewModel.onCreateExercisePressed()
        }

        // A missing bundle or key yields an empty list, so no exercise counts as already present.
        viewModel.exercisesAlreadyInTheWorkout = arguments?.getStringArrayList(ARG_EXISTING_EXERCISES)?.toList() ?: emptyList()

        return views.root
    }

    /**
     * Order matters here: the host is told first, then the status bar tint from the selection
     * toolbar is undone, then this screen is popped synchronously.
     */
    override fun reportExercisesAdded(exercises: List<Exercise>) {
        callbacks?.onExercisesAdded(exercises)
        resetStatusBarColor(context!!, activity!!.window)
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    /**
     * Deletions are only reported, and this screen stays open.
     */
    override fun reportExercisesDeleted(exercises: List<Exercise>) {
        callbacks?.onExercisesDeleted(exercises)
    }

    override fun openFilterExercisesFragment(activeFilters: Set<FilterOption>) {
        showFilterExercisesFragment(activeFilters)
    }

    override fun openCreateExerciseFragment() {
        showCreateExerciseFragment()
    }

    /**
     * Kept as a field so the same object can be handed both to a new filter screen and to one
     * restored after recreation.
     */
    private val filterExercisesFragmentCallbacks = object : FilterExercisesFragment.Callbacks {
        override fun onFilterOptionsApplied(filterOptions: Set<FilterOption>) {
            viewModel.onFilterOptionsApplied(filterOptions)
        }
    }

    /**
     * Replaces the content of the activity's fragmentContainer and adds the change to the back
     * stack, so Back returns to this screen with a fade. The tag lets
     * tryRestoringFilterExercisesFragment find it later.
     */
    private fun showFilterExercisesFragment(activeFilters: Set<FilterOption>) {
        FilterExercisesFragment.newInstance(activeFilters).apply {
            callbacks = filterExercisesFragmentCallbacks
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragmentContainer, this, TAG_FILTER_EXERCISES_FRAGMENT)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun tryRestoringFilterExercisesFragment() {
        // The cast assumes this tag is only ever used for a FilterExercisesFragment; any other
        // fragment under it would throw ClassCastException.
        requireActivity().supportFragmentManager.findFragmentByTag(TAG_FILTER_EXERCISES_FRAGMENT)?.let {
            (it as FilterExercisesFragment).callbacks = filterExercisesFragmentCallbacks
        }
    }

    /**
     * Field for the same reason as filterExercisesFragmentCallbacks: it must survive to be
     * reattached by tryRestoringCreateExerciseFragment.
     */
    private val createExerciseFragmentCallbacks = object : CreateExerciseFragment.Callbacks {
        override fun onExerciseCreated(
            name: String,
            movementType: Exercise.MovementType,
            muscleType: Exercise.MuscleType,
            weightType: Exercise.WeightType,
            goalType: Exercise.GoalType,
        ) {
            // The view model receives the new exercise's attributes and decides how to add it.
            viewModel.onExerciseCreated(name, movementType, muscleType, weightType, goalType)
        }
    }

    /**
     * Same transaction pattern as showFilterExercisesFragment, with its own tag so each screen can
     * be restored on its own.
     */
    private fun showCreateExerciseFragment() {
        CreateExerciseFragment().apply {
            callbacks = createExerciseFragmentCallbacks
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragmentContainer, this, TAG_CREATE_EXERCISE_FRAGMENT)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun tryRestoringCreateExerciseFragment() {
        // Same cast assumption as tryRestoringFilterExercisesFragment, for the create-exercise
        // tag.
        requireActivity().supportFragmentManager.findFragmentByTag(TAG_CREATE_EXERCISE_FRAGMENT)?.let {
            (it as CreateExerciseFragment).callbacks = createExerciseFragmentCallbacks
        }
    }

    /**
     * Implemented by the host to receive the result; onExercisesAdded is followed by this fragment
     * popping itself.
     */
    interface Callbacks {
        fun onExercisesAdded(exercises: List<Exercise>)
        fun onExercisesDeleted(exercises: List<Exercise>)
    }

    companion object {
        /**
         * Bundle key for the string list read in onCreateView.
         */
        private const val ARG_EXISTING_EXERCISES = "AddExerciseFragment.ExistingExercises"

        private const val TAG_FILTER_EXERCISES_FRAGMENT = "AddExerciseFragment.FilterExercisesFragment"
        private const val TAG_CREATE_EXERCISE_FRAGMENT = "AddExerciseFragment.CreateExerciseFragment"

        /**
         * Copies into an ArrayList because Bundle.putStringArrayList accepts only ArrayList; an
         * empty list is stored as-is.
         */
        fun newInstance(existingExercises: List<String>): AddExerciseFragment {
            return AddExerciseFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_EXISTING_EXERCISES, ArrayList(existingExercises))
                }
            }
        }
    }
}
