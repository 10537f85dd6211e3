/*
 * Wraps an inflated confirmation layout in an AlertDialog and passes a confirm tap to the listener
 * field set by the host. Confirm notifies the listener before dismissing, and cancel just
 * dismisses.
 */
package com.belvaro.feat.workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.workout.databinding.DialogWorkoutDeletionConfirmationBinding

class WorkoutFinishConfirmationDialog : DialogFragment() {

    var listener: OnWorkoutFinishConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogWorkoutDeletionConfirmationBinding.inflate(
            LayoutInflater.from(requireContext()),
        )

        binding.confirmButton.setOnClickListener {
            // The safe call means an unset listener gets no notification, and the dialog still
            // closes.
            listener?.onWorkoutFinishConfirmed()
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // The window is available after create(). A transparent background shows the
                // layout's own styling in place of the default frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnWorkoutFinishConfirmedListener {
        fun onWorkoutFinishConfirmed()
    }
}
