/*
 * Shows a confirm/cancel dialog with a custom layout on a transparent window background. Confirm
 * notifies the optional listener and then dismisses; cancel only dismisses. The listener is a
 * plain property that is kept in neither arguments nor saved state, so a recreated dialog has a
 * null listener unless the host sets it again.
 */
package com.belvaro.app.compose.screen.edit_workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogEditWorkoutDeleteConfirmationBinding

class EditWorkoutDeleteConfirmationDialog : DialogFragment() {

    var onDeleteWorkoutConfirmedListener: OnDeleteWorkoutConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val views = DialogEditWorkoutDeleteConfirmationBinding.inflate(LayoutInflater.from(requireContext()))

        views.confirmButton.setOnClickListener {
            // The safe call means confirming with no listener set simply closes the dialog.
            onDeleteWorkoutConfirmedListener?.onDeleteWorkoutConfirmed()
            dismiss()
        }

        views.cancelButton.setOnClickListener {
            dismiss()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    interface OnDeleteWorkoutConfirmedListener {
        fun onDeleteWorkoutConfirmed()
    }
}
