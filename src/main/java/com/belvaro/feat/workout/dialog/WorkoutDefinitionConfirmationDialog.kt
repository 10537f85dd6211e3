/*
 * Builds a confirmation dialog from an inflated binding and forwards a confirm tap to the listener
 * field, which the caller assigns before showing it. Confirm calls the listener and then
 * dismisses, while cancel dismisses without any callback.
 */
package com.belvaro.feat.workout.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.workout.databinding.DialogWorkoutDefinitionConfirmationBinding

class WorkoutDefinitionConfirmationDialog : DialogFragment() {

    var listener: OnWorkoutDefinitionChangeConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = DialogWorkoutDefinitionConfirmationBinding.inflate(
            LayoutInflater.from(requireContext())
        )

        binding.confirmButton.setOnClickListener {
            // If listener is null, the tap only closes the dialog and nothing is notified.
            listener?.onWorkoutDefinitionChangeConfirmed()
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // Clearing the window background leaves only the inflated layout visible, not the
                // standard dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnWorkoutDefinitionChangeConfirmedListener {
        fun onWorkoutDefinitionChangeConfirmed()
    }
}
