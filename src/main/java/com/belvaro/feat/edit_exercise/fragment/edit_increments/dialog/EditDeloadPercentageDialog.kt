/*
 * Lets the user choose a deload percentage of 5, 10, 15, 20 or 25 from a radio group and reports
 * it through a listener. newInstance puts the starting percentage in the fragment arguments, and
 * onCreateDialog checks the matching button through getIdForValue. On OK, getValueForItem turns
 * the checked button id back into a number, which goes to the listener before the dialog
 * dismisses. Cancel only dismisses.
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
import com.belvaro.feat.edit_exercise.databinding.DialogEditDeloadPercentageBinding

class EditDeloadPercentageDialog : DialogFragment() {

    private lateinit var views: DialogEditDeloadPercentageBinding
    /**
     * Held only in this field and not in the arguments. While it is null, pressing OK closes the
     * dialog without reporting anything.
     */
    var onDeloadPercentageSelectedListener: OnDeloadPercentageSelectedListener? = null

    /**
     * Only exact multiples of 5 from 5 to 25 have a button. A value such as 12 or 30, or the 0
     * that getInt returns when the key is absent, gives -1, and check(-1) leaves nothing selected.
     */
    private fun getIdForValue(percentage: Int): Int = when (percentage) {
        5 -> R.id.item5Percent
        10 -> R.id.item10Percent
        15 -> R.id.item15Percent
        20 -> R.id.item20Percent
        25 -> R.id.item25Percent
        else -> -1
    }

    private fun getValueForItem(id: Int): Int = when (id) {
        R.id.item5Percent -> 5
        R.id.item10Percent -> 10
        R.id.item15Percent -> 15
        R.id.item20Percent -> 20
        R.id.item25Percent -> 25
        else -> -1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogEditDeloadPercentageBinding.inflate(LayoutInflater.from(context)).apply {
            okButton.setOnClickListener {
                // If nothing is checked, the id is -1 and the listener is given -1.
                val selectedPercentage = getValueForItem(radioGroupDeloadPercentages.checkedRadioButtonId)
                onDeloadPercentageSelectedListener?.onDeloadPercentageSelected(selectedPercentage)
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        val args = arguments
        // The argument seeds the selection only if the layout inflated with no button checked. For
        // example, newInstance(15) checks item15Percent, and OK then sends 15 unless the user
        // picks another item.
        if (args != null && views.radioGroupDeloadPercentages.checkedRadioButtonId == -1) {
            val checkId = getIdForValue(args.getInt(ARG_SELECTED_PERCENTAGE))
            views.radioGroupDeloadPercentages.check(checkId)
        }

        return AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()
                .also {
                    // Makes the window background transparent so only the inflated layout's own
                    // background shows around the content.
                    it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                }
    }

    companion object {
        /**
         * The class name is part of the key, so the value stays apart from other argument keys in
         * the same bundle.
         */
        private const val ARG_SELECTED_PERCENTAGE = "EditDeloadPercentageDialog.SelectedPercentage"

        fun newInstance(selectedPercentage: Int) =
                EditDeloadPercentageDialog().apply {
                    arguments = bundleOf(
                            ARG_SELECTED_PERCENTAGE to selectedPercentage
                    )
                }
    }

    interface OnDeloadPercentageSelectedListener {
        fun onDeloadPercentageSelected(deloadPercentage: Int)
    }
}
