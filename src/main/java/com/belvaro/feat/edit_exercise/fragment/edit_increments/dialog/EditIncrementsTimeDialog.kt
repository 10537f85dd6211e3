/*
 * Asks for a whole-number increment time in a text field and reports it through a listener.
 * newInstance stores the starting time in the fragment arguments. onCreateDialog fills the field
 * from that value, focuses it and asks for the soft keyboard. OK calls the listener and dismisses
 * only when the text parses as an Int; otherwise the dialog stays open. Cancel closes without a
 * callback.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_exercise.databinding.DialogEditIncrementsTimeBinding

class EditIncrementsTimeDialog : DialogFragment() {

    private lateinit var views: DialogEditIncrementsTimeBinding
    /**
     * A plain field not kept in the arguments; when it is null, a valid OK still dismisses without
     * delivering the time.
     */
    var onIncrementTimeSelectedListener: OnIncrementTimeSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditIncrementsTimeBinding.inflate(LayoutInflater.from(context)).apply {
            okButton.setOnClickListener {
                // toIntOrNull() yields null on empty or non-numeric text, or on values
                // beyond Int range; the dialog then stays open.
                val time = textInputIncrementTime.text.toString().toIntOrNull() ?: return@setOnClickListener
                // For example, text "42" sends 42 and "-3" sends -3, while "4.5" parses to null
                // and nothing is sent.
                onIncrementTimeSelectedListener?.onIncrementTimeSelected(time)
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        val args = arguments
        if (args != null) {
            // getInt returns 0 when the key is absent, so the field would then show "0".
            val incrementTime = args.getInt(ARG_INCREMENT_TIME)
            // The field is filled only when it is blank, so any text it already holds is not
            // overwritten.
            if (views.textInputIncrementTime.text.isNullOrBlank()) {
                views.textInputIncrementTime.setText(incrementTime.toString())
            }
        }
        // Focusing the field, together with the soft input mode set below, lets the keyboard open
        // straight onto the number.
        views.textInputIncrementTime.requestFocus()

        val dialog = AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()

        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to be shown when the dialog window
        // gains focus.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog.also {
            // Clears the default window background so only the layout's own background is drawn.
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        private const val ARG_INCREMENT_TIME = "EditIncrementsTimeDialog.IncrementTime"

        fun newInstance(incrementTime: Int) =
                EditIncrementsTimeDialog().apply {
                    arguments = bundleOf(
                            ARG_INCREMENT_TIME to incrementTime
                    )
                }
    }

    interface OnIncrementTimeSelectedListener {
        fun onIncrementTimeSelected(time: Int)
    }
}
