/*
 * Hosts the screen for editing one exercise: a column of buttons, each showing one setting of the
 * exercise as secondary text, plus a plate calculator preview. Data flows from the activity-shared
 * EditExerciseViewModel through LiveData observers that set each button's text, visibility and
 * click handler. A click goes back to the view model, which calls one of this fragment's
 * Navigation methods to open a dialog, a sub-fragment or another activity. Each of those reports
 * its chosen value through a listener object held here, which forwards it to a matching view-model
 * method, and onCreate reattaches these listeners to any instance the fragment manager recreated.
 * Edits leave through setExerciseEditedAsResult, which informs the parent fragment and sets the
 * activity result.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.modyolo.activity.result.ActivityResultLauncher
import androidx.modyolo.activity.result.contract.ActivityResultContracts
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.databinding.FragmentEditExerciseBinding
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditAddedWeightDialog
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditBarWeightDialog
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditDurationDialog
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditMachineWeightDialog
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditSetsDialog
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog.EditWeightDialog
import com.belvaro.feat.edit_exercise.fragment.edit_increments.EditIncrementsFragment
import com.belvaro.feat.edit_exercise.fragment.edit_increments.EditIncrementsViewModel
import com.belvaro.feat.edit_exercise.fragment.edit_plates.EditPlatesFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements EditExerciseViewModel.Navigation so the view model can open editors without holding
 * views; the link is made by assigning this fragment to viewModel.navigation at the end of
 * onCreateView.
 */
class EditExerciseFragment : Fragment(), EditExerciseViewModel.Navigation {

