/*
 * Edits one workout definition, showing its exercises in a draggable list with date, reset, delete
 * and add-exercise controls, and passing every user action to the view model. The view model
 * answers through the Navigation interface this fragment implements, and the fragment turns those
 * calls into dialogs, a fragment transaction, activities or host callbacks. Three LiveData streams
 * keep the title, the exercise list and the date button current. The date dialog and the
 * add-exercise fragment are looked up by tag in onCreate and given their listeners again, because
 * instances the fragment manager restores come back without them.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.databinding.FragmentEditWorkoutBinding
import com.belvaro.feat.edit_workout_definition.fragment.add_exercise.AddExerciseFragment
import com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.adapter.DraggableExercisesRecyclerViewAdapter
import com.belvaro.app.compose.screen.edit_workout.dialog.EditWorkoutDateDialog as EditWorkoutDefinitionDateDialog
import com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.dialog.EditWorkoutDefinitionDeleteConfirmationDialog
import com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.dialog.EditWorkoutDefinitionResetConfirmationDialog
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutDefinitionFragment : Fragment(),
    EditWorkoutDefinitionFragmentViewModel.Navigation {
    private val featureRepository: FeatureRepository by inject()
    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView in onCreateView.
     */
    private val rvAdapter = DraggableExercisesRecyclerViewAdapter(featureRepository)
    private val viewModel: EditWorkoutDefinitionFragmentViewModel by viewModel()
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    private lateinit var views: FragmentEditWorkoutBinding

    /**
     * Set by the host to hear about edits and deletions; while null, those notifications are
     * dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * Held in a field so the same listener serves both a freshly shown date dialog and one found
     * again after recreation.
     */
    private val onWorkoutDateSelectedListener = object :
        EditWorkoutDefinitionDateDialog.OnWorkoutDateSelectedListener {
        override fun onWorkoutDateSelected(date: Long) {
            viewModel.onWorkoutDateSelected(date)
        }
    }

    private val onAddExerciseFragmentListener = object : AddExerciseFragment.Callbacks {
        override fun onExercisesAdded(exercises: List<Exercise>) {
            viewModel.onExercisesAdded(exercises)
        }

        override fun onExercisesDeleted(exercises: List<Exercise>) {
            viewModel.onExercisesDeleted(exercises)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the listeners are in place before the restored dialog or fragment
        // can report a result.
        tryRestoringEditWorkoutDateDialog()
        tryRestoringAddExerciseFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentEditWorkoutBinding.inflate(inflater, container, false)

        // The host must be an AppCompatActivity, or this cast throws.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(views.editWorkoutToolbar)
        activity.supportActionBar?.also {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        views.draggableExercisesRecyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context)

            rvAdapter.callback = object : DraggableExercisesRecyclerViewAdapter.Callback {
                override fun onExercisesRearranged(exercises: List<Exercise>) {
                    viewModel.onExercisesRearranged(exercises)
                }

                override fun onEditExercisePressed(exercise: Exercise) {
                    viewModel.onEditExercisePressed(exercise)
                }

                override fun onDeleteExercisePressed(exercise: Exercise) {
                    viewModel.onDeleteExercisePressed(exercise)
                }
            }

            it.adapter = rvAdapter
            // Attaching the adapter's touch helper enables drag reordering, which reaches the view
            // model through onExercisesRearranged.
            rvAdapter.itemTouchHelper.attachToRecyclerView(it)
        }

        with(views) {
            workoutDateButton.setOnClickListener {
                viewModel.onWorkoutDatePressed()
            }

            workoutResetButton.setOnClickListener {
                // The view model hears nothing unless the user confirms, so cancelling the dialog
                // leaves the workout unchanged.
                EditWorkoutDefinitionResetConfirmationDialog()
                    .apply {
                        onWorkoutResetConfirmedListener = object : EditWorkoutDefinitionResetConfirmationDialog.OnWorkoutResetConfirmedListener {
                            override fun onWorkoutResetConfirmed() {
                                viewModel.onResetWorkoutPressed()
                            }
                        }
                    }
                    .show(requireActivity().supportFragmentManager, "ConfirmReset")
            }

            addExerciseFab.setOnClickListener {
                // Without the subscription, the view model is skipped and the upgrade screen
                // opens.
                if (featureRepository.hasPowerPackSubscription()) {
                    viewModel.onAddExercisePressed()
                } else {
                    openGoProActivity()
                }
            }

            workoutDeleteButton.setOnClickListener {
                EditWorkoutDefinitionDeleteConfirmationDialog()
                    .apply {
                        onWorkoutDeleteConfirmedListener = object : EditWorkoutDefinitionDeleteConfirmationDialog.OnWorkoutDeleteConfirmedListener {
                            override fun onWorkoutDeleteConfirmed() {
                                viewModel.onDeleteWorkoutPressed()
                            }
                        }
                    }
                    .show(requireActivity().supportFragmentManager, "ConfirmDelete")
            }

        }

        viewModel.apply {
            workoutDefinitionLiveData.observe(viewLifecycleOwner) {
                (requireActivity() as AppCompatActivity).title = it
            }
            workoutExercisesLiveData.observe(viewLifecycleOwner) {
                rvAdapter.setItems(it)
            }
            // A null date hides both the date and delete buttons. A non-null value shows them and
            // turns the value into a localized date for the date button's secondary text.
            workoutDateLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    views.workoutDateButton.visibility = View.GONE
                    views.workoutDeleteButton.visibility = View.GONE
                } else {
                    views.workoutDateButton.visibility = View.VISIBLE
                    views.workoutDeleteButton.visibility = View.VISIBLE
                    views.workoutDateButton.setSecondaryText(it.toDate().toLocalizedString())
                }
            }
            // Set on each view creation, so the view model's navigation requests reach this
            // fragment instance.
            navigation = this@EditWorkoutDefinitionFragment
        }

        arguments?.also {
            it.getParcelable<Workout>(ARG_WORKOUT)?.also {
                // The argument is copied in only while the view model holds no workout, so
                // recreating the view keeps the view model's edited copy instead of resetting it
                // to the original argument.
                if (viewModel.workout == null) {
                    viewModel.workout = it
                }
            }
        }

        return views.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only OK results for this screen's request code count; a cancelled edit changes nothing.
        if (requestCode == REQUEST_EDIT_EXERCISE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            val result = data?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
            // The flag falls back to false when no data or extra comes back. The view model then
            // receives only the edited exercise.
            val updatedAll = data?.getBooleanExtra("EditExerciseActivity.AllExercisesUpdatedResult", false) ?: false
            // Nothing happens when no exercise extra came back.
            result?.also { viewModel.onExerciseEdited(it, updatedAll) }
        }
    }

    private fun showEditWorkoutDateDialog(initialDate: Long) {
        // The dialog opens on the given date, and its result goes to the shared listener.
        EditWorkoutDefinitionDateDialog.newInstance(initialDate)
            .apply {
                onWorkoutDateSelectedListener = onWorkoutDateSelectedListener
            }.show(requireActivity().supportFragmentManager, TAG_EDIT_WORKOUT_DATE_DIALOG)
    }

    private fun tryRestoringEditWorkoutDateDialog() {
        // Without a dialog under this tag, nothing is done.
        requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_WORKOUT_DATE_DIALOG)?.also {
            (it as EditWorkoutDefinitionDateDialog).onWorkoutDateSelectedListener = 
                onWorkoutDateSelectedListener
            
        }
    }

    private fun showAddExerciseFragment() {
        // The add screen receives the ids of the workout's current exercises, or an empty list
        // when no workout is loaded yet.
        val addExerciseFragment = AddExerciseFragment.newInstance(
            viewModel.workout?.exercises?.map { it.id } ?: emptyList()
        )
            .apply {
                callbacks = onAddExerciseFragmentListener
            }

        // The transaction replaces the activity's container rather than a child container, so this
        // fragment's view is destroyed while the add screen is shown. The back stack entry lets
        // Back return here, with fades in both directions.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(R.id.fragmentContainer, addExerciseFragment, TAG_ADD_EXERCISE_FRAGMENT)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Re-wires an add-exercise fragment the fragment manager restored, so its results still reach
     * the view model.
     */
    private fun tryRestoringAddExerciseFragment() {
        requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_ADD_EXERCISE_FRAGMENT
        )?.also {
            (it as AddExerciseFragment).callbacks = onAddExerciseFragmentListener
        }
    }

    override fun openEditWorkoutDateDialog(date: Long) {
        showEditWorkoutDateDialog(date)
    }

    override fun openEditExerciseActivity(exercise: Exercise) {
        // Started for result so that onActivityResult can pass the edited exercise back to the
        // view model.
        val intent = GoToAction.editExerciseActivityIntent(exercise)
        startActivityForResult(intent, REQUEST_EDIT_EXERCISE_ACTIVITY)
    }

    override fun openAddExerciseFragment() {
        showAddExerciseFragment()
    }

    override fun openGoProActivity() {
        val intent = GoToAction.goProActivityIntent()
        startActivity(intent)
    }

    /**
     * Passes the view model's changed workout on to the host, if a host callback is set.
     */
    override fun notifyParentWorkoutHasBeenChanged(workout: Workout) {
        callbacks?.onWorkoutEdited(workout)
    }

    override fun notifyParentWorkoutHasBeenDeleted(workout: Workout) {
        callbacks?.onWorkoutDeleted(workout)
    }

    /**
     * Implemented by the host to receive the final state of an edited or deleted workout.
     */
    interface Callbacks {
        fun onWorkoutEdited(workout: Workout)
        fun onWorkoutDeleted(workout: Workout)
    }


    companion object {
        /**
         * The workout goes into the arguments Bundle, so it survives fragment recreation and
         * onCreateView can read it back.
         */
        fun newInstance(workout: Workout): EditWorkoutDefinitionFragment {
            return EditWorkoutDefinitionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WORKOUT, workout)
                }
            }
        }

        /**
         * Must match the check in onActivityResult, or edit results are ignored.
         */
        private const val REQUEST_EDIT_EXERCISE_ACTIVITY = 1234
        private const val ARG_WORKOUT = "EditWorkoutFragment.Workout"
        private const val TAG_EDIT_WORKOUT_DATE_DIALOG =
            "EditWorkoutFragment.EditWorkoutDateDialog"
        private const val TAG_ADD_EXERCISE_FRAGMENT =
            "EditWorkoutFragment.AddExerciseFragment"
    }
}
