/*
 * Shows a dialog for entering a number of sets, prefilled from the value given to newInstance.
 * When OK is pressed it reports the parsed number to onSetsSelectedListener. Both buttons close
 * the dialog, and cancel reports nothing.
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
import com.belvaro.feat.edit_exercise.databinding.DialogEditSetsBinding

class EditSetsDialog : DialogFragment() {

  companion object {
    private const val ARG_SETS = "EditSetsDialog.Sets"

    /**
     * Stores the starting count in the arguments bundle so that onCreateDialog can read it back.
     */
    fun newInstance(sets: Int): EditSetsDialog {
      val dialog = EditSetsDialog()
      val args = Bundle()
      args.putInt(ARG_SETS, sets)
      dialog.setArguments(args)
      return dialog
    }
  }

  interface OnSetsSelectedListener {
    fun onSetsSelected(sets: Int)
  }

  // VIEWS

  private lateinit var views: DialogEditSetsBinding

  // LISTENERS

  var onSetsSelectedListener: OnSetsSelectedListener? = null

  // LIFECYCLE

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Create views.
    val views = DialogEditSetsBinding.inflate(LayoutInflater.from(context))
    // Input that is empty or not an integer is reported as 1. With no listener set, the value is
    // dropped and the dialog still closes.
    views.okButton.setOnClickListener { _ ->
      onSetsSelectedListener?.onSetsSelected(
          this.views.textInputSets.text.toString().toIntOrNull() ?: 1
      )
      dismiss()
    }
    views.cancelButton.setOnClickListener { _ ->
      dismiss()
    }

    // Keep reference.
    val references = views
    // The OK handler reads this field, so it must be assigned before any click can run.
    this.views = references

    // Check arguments.
    val arguments = getArguments()
    if (arguments != null) {
      // Bundle.getInt yields 0 if the key is absent.
      val sets: Int = arguments.getInt(ARG_SETS)
      // Only prefill when the field is still empty.
      if (references.textInputSets.text.isNullOrBlank()) {
        references.textInputSets.setText(sets.toString())
      }
    }

    // Request focus.
    references.textInputSets.requestFocus()

    // Return dialog.
    return AlertDialog.Builder(requireContext())
        .setView(references.root)
        .create()
        .apply {
          // Asks for the keyboard to show at once, so the focused field can be typed into without
          // tapping it.
          window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
          window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
  }
}
