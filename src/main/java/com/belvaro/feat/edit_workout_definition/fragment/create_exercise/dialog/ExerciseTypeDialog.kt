/*
 * Lets the user choose between a weight goal and a time goal for an exercise and reports the
 * choice. The current GoalType goes into the arguments via newInstance, and onCreateDialog
 * preselects the matching radio button from it. OK maps the checked id back to a GoalType,
 * notifies onExerciseTypeSelectedListener and dismisses, while Cancel only dismisses.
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
import com.belvaro.feat.edit_workout_definition.databinding.DialogExerciseTypeBinding
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ExerciseTypeDialog: DialogFragment() {
    private lateinit var views: DialogExerciseTypeBinding

    companion object {
        private const val ARG_SELECTED_TYPE = "ExerciseTypeDialog.SelectedType"

        fun newInstance(selectedType: Exercise.GoalType): ExerciseTypeDialog {
            val fragment = ExerciseTypeDialog()
            val args = Bundle().apply {
                putSerializable(ARG_SELECTED_TYPE, selectedType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned by the caller; it is not restored with the arguments, so it is null after
     * recreation.
     */
    var onExerciseTypeSelectedListener: OnExerciseTypeSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogExerciseTypeBinding.inflate(LayoutInflater.from(context))
        views.okButton.setOnClickListener {
            // For example, rbSetsRepsTime gives TIME; with no button checked the id is -1 and the
            // mapping throws.
            val selectedType = getValueForItem(views.radioGroupType.checkedRadioButtonId)
            onExerciseTypeSelectedListener?.onExerciseTypeSelected(selectedType)
            dismiss()
        }
        views.cancelButton.setOnClickListener { dismiss() }

        arguments?.let {
            // Preselects only when nothing is checked (-1).
            if (views.radioGroupType.checkedRadioButtonId == -1) {
                val exerciseType = it.getSerializable(ARG_SELECTED_TYPE) as Exercise.GoalType
                views.radioGroupType.check(getItemForValue(exerciseType))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
            .setView(views.root)
        val dlg = builder.create()
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dlg
    }

    /**
     * Only two ids are recognised; any other id throws.
     */
    private fun getValueForItem(itemId: Int): Exercise.GoalType {
        return when (itemId) {
            R.id.rbSetsRepsWeight -> Exercise.GoalType.WEIGHT
            R.id.rbSetsRepsTime -> Exercise.GoalType.TIME
            else -> throw IllegalArgumentException("Unknown item id.")
        }
    }

    /**
     * Exhaustive over GoalType, so adding a goal constant forces a new button mapping here as
     * well.
     */
    private fun getItemForValue(exerciseType: Exercise.GoalType): Int {
        return when (exerciseType) {
            Exercise.GoalType.WEIGHT -> R.id.rbSetsRepsWeight
            Exercise.GoalType.TIME -> R.id.rbSetsRepsTime
        }
    }

    interface OnExerciseTypeSelectedListener {
        fun onExerciseTypeSelected(exerciseType: Exercise.GoalType)
    }
}
