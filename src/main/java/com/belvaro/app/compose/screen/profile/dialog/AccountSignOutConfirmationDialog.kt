/*
 * Asks the user to confirm signing out, using an inflated layout placed in an AlertDialog with a
 * transparent window background. Pressing confirm notifies whoever set the listener field and
 * closes the dialog. Pressing cancel closes it without any callback, so declining and dismissing
 * look the same to the caller.
 */
package com.belvaro.app.compose.screen.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogAccountSignoutConfirmBinding

/**
 * Confirmation dialog displayed when signing out of an account.
 */
class AccountSignOutConfirmationDialog() : DialogFragment() {
    /**
     * Assigned from outside after the fragment is created. If it is left null, confirming only
     * dismisses.
     */
    var signOutConfirmedListener: OnSignOutConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAccountSignoutConfirmBinding
            .inflate(LayoutInflater.from(requireContext())).apply {
                confirmButton.setOnClickListener {
                    signOutConfirmedListener?.onSignOutConfirmed()
                    dismiss()
                }
                cancelButton.setOnClickListener {
                    dismiss()
                }
            }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            // The transparent window background is applied after create(), when the dialog's
            // window is available, so the layout's own drawing shows without the default frame.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnSignOutConfirmedListener {
        /**
         * Called when the user has confirmed to exit the account.
         */
        fun onSignOutConfirmed()
    }
}
