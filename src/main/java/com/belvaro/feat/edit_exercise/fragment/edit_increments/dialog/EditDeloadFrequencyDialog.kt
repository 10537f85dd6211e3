/*
 * Lets the user choose a deload frequency of 1, 2 or 3 fails from a radio group and passes the
 * choice to a listener. newInstance stores the starting value in the fragment arguments.
 * onCreateDialog turns that value into a checked button through getIdForValue. The OK handler maps
 * the checked button back through getValueForId, calls the listener and then dismisses. Cancel
 * dismisses without a callback.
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
import com.belvaro.feat.edit_exercise.databinding.DialogEditDeloadFrequencyBinding

class EditDeloadFrequencyDialog : DialogFragment() {

    private lateinit var views: DialogEditDeloadFrequencyBinding
    /**
     * This is a plain field and is not stored in the arguments, so it must be set for an OK result
     * to reach anyone; while it is null the safe call skips delivery.
     */
    var onDeloadFrequencySelectedListener: OnDeloadFrequencySelectedListener? = null

    /**
     * Inverse of getValueForId for 1 to 3. Any other value, including the 0 that getInt returns
     * for a missing key, gives -1, which RadioGroup.check treats as clearing the selection.
     */
    private fun getIdForValue(frequency: Int): Int = when (frequency) {
        1 -> R.id.after1Fail
        2 -> R.id.after2Fails
        3 -> R.id.after3Fails
        else -> -1
    }

    private fun getValueForId(id: Int): Int = when (id) {
        R.id.after1Fail -> 1
        R.id.after2Fails -> 2
        R.id.after3Fails -> 3
        else -> -1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditDeloadFrequencyBinding.inflate(LayoutInflater.from(context)).apply {
            okButton.setOnClickListener {
                // When no button is checked, checkedRadioButtonId is -1, so the listener receives
                // -1.
                val selectedFrequency = getValueForId(radioGroupDeloadFrequencies.checkedRadioButtonId)
                onDeloadFrequencySelectedListener?.onDeloadFrequencySelected(selectedFrequency)
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        val args = arguments
        // The stored value is applied only when the inflated layout has no button already checked.
        // For example, newInstance(2) checks after2Fails, and pressing OK then reports 2.
        if (args != null && views.radioGroupDeloadFrequencies.checkedRadioButtonId == -1) {
            val checkId = getIdForValue(args.getInt(ARG_SELECTED_FREQUENCY))
            views.radioGroupDeloadFrequencies.check(checkId)
        }

        return AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()
                .also {
                    // A dialog's window exists once create() has built it. The transparent
                    // background lets the layout root draw its own.
                    it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                }
    }

    companion object {
        private const val ARG_SELECTED_FREQUENCY = "EditDeloadFrequencyDialog.SelectedFrequency"

        fun newInstance(selectedFrequency: Int) =
                EditDeloadFrequencyDialog().apply {
                    arguments = bundleOf(
                            ARG_SELECTED_FREQUENCY to selectedFrequency
                    )
                }
    }

    interface OnDeloadFrequencySelectedListener {
        fun onDeloadFrequencySelected(frequency: Int)
    }
}
