/*
 * Lets the user choose how often increments happen (every time, every 2 times or every 3 times)
 * and returns 1, 2 or 3 to a listener. The starting value travels in the fragment arguments from
 * newInstance to onCreateDialog, where getIdForValue selects the matching radio button. The OK
 * handler converts the checked id with getValueForId, notifies the listener and dismisses. Cancel
 * closes without a result.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.databinding.DialogEditIncrementsFrequencyBinding

class EditIncrementsFrequencyDialog : DialogFragment() {

    private lateinit var views: DialogEditIncrementsFrequencyBinding
    /**
     * Kept only as a field, not in the arguments. If it is unset, OK still dismisses the dialog
     * but reports nothing.
     */
    var onIncrementsFrequencySelectedListener: OnIncrementsFrequencySelectedListener? = null

    /**
     * Maps 1, 2 and 3 to their buttons and is the reverse of getValueForId. Every other number,
     * such as the 0 that getInt returns for a missing key, becomes -1, which clears the radio
     * group.
     */
    private fun getIdForValue(frequency: Int): Int {
        return when (frequency) {
            1 -> R.id.itemEveryTime
            2 -> R.id.itemEvery2Times
            3 -> R.id.itemEvery3Times
            else -> -1
        }
    }

    private fun getValueForId(id: Int): Int {
        return when (id) {
            R.id.itemEveryTime -> 1
            R.id.itemEvery2Times -> 2
            R.id.itemEvery3Times -> 3
            else -> -1
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditIncrementsFrequencyBinding.inflate(LayoutInflater.from(context)).apply {
            okButton.setOnClickListener {
                // An empty selection gives checkedRadioButtonId -1, which getValueForId passes
                // through as -1.
                val incrementsFrequency = getValueForId(radioGroupIncrementFrequencies.checkedRadioButtonId)
                onIncrementsFrequencySelectedListener?.onIncrementsFrequencySelected(incrementsFrequency)
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        val args = arguments
        // The argument is applied only when the layout comes up with no button checked. For
        // example, newInstance(3) checks itemEvery3Times, and OK returns 3.
        if (args != null && views.radioGroupIncrementFrequencies.checkedRadioButtonId == -1) {
            views.radioGroupIncrementFrequencies.check(getIdForValue(args.getInt(ARG_SELECTED_FREQUENCY)))
        }

        return AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()
                .also {
                    // The window is present once create() returns. The transparent drawable
                    // removes the default window background behind the layout.
                    it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                }
    }

    companion object {
        private const val ARG_SELECTED_FREQUENCY = "EditIncrementsFrequencyDialog.SelectedFrequency"

        fun newInstance(selectedFrequency: Int) =
                EditIncrementsFrequencyDialog().apply {
                    arguments = bundleOf(
                            ARG_SELECTED_FREQUENCY to selectedFrequency
                    )
                }
    }

    interface OnIncrementsFrequencySelectedListener {
        fun onIncrementsFrequencySelected(incrementsFrequency: Int)
    }
}
