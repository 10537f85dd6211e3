/*
 * Builds a confirm-or-cancel dialog for throwing away workout edits by inflating a view binding
 * into an AlertDialog whose window background is made transparent, so the inflated layout supplies
 * its own look. The host sets onDiscardWorkoutConfirmedListener; confirm calls it and then
 * dismisses, while cancel only dismisses.
 */
package com.belvaro.feat.edit_workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_workout.databinding.DialogEditWorkoutDiscardConfirmationBinding

class EditWorkoutDiscardConfirmationDialog : DialogFragment() {

    // region | Listeners

    var onDiscardWorkoutConfirmedListener: OnDiscardWorkoutConfirmedListener? = null

    // endregion

    // region | Lifecycle methods

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create variables
        val views = DialogEditWorkoutDiscardConfirmationBinding
            .inflate(LayoutInflater.from(requireContext()))
        views.confirmButton.setOnClickListener {
            onDiscardWorkoutConfirmedListener?.onDiscardWorkoutConfirmed()
            // The listener runs before dismiss(); with no listener set, confirm only closes the
            // dialog, the same as cancel.
            dismiss()
        }
        views.cancelButton.setOnClickListener { dismiss() }

        // Create the dialog and return it
        val dialog = AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()

        // Make the window background transparent
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    // endregion

    // region | View event listener interfaces

    interface OnDiscardWorkoutConfirmedListener {
        fun onDiscardWorkoutConfirmed()
    }

    // endregion

}
