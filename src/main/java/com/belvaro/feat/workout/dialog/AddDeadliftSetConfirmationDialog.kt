/*
 * Shows an inflated confirmation layout inside an AlertDialog and reports the user's choice
 * through a callback interface. The host must set onAddDeadliftSetConfirmationDialog before the
 * buttons are tapped. Confirm notifies it and then dismisses, while cancel only dismisses.
 */
package com.belvaro.feat.workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.workout.databinding.DialogAddDeadliftSetConfirmationBinding

class AddDeadliftSetConfirmationDialog : DialogFragment() {

    var onAddDeadliftSetConfirmationDialog: OnAddDeadliftSetConfirmationDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = DialogAddDeadliftSetConfirmationBinding.inflate(
            LayoutInflater.from(requireContext()),
        )

        binding.confirmButton.setOnClickListener {
            // A null callback skips the notification, so confirm then closes the dialog just as
            // cancel does.
            onAddDeadliftSetConfirmationDialog?.onAddDeadliftSetConfirmed()
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // The window exists once create() returns. A transparent background lets the
                // layout's own shape show instead of the default dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnAddDeadliftSetConfirmationDialog {
        fun onAddDeadliftSetConfirmed()
    }
}
