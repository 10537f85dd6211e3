/*
 * Dialog for entering a whole-number duration. newInstance stores the starting value in the
 * arguments, and onCreateDialog builds an AlertDialog around a custom layout prefilled with that
 * value. OK reports the parsed number to an optional listener and then closes the dialog.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_exercise.databinding.DialogEditDurationBinding

class EditDurationDialog : DialogFragment() {
  interface OnDurationSelectedListener {
    fun onDurationSelected(duration: Int)
  }

  /**
   * Assigned only in onCreateDialog, so reading it before that throws.
   */
  private lateinit var views: DialogEditDurationBinding

  var onDurationSelectedListener: OnDurationSelectedListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    views = DialogEditDurationBinding.inflate(
      LayoutInflater.from(context)
    ).also { views ->
      views.okButton.setOnClickListener {
        // Empty or non-numeric text reports 0, so "12" gives 12 and "abc" gives 0. The listener
        // runs before dismiss.
        onDurationSelectedListener?.onDurationSelected(
          views.textInputDuration.text.toString().toIntOrNull() ?: 0
        )

        dismiss()
      }

      views.cancelButton.setOnClickListener {
        dismiss()
      }
    }

    arguments?.let { arguments ->
      val duration = arguments.getInt(ARG_DURATION)

      // Prefills the field only when it is blank, so existing text is never overwritten.
      // Bundle.getInt returns 0 if the key is missing.
      if (views.textInputDuration.text.isNullOrBlank()) {
        views.textInputDuration.setText(duration.toString())
      }
    }

    // The focus here, together with the visible soft-input mode set below, opens the keyboard on
    // the duration field.
    views.textInputDuration.requestFocus()

    return AlertDialog.Builder(requireContext())
      .setView(views.root)
      .create().apply {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // A transparent window background means only the layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      }
  }

  companion object {
    private const val ARG_DURATION = "EditDurationDialog.Duration"

    fun newInstance(duration: Int): EditDurationDialog {
      return EditDurationDialog().apply {
        arguments = Bundle().apply {
          putInt(ARG_DURATION, duration)
        }
      }
    }
  }
}
