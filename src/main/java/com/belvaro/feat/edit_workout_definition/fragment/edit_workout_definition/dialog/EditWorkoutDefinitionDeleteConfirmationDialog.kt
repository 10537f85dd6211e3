/*
 * Asks the user to confirm deleting a workout in an AlertDialog built around the inflated layout.
 * Confirm tells the listener and then closes the dialog. Cancel only closes it. The listener lives
 * only in a field, so the host must set it again on every instance of this fragment.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_workout_definition.databinding.DialogEditWorkoutDefinitionDeleteConfirmationBinding

class EditWorkoutDefinitionDeleteConfirmationDialog : DialogFragment() {

    interface OnWorkoutDeleteConfirmedListener {
        fun onWorkoutDeleteConfirmed()
    }

    var onWorkoutDeleteConfirmedListener: OnWorkoutDeleteConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val views = DialogEditWorkoutDefinitionDeleteConfirmationBinding.inflate(LayoutInflater.from(requireContext()))

        views.confirmButton.setOnClickListener {
            // The listener is notified before dismiss. With no listener set, confirm only closes
            // the dialog.
            onWorkoutDeleteConfirmedListener?.onWorkoutDeleteConfirmed()
            dismiss()
        }

        views.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext()).apply {
            setView(views.root)
        }.create().apply {
            // Makes the window background transparent so that only the layout's own background is
            // drawn.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
