package com.belvaro.app.ui.dialog.rating

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogRatingPromptBinding

/**
 * Asks the user to rate the app. Rate, report an issue and close each tell the callbacks and then
 * close the dialog; back or a tap outside counts as closing it. The callbacks are set by the screen
 * that shows the dialog and are not kept when the dialog is recreated.
 */
class RatingPromptDialog : DialogFragment() {

    interface Callbacks {
        fun onRatingPromptAccepted()
        fun onRatingPromptDismissed()
        fun onRatingPromptIssueReport()
    }

    /**
     * Null after the dialog is recreated until the showing screen sets it again; the buttons then
     * only close the dialog.
     */
    private var callbacks: Callbacks? = null

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogRatingPromptBinding.inflate(LayoutInflater.from(requireContext())).apply {
            // Each button reports first and dismisses after, so the callback still runs while the
            // dialog is attached.
            buttonRate.setOnClickListener {
                callbacks?.onRatingPromptAccepted()
                dismiss()
            }
            buttonReportIssue.setOnClickListener {
                callbacks?.onRatingPromptIssueReport()
                dismiss()
            }
            buttonClose.setOnClickListener {
                callbacks?.onRatingPromptDismissed()
                dismiss()
            }
        }
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create().apply {
                // The card draws its own rounded background.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    /**
     * Only back and taps outside arrive here; dismiss() from the buttons does not cancel, so close
     * is never reported twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callbacks?.onRatingPromptDismissed()
    }
}
