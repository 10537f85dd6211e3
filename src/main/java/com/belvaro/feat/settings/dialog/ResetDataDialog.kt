/*
 * Shows a reset-data confirmation dialog that takes no arguments. The confirm button notifies the
 * host-assigned OnDataResetConfirmedListener, and the cancel button only dismisses.
 */
package com.belvaro.feat.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.settings.databinding.DialogResetDataBinding

class ResetDataDialog : DialogFragment() {

    var onDataResetConfirmedListener: OnDataResetConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogResetDataBinding.inflate(LayoutInflater.from(requireContext()))
        binding.confirmButton.setOnClickListener {
            // The listener is notified before dismissing, and if no listener is assigned,
            // confirming just closes the dialog.
            onDataResetConfirmedListener?.onDataResetConfirmed()
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            // The transparent window background lets the inflated layout supply the visible shape.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnDataResetConfirmedListener {

        fun onDataResetConfirmed()
    }
}
