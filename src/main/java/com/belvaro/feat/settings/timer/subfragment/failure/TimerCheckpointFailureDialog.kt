/*
 * Dialog for picking a duration as minutes and seconds, starting from a value passed in its
 * arguments. On OK it sends the total seconds to `onTimerCheckpointFailurePickedListener` and
 * closes. Cancel closes without a callback. The listener field is not saved in the arguments, so
 * the caller sets it after creating the dialog.
 */
package com.belvaro.feat.settings.timer.subfragment.failure

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogTimerCheckpointFailureBinding

class TimerCheckpointFailureDialog : DialogFragment() {

    interface OnTimerCheckpointFailurePickedListener {
        fun onTimerCheckpointFailurePicked(seconds: Int)
    }

    companion object {
        private const val ARG_SECONDS = "TimerCheckpointFailureDialog.Seconds"

        /**
         * A null argument is stored as 0.
         */
        fun newInstance(seconds: Int? = 0): TimerCheckpointFailureDialog {
            return TimerCheckpointFailureDialog().apply {
                arguments = bundleOf(
                    ARG_SECONDS to (seconds ?: 0)
                )
            }
        }
    }

    var onTimerCheckpointFailurePickedListener: OnTimerCheckpointFailurePickedListener? = null

    private lateinit var views: DialogTimerCheckpointFailureBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogTimerCheckpointFailureBinding.inflate(LayoutInflater.from(context))

        // The seconds are split for the pickers. For example, 125 becomes 2 minutes and 5 seconds.
        val seconds = arguments?.getInt(ARG_SECONDS) ?: 0
        val minutesValue = seconds / 60
        val secondsValue = seconds - (minutesValue * 60)

        views.apply {
            failurePickerMinutes.minValue = 0
            // Minutes go from 0 to 10, so the largest total that can be picked is 10*60+59 = 659
            // seconds.
            failurePickerMinutes.maxValue = 10
            failurePickerMinutes.value = minutesValue
            failurePickerSeconds.minValue = 0
            failurePickerSeconds.maxValue = 59
            failurePickerSeconds.value = secondsValue
            okButton.setOnClickListener {
                // The total is rebuilt from the pickers, so 2 and 5 send 125.
                onTimerCheckpointFailurePickedListener?.onTimerCheckpointFailurePicked(
                    (failurePickerMinutes.value * 60) + failurePickerSeconds.value
                )
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create().apply {
                // Asks for the soft keyboard to be shown when the dialog window opens.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                // The window background is made transparent, so only the inflated layout's own
                // background shows.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
