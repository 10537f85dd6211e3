/*
 * Screen for creating a workout exercise: the user types a name and picks a movement, muscle,
 * equipment and goal category, each through its own dialog. The fragment only renders and
 * forwards. Text changes, button presses and dialog selections go to CreateExerciseViewModel. Its
 * LiveData values come back as field text and button subtitles. The view model drives dialogs and
 * saving through the Navigation methods implemented here. Dialogs are shown on the activity's
 * fragment manager under fixed tags, and onCreate reattaches listeners to any dialog found again
 * under those tags. The final result goes to the host through Callbacks, and then the screen pops
 * itself off the back stack.
 */
package com.belvaro.feat.edit_workout_definition.fragment.create_exercise

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.databinding.FragmentCreateExerciseBinding
import com.belvaro.feat.edit_workout_definition.fragment.create_exercise.dialog.ExerciseEquipmentDialog
import com.belvaro.feat.edit_workout_definition.fragment.create_exercise.dialog.ExerciseMovementDialog
import com.belvaro.feat.edit_workout_definition.fragment.create_exercise.dialog.ExerciseMuscleDialog
import com.belvaro.feat.edit_workout_definition.fragment.create_exercise.dialog.ExerciseTypeDialog
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.util.observeOnce

/**
 * Implements CreateExerciseViewModel.Navigation so the view model can ask this fragment to open a
 * dialog or finish with a saved exercise.
 */
