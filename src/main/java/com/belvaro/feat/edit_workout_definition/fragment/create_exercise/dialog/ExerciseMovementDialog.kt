/*
 * Lets the user pick one movement type from a radio list and reports it to a listener. newInstance
 * stores the current movement in the fragment arguments, and the caller then sets
 * onExerciseMovementSelectedListener. onCreateDialog inflates the layout, preselects the stored
 * movement through getItemForValue, and wires up the buttons. On OK, getValueForItem turns the
 * checked radio id back into an enum value, the listener is notified and the dialog closes; Cancel
 * closes without notifying.
 */
package com.belvaro.feat.edit_workout_definition.fragment.create_exercise.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.databinding.DialogExerciseMovementBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ExerciseMovementDialog: DialogFragment() {
    private lateinit var views: DialogExerciseMovementBinding

    companion object {
        private const val ARG_SELECTED_MOVEMENT = "ExerciseMovementDialog.SelectedMovement"

        /**
         * The movement travels in the arguments Bundle, so it is still there when the framework
         * recreates the fragment through its no-argument constructor.
         */
        fun newInstance(selectedMovement: Exercise.MovementType): ExerciseMovementDialog {
            val fragment = ExerciseMovementDialog()
            val args = Bundle().apply {
                putSerializable(ARG_SELECTED_MOVEMENT, selectedMovement)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Not stored in the arguments, so a fragment recreated by the framework starts with null here,
     * and OK then only dismisses.
     */
    var onExerciseMovementSelectedListener: OnExerciseMovementSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogExerciseMovementBinding.inflate(LayoutInflater.from(context))
        views.okButton.setOnClickListener {
            // For example, a checked rbHipHinge yields HIP_HINGE; if no button is checked the id
            // is -1 and getValueForItem throws.
            val selectedMovement = getValueForItem(views.radioGroupMovements.checkedRadioButtonId)
            onExerciseMovementSelectedListener?.onExerciseMovementSelected(selectedMovement)
            dismiss()
        }
        views.cancelButton.setOnClickListener { dismiss() }

        arguments?.let {
            // -1 means no button is checked, so the stored value is applied only then and a
            // checked state already present after inflation is kept.
            if (views.radioGroupMovements.checkedRadioButtonId == -1) {
                val movementType = it.getSerializable(ARG_SELECTED_MOVEMENT) as Exercise.MovementType
                views.radioGroupMovements.check(getItemForValue(movementType))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
            .setView(views.root)
        val dlg = builder.create()
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dlg
    }

    private fun getValueForItem(itemId: Int): Exercise.MovementType {
        return when (itemId) {
            R.id.rbSquat -> Exercise.MovementType.SQUAT
            R.id.rbHipHinge -> Exercise.MovementType.HIP_HINGE
            R.id.rbHorizontalPull -> Exercise.MovementType.HORIZONTAL_PULL
            R.id.rbHorizontalPush -> Exercise.MovementType.HORIZONTAL_PUSH
            R.id.rbVerticalPull -> Exercise.MovementType.VERTICAL_PULL
            R.id.rbVerticalPush -> Exercise.MovementType.VERTICAL_PUSH
            R.id.rbOther -> Exercise.MovementType.MISC
            else -> throw IllegalArgumentException("Unknown item id.")
        }
    }

    /**
     * Must stay the inverse of getValueForItem; since this when over the enum is exhaustive, a new
     * MovementType constant will not compile until it gets a case here.
     */
    private fun getItemForValue(movementType: Exercise.MovementType): Int {
        return when (movementType) {
            Exercise.MovementType.SQUAT -> R.id.rbSquat
            Exercise.MovementType.HIP_HINGE -> R.id.rbHipHinge
            Exercise.MovementType.HORIZONTAL_PULL -> R.id.rbHorizontalPull
            Exercise.MovementType.HORIZONTAL_PUSH -> R.id.rbHorizontalPush
            Exercise.MovementType.VERTICAL_PULL -> R.id.rbVerticalPull
            Exercise.MovementType.VERTICAL_PUSH -> R.id.rbVerticalPush
            Exercise.MovementType.MISC -> R.id.rbOther
        }
    }

    interface OnExerciseMovementSelectedListener {
        fun onExerciseMovementSelected(selectedMovement: Exercise.MovementType)
    }
}
