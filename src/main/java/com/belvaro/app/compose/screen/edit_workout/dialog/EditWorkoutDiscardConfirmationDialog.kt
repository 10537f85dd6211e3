/*
 * Shows a confirm-or-cancel dialog by placing an inflated layout inside an AlertDialog. Confirm
 * calls the optional listener and then dismisses, while cancel only dismisses.
 */
package com.belvaro.app.compose.screen.edit_workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogEditWorkoutDiscardConfirmationBinding

class EditWorkoutDiscardConfirmationDialog : DialogFragment() {

    /**
     * This is not saved with the fragment state, so after recreation it stays null until the host
     * sets it again, and confirm then only dismisses.
     */
    var onDiscardWorkoutConfirmedListener: OnDiscardWorkoutConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val views = DialogEditWorkoutDiscardConfirmationBinding.inflate(
            LayoutInflater.from(requireContext())
        )

        views.confirmButton.setOnClickListener {
            onDiscardWorkoutConfirmedListener?.onDiscardWorkoutConfirmed()
            dismiss()
        }

        views.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create().apply {
                // Clears the window background so only the layout's own drawing shows.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnDiscardWorkoutConfirmedListener {
        fun onDiscardWorkoutConfirmed()
    }

}
