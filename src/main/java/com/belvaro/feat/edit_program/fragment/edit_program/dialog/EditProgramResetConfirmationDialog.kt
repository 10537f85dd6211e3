/*
 * Asks the user to confirm a program reset. Confirm notifies the listener and then dismisses the
 * dialog. Cancel only dismisses it. The listener is a plain field, so the host must set it.
 */
package com.belvaro.feat.edit_program.fragment.edit_program.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_program.databinding.DialogEditProgramResetConfirmationBinding

class EditProgramResetConfirmationDialog: DialogFragment() {

    var onProgramResetConfirmedListener: OnProgramResetConfirmedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogEditProgramResetConfirmationBinding.inflate(
            LayoutInflater.from(requireContext())
        ).apply {
            confirmButton.setOnClickListener {
                onProgramResetConfirmedListener?.onProgramResetConfirmed()
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        // Wraps the inflated binding in a plain AlertDialog with no title or buttons of its own.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // The transparent window background leaves only the layout's own background
                // visible.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    interface OnProgramResetConfirmedListener {
        fun onProgramResetConfirmed()
    }
}
