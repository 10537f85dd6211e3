/*
 * Asks the user to confirm discarding a workout in a custom layout shown inside an AlertDialog.
 * Discard reports to callbacks and then closes the dialog, while cancel only closes it. Because
 * callbacks is a plain field, it is lost when the framework recreates the fragment, so the host
 * has to set it again.
 */
package com.belvaro.feat.home.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.home.databinding.DialogDiscardWorkoutPromptBinding

internal class DiscardWorkoutPromptDialog : DialogFragment() {

    interface Callbacks {
        fun onDiscardPressed()
    }

    var callbacks: Callbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding =
            DialogDiscardWorkoutPromptBinding.inflate(LayoutInflater.from(requireContext()))
                .apply {
                    discardButton.setOnClickListener {
                        callbacks?.onDiscardPressed()
                        // The callback runs before the dialog closes.
                        dismiss()
                    }
                    cancelButton.setOnClickListener {
                        dismiss()
                    }
                }
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create().apply {
                // The window background is cleared, so only the inflated layout's own background
                // shows.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
