/*
 * Shows a yes/no dialog for deleting a workout. Confirm calls onDeleteWorkoutConfirmedListener and
 * then dismisses, while cancel only dismisses. The dialog keeps no state of its own, so after
 * recreation it only needs the listener set again by its host.
 */
package com.belvaro.feat.edit_workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_workout.databinding.DialogEditWorkoutDeleteConfirmationBinding

class EditWorkoutDeleteConfirmationDialog : DialogFragment() {

    /**
     * When null, confirming simply dismisses the dialog.
     */
    var onDeleteWorkoutConfirmedListener: OnDeleteWorkoutConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val views = DialogEditWorkoutDeleteConfirmationBinding
            .inflate(LayoutInflater.from(requireContext()))

        views.confirmButton.setOnClickListener {
            onDeleteWorkoutConfirmedListener?.onDeleteWorkoutConfirmed()
            dismiss()
        }
        views.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
            .apply {
                // Clears the window background so the inflated layout's own background is the one
                // shown.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnDeleteWorkoutConfirmedListener {
        fun onDeleteWorkoutConfirmed()
    }
}
