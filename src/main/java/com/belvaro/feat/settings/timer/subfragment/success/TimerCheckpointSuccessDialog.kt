/*
 * Shows a dialog with a minutes picker and a seconds picker, filled in from the seconds stored in
 * its arguments by newInstance. OK sends the picked total in seconds to the listener and closes
 * the dialog, while cancel only closes it. The listener is a plain property, not part of the
 * arguments, so the caller sets it after creating the dialog.
 */
package com.belvaro.feat.settings.timer.subfragment.success

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belvaro.app.databinding.DialogTimerCheckpointSuccessBinding

internal class TimerCheckpointSuccessDialog : DialogFragment() {

    private lateinit var views: DialogTimerCheckpointSuccessBinding

    interface OnTimerCheckpointSuccessPickedListener {
        fun onTimerCheckpointSuccessPicked(seconds: Int)
    }

    var onTimerCheckpointSuccessPickedListener: OnTimerCheckpointSuccessPickedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogTimerCheckpointSuccessBinding.inflate(LayoutInflater.from(context))

        // With no arguments this is 0. Example: 135 splits into 2 minutes and 15 seconds.
        val seconds = arguments?.getInt(ARG_SECONDS) ?: 0
        val initialMinutes = seconds / 60
        val initialSeconds = seconds - initialMinutes * 60

        views.successPickerMinutes.apply {
            minValue = 0
            // Ten minutes at most, so the largest total that can be picked is 10 * 60 + 59 = 659
            // seconds.
            maxValue = 10
            value = initialMinutes
        }

        views.successPickerSeconds.apply {
            minValue = 0
            maxValue = 59
            value = initialSeconds
        }

        views.okButton.setOnClickListener {
            // Rebuilds the total from both pickers, e.g. 2 and 15 give 135.
            onTimerCheckpointSuccessPickedListener?.onTimerCheckpointSuccessPicked(
                views.successPickerMinutes.value * 60 + views.successPickerSeconds.value
            )
            dismiss()
        }
        views.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(views.root).create()
            .apply {
                // Asks for the soft keyboard to be shown when the dialog opens.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                // A transparent window background lets the inflated layout's own background show.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    companion object {

        private const val ARG_SECONDS = "TimerCheckpointSuccessDialog.Seconds"

        /**
         * A null argument is stored as 0, so onCreateDialog always finds a value.
         */
        fun newInstance(seconds: Int? = 0): TimerCheckpointSuccessDialog {
            return TimerCheckpointSuccessDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECONDS, seconds ?: 0)
                }
            }
        }
    }
}
