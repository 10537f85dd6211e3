/*
 * Asks the user to confirm signing out and reports only a confirm tap, through a listener the
 * caller sets. onCreateDialog inflates the layout, wires both buttons and wraps the layout in an
 * AlertDialog with a transparent window background. Both buttons dismiss the dialog.
 */
package com.belvaro.feat.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.profile.databinding.DialogAccountSignoutConfirmBinding

public class AccountSignOutConfirmationDialog : DialogFragment() {

    public fun interface OnSignOutConfirmedListener {

        public fun onSignOutConfirmed()
    }

    /**
     * The click handler reads this field when confirm is tapped, so setting or clearing it while
     * the dialog is showing takes effect on the next tap.
     */
    private var signOutConfirmedListener: OnSignOutConfirmedListener? = null

    public fun getSignOutConfirmedListener(): OnSignOutConfirmedListener? = signOutConfirmedListener

    public fun setSignOutConfirmedListener(listener: OnSignOutConfirmedListener?) {
        signOutConfirmedListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = DialogAccountSignoutConfirmBinding.inflate(LayoutInflater.from(requireContext()))

        // Set listeners
        viewBinding.confirmButton.setOnClickListener {
            // A null listener means confirm only dismisses; otherwise the callback fires first and
            // then the dialog closes.
            signOutConfirmedListener?.onSignOutConfirmed()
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
