/*
 * Shows a confirmation dialog that displays the linked e-mail and lets the user either cancel or
 * confirm unsyncing, and it reports a confirmation through OnGoogleFitUnsyncListener. The e-mail
 * goes into the fragment arguments in newInstance, onCreate stores it, and onCreateDialog formats
 * it into the description text.
 */
package com.belvaro.feat.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.settings.R
import com.belvaro.feat.settings.databinding.DialogGoogleFitStatusBinding

class GoogleFitStatusDialog : DialogFragment() {

    companion object {

        private const val ARG_GOOGLE_FIT_EMAIL = "GoogleFitStatusDialog.Email"

        /**
         * A null e-mail is replaced by fallback text, so the non-null assertion in onCreate can
         * rely on the argument being present.
         */
        fun newInstance(email: String?): GoogleFitStatusDialog {
            return GoogleFitStatusDialog().apply {
                arguments = bundleOf(
                    ARG_GOOGLE_FIT_EMAIL to (email ?: "Unknown e-mail")
                )
            }
        }
    }

    /**
     * This is a plain field rather than part of the arguments, so a recreated instance has no
     * listener until the host assigns it again.
     */
    var onGoogleFitUnsyncListener: OnGoogleFitUnsyncListener? = null

    private lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            email = it.getString(ARG_GOOGLE_FIT_EMAIL)!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogGoogleFitStatusBinding.inflate(LayoutInflater.from(requireContext()))
        binding.descriptionTextView.text = getString(R.string.google_fit_status_description, email)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.unsyncButton.setOnClickListener {
            // The dialog is dismissed before the listener is notified, so the callback runs after
            // dismissal has been requested.
            dismiss()
            onGoogleFitUnsyncListener?.onGoogleFitUnsyncConfirmed()
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnGoogleFitUnsyncListener {

        fun onGoogleFitUnsyncConfirmed()
    }
}
