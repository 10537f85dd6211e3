/*
 * Asks the user to confirm deleting the account, using an inflated layout shown inside an
 * AlertDialog whose window background is cleared. The confirm button calls the listener field and
 * then dismisses. Cancel only dismisses, so the caller hears nothing.
 */
package com.belvaro.app.compose.screen.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogAccountDeleteConfirmBinding

/**
 * Confirmation dialog displayed when deleting an account.
 */
class AccountDeleteConfirmationDialog() : DialogFragment() {
    /**
     * Set by the caller after construction. While it is null, confirming still closes the dialog
     * but sends no callback.
     */
    var accountDeleteConfirmedListener: OnAccountDeleteConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAccountDeleteConfirmBinding
            .inflate(LayoutInflater.from(requireContext())).apply {
                confirmButton.setOnClickListener {
                    accountDeleteConfirmedListener?.onAccountDeleteConfirmed()
                    dismiss()
                }
                cancelButton.setOnClickListener {
                    dismiss()
                }
            }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            // The window exists once create() has built the dialog. A transparent background
            // leaves only the inflated layout visible instead of the default dialog frame.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnAccountDeleteConfirmedListener {
        /**
         * Called if the account deletion is confirmed.
         */
        fun onAccountDeleteConfirmed()
    }
}
