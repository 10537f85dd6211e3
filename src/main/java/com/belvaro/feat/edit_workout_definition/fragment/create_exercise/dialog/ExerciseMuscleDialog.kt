/*
 * Lets the user pick one muscle group from a radio list and reports it to a listener, following
 * the same sequence as the movement dialog. newInstance puts the current MuscleType in the
 * arguments, and onCreateDialog reads it back to preselect a button. The OK button maps the
 * checked id through getValueForItem and calls onExerciseMuscleSelectedListener before dismissing.
 * getValueForItem and getItemForValue form a two-way table that must list the same seven pairs.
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
import com.belvaro.feat.edit_workout_definition.databinding.DialogExerciseMuscleBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ExerciseMuscleDialog: DialogFragment() {
    private lateinit var views: DialogExerciseMuscleBinding

    companion object {
        private const val ARG_SELECTED_MUSCLE = "ExerciseMuscleDialog.SelectedMuscle"

        fun newInstance(selectedMuscle: Exercise.MuscleType): ExerciseMuscleDialog {
            val fragment = ExerciseMuscleDialog()
            val args = Bundle().apply {
                putSerializable(ARG_SELECTED_MUSCLE, selectedMuscle)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the caller after newInstance; while it is null, OK still closes the dialog but
     * reports nothing.
     */
    var onExerciseMuscleSelectedListener: OnExerciseMuscleSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogExerciseMuscleBinding.inflate(LayoutInflater.from(context))
        views.okButton.setOnClickListener {
            // For example, rbShoulders yields SHOULDERS; an id outside the seven buttons,
            // including -1 for none checked, throws IllegalArgumentException.
            val selectedMuscle = getValueForItem(views.radioGroupMuscles.checkedRadioButtonId)
            onExerciseMuscleSelectedListener?.onExerciseMuscleSelected(selectedMuscle)
            dismiss()
        }
        views.cancelButton.setOnClickListener { dismiss() }

        arguments?.let {
            // The stored muscle is applied only when no button is checked yet, so any selection
            // present after inflation is left alone.
            if (views.radioGroupMuscles.checkedRadioButtonId == -1) {
                val muscleType = it.getSerializable(ARG_SELECTED_MUSCLE) as Exercise.MuscleType
                views.radioGroupMuscles.check(getItemForValue(muscleType))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
            .setView(views.root)
        val dlg = builder.create()
        // A transparent window background lets the layout's own background show in place of the
        // dialog's default frame.
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dlg
    }

    private fun getValueForItem(itemId: Int): Exercise.MuscleType {
        return when (itemId) {
            R.id.rbArms -> Exercise.MuscleType.ARMS
            R.id.rbBack -> Exercise.MuscleType.BACK
            R.id.rbChest -> Exercise.MuscleType.CHEST
            R.id.rbLegs -> Exercise.MuscleType.LEGS
            R.id.rbShoulders -> Exercise.MuscleType.SHOULDERS
            R.id.rbAbs -> Exercise.MuscleType.ABS
            // rbOther is looked up through the shared R class, so this dialog's layout must
            // contain a button with that id.
            R.id.rbOther -> Exercise.MuscleType.OTHER
            else -> throw IllegalArgumentException("Unknown item id.")
        }
    }

    private fun getItemForValue(muscleType: Exercise.MuscleType): Int {
        return when (muscleType) {
            Exercise.MuscleType.ARMS -> R.id.rbArms
            Exercise.MuscleType.BACK -> R.id.rbBack
            Exercise.MuscleType.CHEST -> R.id.rbChest
            Exercise.MuscleType.LEGS -> R.id.rbLegs
            Exercise.MuscleType.SHOULDERS -> R.id.rbShoulders
            Exercise.MuscleType.ABS -> R.id.rbAbs
            Exercise.MuscleType.OTHER -> R.id.rbOther
        }
    }

    interface OnExerciseMuscleSelectedListener {
        fun onExerciseMuscleSelected(selectedMuscle: Exercise.MuscleType)
    }
}
