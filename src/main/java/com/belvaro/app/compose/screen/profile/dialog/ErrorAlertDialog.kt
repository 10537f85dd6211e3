package com.belvaro.app.compose.screen.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogAlertErrorBinding

/**
 * A dialog to inform the user about an error.
 */
class ErrorAlertDialog() : DialogFragment() {
    companion object {
        private const val ERROR_MESSAGE_ARG = "ErrorMessage"

        /**
         * Creates a new instance of this dialog
         *
         * @param errorMessage The error message to be displayed in the alert.
         */
        fun newInstance(errorMessage: String) = ErrorAlertDialog().apply {
            // Passed through arguments so the message is restored when the fragment is recreated.
            arguments = bundleOf(ERROR_MESSAGE_ARG to errorMessage)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAlertErrorBinding.inflate(LayoutInflater.from(requireContext()))
        // Without arguments the description keeps whatever text the layout defines.
        arguments?.let {
            binding.descriptionTextView.text = it.getString(ERROR_MESSAGE_ARG)
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            // Transparent background so only the layout's own styling is visible around the
            // content.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
