/*
 * Shows a confirm-or-cancel prompt for deleting the account and passes only the confirm choice to
 * a listener the caller sets. onCreateDialog inflates the layout, wires both buttons and wraps the
 * layout in an AlertDialog. Either button closes the dialog, and cancel closes it without any
 * callback.
 */
package com.belvaro.feat.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.profile.databinding.DialogAccountDeleteConfirmBinding

public class AccountDeleteConfirmationDialog : DialogFragment() {

    public fun interface OnAccountDeleteConfirmedListener {

        public fun onAccountDeleteConfirmed()
    }

    /**
     * The click handler reads this field when the button is tapped, not when the dialog is built,
     * so a listener set after the dialog is shown is still the one called on confirm.
     */
    private var accountDeleteConfirmedListener: OnAccountDeleteConfirmedListener? = null

    public fun getAccountDeleteConfirmedListener(): OnAccountDeleteConfirmedListener? = accountDeleteConfirmedListener

    public fun setAccountDeleteConfirmedListener(listener: OnAccountDeleteConfirmedListener?) {
        accountDeleteConfirmedListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = DialogAccountDeleteConfirmBinding.inflate(LayoutInflater.from(requireContext()))

        // Set listeners
        viewBinding.confirmButton.setOnClickListener {
            // With no listener set, confirm only dismisses, the same as cancel; otherwise the
            // callback runs before the dialog closes.
            accountDeleteConfirmedListener?.onAccountDeleteConfirmed()
            dismiss()
        }

        viewBinding.cancelButton.setOnClickListener { dismiss() }

        // Create the dialog
        val dialog = AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()

        // Set transparent background
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Return finished dialog
        return dialog
    }
}