    /**
     * Assigned in onCreateView; every use is inside an observer or click handler registered after
     * that assignment, so reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentEditExerciseBinding

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so its state outlives this
     * fragment's view and is seen by other fragments of the same activity.
     */
    private val viewModel: EditExerciseViewModel by sharedViewModel()

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the started state; showEditSetsRepsFragment launches it and this
     * callback receives the result.
     */
    val setsRepsActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled result, or one without an Intent, is ignored and leaves the view model
        // unchanged.
        if (it.resultCode == Activity.RESULT_OK) {
            if (it.data != null) {
                // Both reads fall back to 5 when the extra is absent, so an Intent lacking one of
                // the keys still produces a sets/reps update, for example 5×5 if both are missing.
                val exerciseSets =
                    it.data!!.getIntExtra("SetsRepsActivity.ResultExerciseSets", 5)
                val exerciseReps =
                    it.data!!.getIntExtra("SetsRepsActivity.ResultExerciseReps", 5)

                // Sets and reps are passed together in one call, so the view model receives them
                // as a pair rather than as two separate updates.
                viewModel.onExerciseSetsRepsChanged(exerciseSets, exerciseReps)
            }
        }
    }

    /**
     * Kept as a field so the same object is attached both when the dialog is first shown and when
     * a recreated dialog is found again in tryRestoringEditWeightDialog.
     */
    private val onWeightSelectedListener = object : EditWeightDialog.OnWeightSelectedListener {
        override fun onWeightSelected(weight: Weight) {
            viewModel.onExerciseWeightChanged(weight)
        }
    }

    /**
     * After a configuration change the fragment manager recreates a shown dialog from its tag, but
     * the listener reference is not part of its saved state; this finds the dialog by the same tag
     * that showEditWeightDialog used and reattaches the current listener. The cast yields null
     * when no dialog is found.
     */
    private fun tryRestoringEditWeightDialog() {
        val editWeightDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_WEIGHT
        ) as EditWeightDialog?
        editWeightDialog?.setOnWeightSelectedListener(onWeightSelectedListener)
    }

    /**
     * The listener is set before show(), so the dialog has a callback from the moment it can
     * deliver a selection.
     */
    private fun showEditWeightDialog(weight: Weight) {
        val editWeightDialog = EditWeightDialog.newInstance(weight)
        editWeightDialog.setOnWeightSelectedListener(onWeightSelectedListener)
        // The activity's fragment manager is used, not childFragmentManager; the restore methods
        // search that same manager, so the two must stay in step or restored dialogs will be
        // missed.
        editWeightDialog.show(requireActivity().supportFragmentManager, TAG_DIALOG_EDIT_WEIGHT)
    }

    private val onAddedWeightSelectedListener =
        object : EditAddedWeightDialog.OnAddedWeightSelectedListener {
            override fun onAddedWeightSelected(addedWeight: Weight) {
                viewModel.onAddedWeightChanged(addedWeight)
            }
        }

    /**
     * Same restore step as for the weight dialog, keyed by TAG_DIALOG_EDIT_ADDED_WEIGHT.
     */
    private fun tryRestoringEditAddedWeightDialog() {
        val editAddedWeightDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_ADDED_WEIGHT
        ) as EditAddedWeightDialog?
        editAddedWeightDialog?.setOnAddedWeightSelectedListener(onAddedWeightSelectedListener)
    }

    private fun showEditAddedWeightDialog(weight: Weight) {
        val editAddedWeightDialog = EditAddedWeightDialog.newInstance(weight)
        editAddedWeightDialog.setOnAddedWeightSelectedListener(onAddedWeightSelectedListener)
        editAddedWeightDialog.show(
            requireActivity().supportFragmentManager,
            TAG_DIALOG_EDIT_ADDED_WEIGHT
        )
    }

    private var onBarWeightSelectedListener =
        object : EditBarWeightDialog.OnBarWeightSelectedListener {
            override fun onBarWeightSelected(weight: Weight) {
                viewModel.onExerciseBarWeightChanged(weight)
            }
        }

    /**
     * Same restore step, keyed by TAG_DIALOG_EDIT_BAR_WEIGHT.
     */
    private fun tryRestoringEditBarWeightDialog() {
        val editBarWeightDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_BAR_WEIGHT
        ) as EditBarWeightDialog?
        editBarWeightDialog?.setOnBarWeightSelectedListener(onBarWeightSelectedListener)
    }

    private fun showEditBarWeightDialog(weight: Weight) {
        val editBarWeightDialog = EditBarWeightDialog.newInstance(weight)
        editBarWeightDialog.setOnBarWeightSelectedListener(onBarWeightSelectedListener)
        editBarWeightDialog.show(requireActivity().supportFragmentManager, TAG_DIALOG_EDIT_BAR_WEIGHT)
    }

    private val onDurationSelectedListener =
        object : EditDurationDialog.OnDurationSelectedListener {
            // Duration arrives as a plain Int and is passed to the view model unchanged.
            override fun onDurationSelected(duration: Int) {
                viewModel.onExerciseDurationChanged(duration)
            }
        }

    private fun tryRestoringEditDurationDialog() {
        val editDurationDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_DURATION
        ) as EditDurationDialog?
        editDurationDialog?.setOnDurationSelectedListener(onDurationSelectedListener)
    }

    private fun showEditDurationDialog(duration: Int) {
        val editDurationDialog = EditDurationDialog.newInstance(duration)
        editDurationDialog.setOnDurationSelectedListener(onDurationSelectedListener)
        editDurationDialog.show(requireActivity().supportFragmentManager, TAG_DIALOG_EDIT_DURATION)
    }

    /**
     * Two callbacks: the increments screen can apply its values to this exercise only or to all
     * exercises, and each maps to its own view-model method.
     */
    private val onExerciseIncrementsChangedListener = object :
        EditIncrementsFragment.OnExerciseIncrementsChangedListener {
        override fun onAllExercisesIncrementsChanged(
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int
        ) {
            viewModel.onAllExercisesIncrementsChanged(
                incrementWeight,
                incrementFrequency,
                deloadPercentage,
                deloadFrequency
            )
        }

        override fun onExerciseIncrementsChanged(
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int
        ) {
            viewModel.onExerciseIncrementsChanged(
                incrementWeight,
                incrementFrequency,
                deloadPercentage,
                deloadFrequency
            )
        }
    }

    /**
     * Unlike the dialogs, this looks for a full fragment that may sit on the back stack; the
     * explicit null check skips the cast when nothing is registered under the tag.
     */
    private fun tryRestoringEditIncrementsFragment() {
        val editIncrementsFragment =
            requireActivity().supportFragmentManager.findFragmentByTag(
                TAG_FRAGMENT_EDIT_INCREMENTS
            )
        if (editIncrementsFragment != null) {
            (editIncrementsFragment as EditIncrementsFragment).setOnExerciseIncrementsChangedListener(
                onExerciseIncrementsChangedListener
            )
        }
    }

    /**
     * The state passed in is built by openEditIncrementsFragment from the values the view model
     * supplies.
     */
    private fun showEditIncrementsFragment(state: EditIncrementsViewModel.State) {
        val editIncrementsFragment =
            EditIncrementsFragment.newInstance(state)
        editIncrementsFragment.setOnExerciseIncrementsChangedListener(
            onExerciseIncrementsChangedListener,
        )
        // Replaces the content of R.id.fragmentContainer with a fade, using the four-argument form
        // so the same fades run on enter, exit, pop-enter and pop-exit; addToBackStack(null) lets
        // Back return to the previous content.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.fragmentContainer,
                editIncrementsFragment, TAG_FRAGMENT_EDIT_INCREMENTS
            )
            .addToBackStack(null)
            .commit()
    }

    private val onMachineWeightSelectedListener =
        object : EditMachineWeightDialog.OnMachineWeightSelectedListener {
            override fun onMachineWeightSelected(weight: Weight) {
                viewModel.onMachineWeightChanged(weight)
            }
        }

    private fun tryRestoringEditMachineWeightDialog() {
        val editMachineWeightDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_MACHINE_WEIGHT
        ) as EditMachineWeightDialog?
        editMachineWeightDialog?.setOnMachineWeightSelectedListener(onMachineWeightSelectedListener)
    }

    private fun showEditMachineWeightDialog(weight: Weight) {
        val editMachineWeightDialog = EditMachineWeightDialog.newInstance(weight)
        editMachineWeightDialog.setOnMachineWeightSelectedListener(onMachineWeightSelectedListener)
        editMachineWeightDialog.show(
            requireActivity().supportFragmentManager,
            TAG_DIALOG_EDIT_MACHINE_WEIGHT
        )
    }

    /**
     * The plates screen reports only that something changed, with no data.
     */
    private val onPlatesChangedListener = object : EditPlatesFragment.OnPlatesChangedListener {
        override fun onPlatesChanged() {
            // Assigns the view model's exercise to itself, which re-runs whatever the property's
            // setter does with the same exercise.
            viewModel.exercise = viewModel.exercise
        }
    }

    private fun tryRestoringEditPlatesFragment() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_EDIT_PLATES)
        if (fragment != null) {
            (fragment as EditPlatesFragment).setOnPlatesChangedListener(onPlatesChangedListener)
        }
    }

    /**
     * Uses getInstance rather than newInstance; the weight unit is the only input the plates
     * screen receives from here.
     */
    private fun showEditPlatesFragment(weightUnit: Weight.Unit) {
        val fragment = EditPlatesFragment.getInstance(weightUnit)
        fragment.setOnPlatesChangedListener(onPlatesChangedListener)
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.fragmentContainer,
                fragment, TAG_FRAGMENT_EDIT_PLATES
            )
            .addToBackStack(null)
            .commit()
    }

    private val onSetsSelectedListener = object : EditSetsDialog.OnSetsSelectedListener {
        override fun onSetsSelected(sets: Int) {
            viewModel.onExerciseSetsChanged(sets)
        }
    }

    private fun tryRestoringEditSetsDialog() {
        val editSetsDialog = requireActivity().supportFragmentManager.findFragmentByTag(
            TAG_DIALOG_EDIT_SETS
        ) as EditSetsDialog?
        editSetsDialog?.setOnSetsSelectedListener(onSetsSelectedListener)
    }

    private fun showEditSetsDialog(sets: Int) {
        val editSetsDialog = EditSetsDialog.newInstance(sets)
        editSetsDialog.setOnSetsSelectedListener(onSetsSelectedListener)
        editSetsDialog.show(
            requireActivity().supportFragmentManager,
            TAG_DIALOG_EDIT_SETS
        )
    }

    /**
     * Starts a separate activity rather than a fragment; its answer arrives in
     * setsRepsActivityResult.
     */
    private fun showEditSetsRepsFragment(exercise: Exercise) {
        setsRepsActivityResult.launch(GoToAction.setsRepsActivityIntent(exercise))
    }

    /**
     * The when is an expression, so it must be exhaustive: adding a value to
     * EditExerciseViewModel.Entry will not compile until a button is mapped for it here.
     */
    private fun setEntryVisibility(entry: EditExerciseViewModel.Entry, visible: Boolean) {
        val view = when (entry) {
            EditExerciseViewModel.Entry.WEIGHT -> views.editExerciseWeightButton
            EditExerciseViewModel.Entry.BAR_WEIGHT -> views.editExerciseBarWeightButton
            EditExerciseViewModel.Entry.MACHINE_WEIGHT -> views.editExerciseMachineWeightButton
            EditExerciseViewModel.Entry.ADDED_WEIGHT -> views.editExerciseAddedWeightButton
            EditExerciseViewModel.Entry.DURATION -> views.editExerciseDurationButton
            EditExerciseViewModel.Entry.INCREMENTS -> views.editExerciseIncrementsButton
            EditExerciseViewModel.Entry.SETS_REPS -> views.editExerciseSetsRepsButton
            EditExerciseViewModel.Entry.SETS -> views.editExerciseSetsButton
            EditExerciseViewModel.Entry.PLATES -> views.editExercisePlatesButton
        }

        setViewVisible(view, visible)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Also used directly by the go-pro prompt's click handler in onCreateView.
     */
    override fun goToGoProActivity() {
        startActivity(GoToAction.goProActivityIntent())
    }

    //// LIFECYCLE ----------------------------------------------------------------------------- ////

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each restore call runs once per fragment creation, before the user can interact, so a
        // dialog or sub-fragment recreated by the fragment manager reports to this instance rather
        // than to one that no longer exists.
        super.onCreate(savedInstanceState)
        tryRestoringEditIncrementsFragment()
        tryRestoringEditPlatesFragment()
        tryRestoringEditWeightDialog()
        tryRestoringEditAddedWeightDialog()
        tryRestoringEditBarWeightDialog()
        tryRestoringEditDurationDialog()
        tryRestoringEditMachineWeightDialog()
        tryRestoringEditSetsDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        views = FragmentEditExerciseBinding.inflate(inflater, container, false)

        // Emitted entries decide which setting buttons exist for this exercise.
        viewModel.exerciseEditEntries.observe(
            viewLifecycleOwner,
            { entries ->
                for (entry in EditExerciseViewModel.Entry.values()) {
                    // Every Entry value is visited, not only those in the set, so a button whose
                    // entry is absent is explicitly hidden; an empty set hides all nine buttons.
                    setEntryVisibility(entry, entries.contains(entry))
                }
            }
        )

        // weight
        viewModel.exerciseWeightLiveData.observe(
            viewLifecycleOwner,
            { weight ->
                views.editExerciseWeightButton.setSecondaryText(
                    weight.toLocalizedString(requireContext())
                )
                // The click listener is attached only when the LiveData first emits, so the button
                // does nothing until a value arrives; re-emissions just replace it with an
                // equivalent listener.
                views.editExerciseWeightButton.setOnClickListener { viewModel.onExerciseEditWeightPressed() }
            }
        )

        // barWeight
        viewModel.barWeightLiveData.observe(
            viewLifecycleOwner,
            { barWeight ->
                views.editExerciseBarWeightButton.setSecondaryText(
                    barWeight.toLocalizedString(
                        requireContext()
                    )
                )
                views.editExerciseBarWeightButton.setOnClickListener { viewModel.onExerciseEditBarWeightPressed() }
            }
        )

        // Controls the go-pro prompt, not the calculator itself; that is driven by
        // plateCalculatorLiveData below.
        viewModel.plateCalculatorAvailableLiveData.observe(
            viewLifecycleOwner,
            { plateCalculatorAvailable ->
                val isGone = if (plateCalculatorAvailable) View.GONE else View.VISIBLE
                // When the calculator is available the prompt is hidden (true gives GONE); when
                // not, it is shown and opens the go-pro activity on click.
                views.plateCalculatorGoPro.visibility = isGone
                views.plateCalculatorGoPro.setOnClickListener { goToGoProActivity() }
            }
        )

        // reset exercise
        views.editExerciseResetButton.setOnClickListener { viewModel.onResetExercisePressed() }

        // increments
        viewModel.incrementsLiveData.observe(
            viewLifecycleOwner,
            { (incrementType, weight) ->
                if (incrementType == EditIncrementsViewModel.IncrementType.WEIGHT) {
                    // With a weight increment type, a value of exactly 0.0 shows "Off"; a null
                    // weight also shows "Off" through the elvis fallback below.
                    if (weight?.value == 0.0) {
                        views.editExerciseIncrementsButton.setSecondaryText("Off");
                    } else {
                        views.editExerciseIncrementsButton.setSecondaryText(
                            weight?.toLocalizedString(requireContext())
                                ?: "Off"
                        );
                    }
                } else {
                    // For any other increment type the weight's value is read as a count and
                    // truncated: a value of 2.5 passes 2 to the format string, and a null weight
                    // passes 0.
                    views.editExerciseIncrementsButton.setSecondaryText(
                        getString(
                            R.string.fragmentEditIncrements_descriptionIncrementsDuration,
                            weight?.value?.toInt() ?: 0
                        )
                    )
                }
                views.editExerciseIncrementsButton.setOnClickListener { viewModel.onExerciseIncrementsPressed() }
            }
        )

        // setsReps
        viewModel.setsRepsLiveData.observe(
            viewLifecycleOwner,
            { (sets, reps) ->
                views.editExerciseSetsRepsButton.setSecondaryText("${sets}×${reps}")
                views.editExerciseSetsRepsButton.setOnClickListener { viewModel.onSetsRepsPressed() }
            }
        )

        // plates
        viewModel.platesLiveData.observe(viewLifecycleOwner, { plates ->
            views.editExercisePlatesButton.setSecondaryText(plates)
            views.editExercisePlatesButton.setOnClickListener { viewModel.onPlatesPressed() }
        })

        // addedWeight
        viewModel.addedWeightLiveData.observe(viewLifecycleOwner, { addedWeight ->
            views.editExerciseAddedWeightButton.setSecondaryText(
                addedWeight.toLocalizedString(
                    requireContext()
                )
            )
            views.editExerciseAddedWeightButton.setOnClickListener { viewModel.onExerciseAddedWeightPressed() }
        })

        // machineWeight
        viewModel.machineWeightLiveData.observe(viewLifecycleOwner, { machineWeight ->
            views.editExerciseMachineWeightButton.setSecondaryText(
                machineWeight.toLocalizedString(requireContext())
            )
            views.editExerciseMachineWeightButton.setOnClickListener { viewModel.onExerciseEditMachineWeightPressed() }
        })

        // duration
        viewModel.durationLiveData.observe(viewLifecycleOwner) { duration ->
            views.editExerciseDurationButton.setSecondaryText(
                requireContext()
                    .getString(R.string.fragmentEditExercise_descriptionEntryDuration, duration)
            )
            views.editExerciseDurationButton.setOnClickListener { viewModel.onExerciseDurationPressed() }
        }

        // Writes to the same added-weight button as the observer above, so its text shows
        // whichever of the two values emitted last; no click listener is set here.
        viewModel.bodyWeightLiveData.observe(viewLifecycleOwner) { bodyWeight ->
            views.editExerciseAddedWeightButton.setSecondaryText(
                bodyWeight.toLocalizedString(requireContext())
            )
        }

        // sets
        viewModel.setsLiveData.observe(viewLifecycleOwner) { sets ->
            views.editExerciseSetsButton.setSecondaryText(sets.toString())
            views.editExerciseSetsButton.setOnClickListener { viewModel.onExerciseSetsPressed() }
        }

        // A null value hides the calculator; a non-null one shows it and passes all six display
        // values to setup on every emission.
        viewModel.plateCalculatorLiveData.observe(viewLifecycleOwner) { plateCalculatorData ->
            if (plateCalculatorData == null) {
                views.plateCalculatorView.visibility = View.GONE
            } else {
                views.plateCalculatorView.visibility = View.VISIBLE
                views.plateCalculatorView.setup(
                    plateCalculatorData.unit,
                    plateCalculatorData.barWeight,
                    plateCalculatorData.weight,
                    plateCalculatorData.plates,
                    plateCalculatorData.platesToShow,
                    plateCalculatorData.barVisible,
                )
            }
        }

        // The preview weight is applied on every view creation when present in the arguments;
        // newInstance stores it only when non-null, so otherwise this is skipped.
        arguments?.getParcelable<Weight>(ArgPreviewWeight)?.let { weight ->
            viewModel.setPreviewWeight(weight)
        }
        // Because the view model is shared with the activity and outlives this view, the exercise
        // from the arguments is loaded only when none is held yet, so a recreated view does not
        // discard edits already made.
        if (viewModel.exercise == null) {
            arguments?.getParcelable<Exercise>(ArgExercise)?.let { exercise ->
                viewModel.exercise = exercise
            }
        }

        // Set last, after all observers are registered.
        viewModel.navigation = this

        return views.root
    }

    //// NAVIGATION ---------------------------------------------------------------------------- ////

    override fun openEditAddedWeightDialog(addedWeight: Weight) {
        showEditAddedWeightDialog(addedWeight)
    }

    override fun openEditBarWeightDialog(barWeight: Weight) {
        showEditBarWeightDialog(barWeight)
    }

    override fun openEditDurationDialog(duration: Int) {
        showEditDurationDialog(duration)
    }

    override fun openEditIncrementsFragment(
        incrementType: EditIncrementsViewModel.IncrementType,
        incrementWeight: Weight,
        incrementFrequency: Int,
        deloadPercentage: Int,
        deloadFrequency: Int,
        unit: Weight.Unit
    ) {
        showEditIncrementsFragment(
            EditIncrementsViewModel.State(
                incrementType,
                incrementWeight,
                incrementFrequency,
                deloadPercentage,
                deloadFrequency,
                unit
            )
        )
    }

    override fun openEditMachineWeightDialog(machineWeight: Weight) {
        showEditMachineWeightDialog(machineWeight)
    }

    override fun openEditPlatesFragment(weightUnit: Weight.Unit) {
        showEditPlatesFragment(weightUnit)
    }

    override fun openEditSetsDialog(sets: Int) {
        showEditSetsDialog(sets)
    }

    override fun openEditSetsRepsFragment(exercise: Exercise) {
        showEditSetsRepsFragment(exercise)
    }

    override fun openEditWeightDialog(weight: Weight) {
        showEditWeightDialog(weight)
    }

    /**
     * Reports the edited exercise in two ways: directly to the parent fragment and as the
     * activity's result.
     */
    override fun setExerciseEditedAsResult(exercise: Exercise) {
        (parentFragment as EditExerciseMasterFragment?)?.onExerciseUpdated(exercise)
        // The result Intent carries the exercise and the view model's flag telling whether
        // increments were applied to all exercises.
        activity?.setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("EditExerciseActivity.ExerciseResult", exercise)
                .putExtra(
                    "EditExerciseActivity.AllExercisesUpdatedResult",
                    viewModel.exerciseIncrementsAppliedToAllExercises
                )
        )
    }

    companion object {
        private const val ArgExercise = "EditExerciseFragment.Exercise"
        private const val ArgPreviewWeight = "EditExerciseFragment.ExercisePreviewWeight"
        private const val TAG_DIALOG_EDIT_ADDED_WEIGHT =
            "EditExerciseFragment.EditAddedWeightDialog"
        private const val TAG_DIALOG_EDIT_BAR_WEIGHT = "EditExerciseFragment.EditBarWeightDialog"
        private const val TAG_DIALOG_EDIT_DURATION = "EditExerciseFragment.EditDuration"
        private const val TAG_DIALOG_EDIT_MACHINE_WEIGHT =
            "EditExerciseFragment.EditMachineWeightDialog"
        private const val TAG_DIALOG_EDIT_SETS = "EditExerciseFragment.EditSetsDialog"
        private const val TAG_DIALOG_EDIT_WEIGHT = "EditExerciseFragment.EditWeightDialog"
        private const val TAG_FRAGMENT_EDIT_INCREMENTS =
            "EditExerciseFragment.EditIncrementsFragment"
        private const val TAG_FRAGMENT_EDIT_PLATES = "EditExerciseFragment.EditPlates"
        private const val TAG_FRAGMENT_EDIT_SETS_REPS =
            "EditExerciseFragment.EditSetsRepsFragment"

        /**
         * The exercise is always stored in the arguments; the preview weight only when given, so
         * the default null leaves the key absent.
         */
        fun newInstance(
            exercise: Exercise,
            previewWeight: Weight? = null,
        ): EditExerciseFragment {
            val editExerciseFragment = EditExerciseFragment()
            editExerciseFragment.arguments = Bundle().apply {
                putParcelable(ArgExercise, exercise)

                if (previewWeight != null) {
                    putParcelable(ArgPreviewWeight, previewWeight)
                }
            }

            return editExerciseFragment
        }
    }
}
