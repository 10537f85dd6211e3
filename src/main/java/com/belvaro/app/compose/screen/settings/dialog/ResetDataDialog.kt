/*
 * Asks the user to confirm a data reset. Confirm notifies onDataResetConfirmedListener and then
 * dismisses, and cancel only dismisses. No arguments are read, so the default constructor is
 * enough.
 */
package com.belvaro.app.compose.screen.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belvaro.app.databinding.DialogResetDataBinding

class ResetDataDialog : DialogFragment() {
    interface OnDataResetConfirmedListener {
        fun onDataResetConfirmed()
    }

    /**
     * Held only in this field, so a recreated instance has no listener until the caller sets it
     * again.
     */
    var onDataResetConfirmedListener: OnDataResetConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogResetDataBinding.inflate(LayoutInflater.from(requireContext()))
        binding.confirmButton.setOnClickListener {
            onDataResetConfirmedListener?.onDataResetConfirmed()
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // The transparent window background means only the inflated layout is drawn.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