class CreateExerciseFragment :
    Fragment(),
    CreateExerciseViewModel.Navigation {

    companion object {
        /**
         * Each dialog tag is this prefix plus a dialog name. The same constant is used both when
         * showing and when looking a dialog up again, so the two uses must stay identical or
         * restored dialogs lose their listener.
         */
        private const val PREFIX = "CreateExercisesFragment"
        private const val TAG_DIALOG_EXERCISE_MOVEMENT = "$PREFIX.ExerciseMovementDialog"
        private const val TAG_DIALOG_EXERCISE_MUSCLE = "$PREFIX.ExerciseMuscleDialog"
        private const val TAG_DIALOG_EXERCISE_EQUIPMENT = "$PREFIX.ExerciseEquipmentDialog"
        private const val TAG_DIALOG_EXERCISE_TYPE = "$PREFIX.ExerciseTypeDialog"
    }

    /**
     * Set by the host. If it is null, saveNewExercise still pops the screen but the created
     * exercise is reported to nobody.
     */
    var callbacks: Callbacks? = null

    /**
     * Resolved by Koin on first access. LazyThreadSafetyMode.NONE adds no locking, which holds as
     * long as every access comes from the main thread, as all shown uses are UI callbacks.
     */
    private val viewModel: CreateExerciseViewModel by lazy(NONE) {
        getViewModel()
    }

    /**
     * Assigned in onCreateView; onDetach also reads it, so it must have been set by then.
     */
    private lateinit var views: FragmentCreateExerciseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so a dialog recreated by the fragment manager gets this
        // instance's listener before the user can pick from it. The lookups use requireActivity(),
        // which is valid here because the fragment is attached in onCreate.
        tryRestoringShowExerciseMovementDialog()
        tryRestoringExerciseMuscleDialog()
        tryRestoringExerciseEquipmentDialog()
        tryRestoringExerciseTypeDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        views = FragmentCreateExerciseBinding.inflate(inflater, container, false).also {
            it.createExerciseToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            // Every menu item click is treated as Done, and returning true marks the click as
            // handled.
            it.createExerciseToolbar.setOnMenuItemClickListener {
                viewModel.onDonePressed()
                true
            }
            it.textInputName.addTextChangedListener(object : TextWatcher
            {
                override fun afterTextChanged(name: Editable?)
                {
                    // Fires for every edit, including the setText call in the name observer below,
                    // so the view model also receives the name it supplied.
                    viewModel.onExerciseNameChanged(name.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            // Categories
            it.exerciseMovementButton.setOnClickListener { viewModel.onExerciseMovementPressed() }
            it.exerciseMuscleButton.setOnClickListener { viewModel.onExerciseMusclePressed() }
            it.exerciseEquipmentButton.setOnClickListener { viewModel.onExerciseEquipmentPressed() }
            it.exerciseTypeButton.setOnClickListener { viewModel.onExerciseTypePressed() }
        }

        // Seeds the field from the view model's name, then focuses it and asks for the keyboard
        // with SHOW_IMPLICIT. Only this first value is written, so later name updates do not
        // overwrite text the user is typing.
        viewModel.exerciseNameLiveData.observeOnce(viewLifecycleOwner) { name ->
            views.textInputName.setText(name)
            views.textInputName.requestFocus()
            // context!! throws if the fragment is not attached when the value arrives.
            context!!.getSystemService<InputMethodManager>()
                ?.showSoftInput(views.textInputName, InputMethodManager.SHOW_IMPLICIT)
        }
        // If the toolbar menu has no menuDone item, findItem returns null and nothing changes.
        viewModel.showDoneButtonLiveData.observe(viewLifecycleOwner) { showDoneButton ->
            views.createExerciseToolbar.menu.findItem(R.id.menuDone)?.isVisible = showDoneButton
        }

        // This when is an expression over an enum, so it must be exhaustive. A new MovementType
        // constant will not compile until it gets a string here; the same holds for the three
        // observers below.
        viewModel.exerciseMovementLiveData.observe(viewLifecycleOwner) { movementType ->
            views.exerciseMovementButton.setSecondaryText(when (movementType) {
                Exercise.MovementType.SQUAT -> getString(R.string.dialogExerciseMovement_itemSquat)
                Exercise.MovementType.HIP_HINGE -> getString(R.string.dialogExerciseMovement_itemHipHinge)
                Exercise.MovementType.HORIZONTAL_PULL -> getString(R.string.dialogExerciseMovement_itemHorizontalPull)
                Exercise.MovementType.HORIZONTAL_PUSH -> getString(R.string.dialogExerciseMovement_itemHorizontalPush)
                Exercise.MovementType.VERTICAL_PULL -> getString(R.string.dialogExerciseMovement_itemVerticalPull)
                Exercise.MovementType.VERTICAL_PUSH -> getString(R.string.dialogExerciseMovement_itemVerticalPush)
                Exercise.MovementType.MISC -> getString(R.string.dialogExerciseMovement_itemOther)
            })
        }
        viewModel.exerciseMuscleLiveData.observe(viewLifecycleOwner) { muscleType ->
            views.exerciseMuscleButton.setSecondaryText(when (muscleType) {
                Exercise.MuscleType.ARMS -> getString(R.string.dialogExerciseMuscle_itemArms)
                Exercise.MuscleType.BACK -> getString(R.string.dialogExerciseMuscle_itemBack)
                Exercise.MuscleType.CHEST -> getString(R.string.dialogExerciseMuscle_itemChest)
                Exercise.MuscleType.LEGS -> getString(R.string.dialogExerciseMuscle_itemLegs)
                Exercise.MuscleType.SHOULDERS -> getString(R.string.dialogExerciseMuscle_itemShoulders)
                Exercise.MuscleType.ABS -> getString(R.string.dialogExerciseMuscle_itemAbs)
                Exercise.MuscleType.OTHER -> getString(R.string.dialogExerciseMuscle_itemOther)
            })
        }
        viewModel.exerciseEquipmentLiveData.observe(viewLifecycleOwner) { weightType ->
            views.exerciseEquipmentButton.setSecondaryText(when (weightType) {
                Exercise.WeightType.BARBELL -> getString(R.string.dialogExerciseEquipment_itemBarbell)
                Exercise.WeightType.DUMBBELL -> getString(R.string.dialogExerciseEquipment_itemDumbbell)
                Exercise.WeightType.MACHINE -> getString(R.string.dialogExerciseEquipment_itemMachine)
                Exercise.WeightType.BODYWEIGHT -> getString(R.string.dialogExerciseEquipment_itemBodyWeight)
                Exercise.WeightType.OTHER -> getString(R.string.dialogExerciseEquipment_itemOther)
            })
        }
        // GoalType has two cases, so the subtitle is one of two strings.
        viewModel.exerciseTypeLiveData.observe(viewLifecycleOwner) { goalType ->
            views.exerciseTypeButton.setSecondaryText(when (goalType) {
                Exercise.GoalType.WEIGHT -> getString(R.string.dialogExerciseType_itemSetsRepsWeight)
                Exercise.GoalType.TIME -> getString(R.string.dialogExerciseType_itemSetsRepsTime)
            })
        }

        // Set last, after all observers are registered, and again on every view creation, so
        // navigation requests always reach the fragment whose views are current.
        viewModel.navigation = this
        return views.root
    }

    /**
     * Hides the keyboard opened by the name observer, using the window token of the name field.
     */
    override fun onDetach()
    {
        super.onDetach()
        context!!.getSystemService<InputMethodManager>()
            ?.hideSoftInputFromWindow(views.textInputName.windowToken, 0)
    }

    /**
     * Each Navigation method forwards the view model's current value to the matching dialog so it
     * can be passed to that dialog's newInstance.
     */
    override fun openExerciseMovementDialog(movementType: Exercise.MovementType)
    {
        showExerciseMovementDialog(movementType)
    }

    override fun openExerciseMuscleDialog(muscleType: Exercise.MuscleType)
    {
        showExerciseMuscleDialog(muscleType)
    }

    override fun openExerciseEquipmentDialog(weightType: Exercise.WeightType)
    {
        showExerciseEquipmentDialog(weightType)
    }

    override fun openExerciseTypeDialog(goalType: Exercise.GoalType)
    {
        showExerciseTypeDialog(goalType)
    }

    /**
     * Hands all five values to the host first, then synchronously pops the top back-stack entry of
     * the activity's fragment manager. If that back stack is empty, nothing is popped.
     */
    override fun saveNewExercise(
        exerciseName: String,
        movementType: Exercise.MovementType,
        muscleType: Exercise.MuscleType,
        weightType: Exercise.WeightType,
        goalType: Exercise.GoalType)
    {
        callbacks?.onExerciseCreated(exerciseName, movementType, muscleType, weightType, goalType)
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    /**
     * Movement
     */

    private val onExerciseMovementSelectedListener = object : ExerciseMovementDialog.OnExerciseMovementSelectedListener
    {
        // Selections go to the view model rather than straight to the button. The button text
        // changes only through exerciseMovementLiveData.
        override fun onExerciseMovementSelected(selectedMovement: Exercise.MovementType)
        {
            viewModel.onExerciseMovementChanged(selectedMovement)
        }
    }

    /**
     * The listener is attached before show, and the dialog is registered under
     * TAG_DIALOG_EXERCISE_MOVEMENT so tryRestoringShowExerciseMovementDialog can find it later.
     */
    private fun showExerciseMovementDialog(movementType: Exercise.MovementType)
    {
        val dialog = ExerciseMovementDialog.newInstance(movementType)
        dialog.onExerciseMovementSelectedListener = onExerciseMovementSelectedListener
        dialog.show(requireActivity().supportFragmentManager,
            TAG_DIALOG_EXERCISE_MOVEMENT
        )
    }

    /**
     * A dialog restored by the fragment manager is matched to a new fragment instance, so it needs
     * this instance's listener. If no fragment has the tag, nothing happens. A fragment of another
     * type under this tag makes the cast throw.
     */
    private fun tryRestoringShowExerciseMovementDialog()
    {
        val exerciseMovementDialog = requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_DIALOG_EXERCISE_MOVEMENT) as ExerciseMovementDialog?
        if (exerciseMovementDialog != null) {
            exerciseMovementDialog.onExerciseMovementSelectedListener = onExerciseMovementSelectedListener
        }
    }

    /**
     * Muscle
     */

    private val onExerciseMuscleSelectedListener = object : ExerciseMuscleDialog.OnExerciseMuscleSelectedListener
    {
        // Same flow as movement: the choice reaches the view model, and the subtitle updates
        // through exerciseMuscleLiveData.
        override fun onExerciseMuscleSelected(selectedMuscle: Exercise.MuscleType)
        {
            viewModel.onExerciseMuscleChanged(selectedMuscle)
        }
    }

    private fun showExerciseMuscleDialog(muscleType: Exercise.MuscleType)
    {
        // The listener is set before show, and the dialog is registered under
        // TAG_DIALOG_EXERCISE_MUSCLE for later lookup.
        val dialog = ExerciseMuscleDialog.newInstance(muscleType)
        dialog.onExerciseMuscleSelectedListener = onExerciseMuscleSelectedListener
        dialog.show(requireActivity().supportFragmentManager,
            TAG_DIALOG_EXERCISE_MUSCLE
        )
    }

    private fun tryRestoringExerciseMuscleDialog()
    {
        // Reattaches the muscle listener when a dialog under this tag already exists, for example
        // after the activity is recreated.
        val dialog = requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_DIALOG_EXERCISE_MUSCLE) as ExerciseMuscleDialog?
        if (dialog != null) {
            dialog.onExerciseMuscleSelectedListener = onExerciseMuscleSelectedListener
        }
    }

    /**
     * Equipment
     */

    private val onExerciseEquipmentSelectedListener = object : ExerciseEquipmentDialog.OnExerciseEquipmentSelectedListener
    {
        // The choice reaches the view model, and the subtitle updates through
        // exerciseEquipmentLiveData.
        override fun onExerciseEquipmentSelected(selectedEquipment: Exercise.WeightType)
        {
            viewModel.onExerciseEquipmentChanged(selectedEquipment)
        }
    }

    private fun showExerciseEquipmentDialog(equipment: Exercise.WeightType)
    {
        // The listener is set before show, and the dialog is registered under
        // TAG_DIALOG_EXERCISE_EQUIPMENT for later lookup.
        val dialog = ExerciseEquipmentDialog.newInstance(equipment)
        dialog.onExerciseEquipmentSelectedListener = onExerciseEquipmentSelectedListener
        dialog.show(requireActivity().supportFragmentManager,
            TAG_DIALOG_EXERCISE_EQUIPMENT
        )
    }

    private fun tryRestoringExerciseEquipmentDialog()
    {
        // Reattaches the equipment listener to an existing dialog under this tag. If none is
        // found, nothing happens.
        val dialog = requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_DIALOG_EXERCISE_EQUIPMENT) as ExerciseEquipmentDialog?
        if (dialog != null) {
            dialog.onExerciseEquipmentSelectedListener = onExerciseEquipmentSelectedListener
        }
    }

    /**
     * Type
     */

    private val onExerciseTypeSelectedListener = object : ExerciseTypeDialog.OnExerciseTypeSelectedListener
    {
        // The choice reaches the view model, and the subtitle updates through
        // exerciseTypeLiveData.
        override fun onExerciseTypeSelected(exerciseType: Exercise.GoalType)
        {
            viewModel.onExerciseTypeChanged(exerciseType)
        }
    }

    private fun showExerciseTypeDialog(exerciseType: Exercise.GoalType)
    {
        // The listener is set before show, and the dialog is registered under
        // TAG_DIALOG_EXERCISE_TYPE for later lookup.
        val dialog = ExerciseTypeDialog.newInstance(exerciseType)
        dialog.onExerciseTypeSelectedListener = onExerciseTypeSelectedListener
        dialog.show(requireActivity().supportFragmentManager,
            TAG_DIALOG_EXERCISE_TYPE
        )
    }

    private fun tryRestoringExerciseTypeDialog()
    {
        // Reattaches the type listener to an existing dialog under this tag. If none is found,
        // nothing happens.
        val dialog = requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_DIALOG_EXERCISE_TYPE) as ExerciseTypeDialog?
        if (dialog != null) {
            dialog.onExerciseTypeSelectedListener = onExerciseTypeSelectedListener
        }
    }

    /**
     * Event Callbacks
     */

    interface Callbacks
    {
        // Called once per save, from saveNewExercise, with the values the view model passed to it,
        // just before the fragment pops itself.
        fun onExerciseCreated(
            name: String,
            movementType: Exercise.MovementType,
            muscleType: Exercise.MuscleType,
            weightType: Exercise.WeightType,
            goalType: Exercise.GoalType
        )
    }
}
