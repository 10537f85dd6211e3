/*
 * Shows a modal picker of five equipment kinds as a radio group and reports the confirmed choice.
 * newInstance stores the current kind in the fragment arguments. onCreateDialog inflates the
 * layout, preselects that kind and wires OK and Cancel. The two mapping functions convert between
 * radio button ids and WeightType values in both directions, so a new kind needs both updated
 * along with the layout. OK reports the checked kind to the optional listener before dismissing,
 * and Cancel only dismisses.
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
import com.belvaro.feat.edit_workout_definition.databinding.DialogExerciseEquipmentBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType

class ExerciseEquipmentDialog : DialogFragment() {

    // Dependencies
    var onExerciseEquipmentSelectedListener: OnExerciseEquipmentSelectedListener? = null

    // Views
    private lateinit var views: DialogExerciseEquipmentBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        views = DialogExerciseEquipmentBinding.inflate(LayoutInflater.from(context)).apply {
            okButton.setOnClickListener {
                // With no button checked the id is -1, which falls to the else branch and throws
                // IllegalArgumentException.
                val equipment = getValueForItem(radioGroupEquipment.checkedRadioButtonId)
                onExerciseEquipmentSelectedListener?.onExerciseEquipmentSelected(equipment)
                dismiss()
            }
            cancelButton.setOnClickListener { dismiss() }
        }

        // The group is freshly inflated here, so unless the layout pre-checks a button the id is
        // -1 and the argument is applied. A dialog built without newInstance has no arguments and
        // starts unchecked.
        arguments?.let { arguments ->
            if (views.radioGroupEquipment.checkedRadioButtonId == -1) {
                // The cast expects the value put by newInstance, and a missing key yields null,
                // which makes the cast fail.
                val selectedItemArg = arguments.getSerializable(ARG_SELECTED_EQUIPMENT) as WeightType
                val checkedItemId = getItemForValue(selectedItemArg)
                views.radioGroupEquipment.check(checkedItemId)
            }
        }

        val dialog = AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun getValueForItem(itemId: Int): WeightType = when (itemId) {
        R.id.rbBarbell -> WeightType.BARBELL
        R.id.rbDumbbell -> WeightType.DUMBBELL
        R.id.rbBodyWeight -> WeightType.BODYWEIGHT
        R.id.rbMachine -> WeightType.MACHINE
        R.id.rbOther -> WeightType.OTHER
        else -> throw IllegalArgumentException("Unknown item id.")
    }

    private fun getItemForValue(value: WeightType): Int = when (value) {
        WeightType.BARBELL -> R.id.rbBarbell
        WeightType.DUMBBELL -> R.id.rbDumbbell
        WeightType.BODYWEIGHT -> R.id.rbBodyWeight
        WeightType.MACHINE -> R.id.rbMachine
        WeightType.OTHER -> R.id.rbOther
    }

    interface OnExerciseEquipmentSelectedListener {
        fun onExerciseEquipmentSelected(selectedEquipment: WeightType)
    }

    companion object {

        private const val ARG_SELECTED_EQUIPMENT = "ExerciseEquipmentDialog.SelectedEquipment"

        /**
         * Keeping the choice in arguments rather than a field lets it survive the fragment being
         * re-created.
         */
        fun newInstance(selectedEquipment: WeightType): ExerciseEquipmentDialog {
            val exerciseEquipmentDialog = ExerciseEquipmentDialog()

            val args = Bundle()
            args.putSerializable(ARG_SELECTED_EQUIPMENT, selectedEquipment)
            exerciseEquipmentDialog.arguments = args

            return exerciseEquipmentDialog
        }
    }
}
