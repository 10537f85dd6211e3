/*
 * Shows a dialog naming the Google Fit account and offers to unsync it. newInstance stores the
 * email in the arguments, onCreate reads it back, and onCreateDialog puts it into the description.
 */
package com.belvaro.app.compose.screen.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belvaro.app.R
import com.belvaro.app.databinding.DialogGoogleFitStatusBinding

class GoogleFitStatusDialog : DialogFragment() {
    companion object {
        private const val ARG_GOOGLE_FIT_EMAIL = "GoogleFitStatusDialog.Email"

        fun newInstance(email: String?): GoogleFitStatusDialog =
            GoogleFitStatusDialog().apply {
                val args = Bundle()
                // A null email is replaced here, so the stored argument is never null.
                args.putString(ARG_GOOGLE_FIT_EMAIL, email ?: "Unknown e-mail")
                arguments = args
            }
    }

    interface OnGoogleFitUnsyncListener {
        fun onGoogleFitUnsyncConfirmed()
    }

    private lateinit var email: String
    /**
     * Not stored in the arguments, so the caller must set it again whenever the fragment is
     * recreated.
     */
    var onGoogleFitUnsyncListener: OnGoogleFitUnsyncListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, email stays unset and onCreateDialog cannot read it, so the dialog
        // must come from newInstance.
        arguments?.let {
            email = it.getString(ARG_GOOGLE_FIT_EMAIL)!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogGoogleFitStatusBinding.inflate(LayoutInflater.from(requireContext()))
        binding.descriptionTextView.text = getString(R.string.google_fit_status_description, email)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.unsyncButton.setOnClickListener {
            // Unsync dismisses first and then notifies the listener, while cancel only dismisses.
            dismiss()
            onGoogleFitUnsyncListener?.onGoogleFitUnsyncConfirmed()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // A transparent window background lets the layout's own shape show in place of the
                // default dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
