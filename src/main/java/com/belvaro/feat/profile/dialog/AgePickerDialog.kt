/*
 * Lets the user pick an age from 1 to 99 and hands the chosen number to a listener on confirm.
 * newInstance stores the starting age in the arguments bundle, and onCreate copies it into
 * defaultAge. onCreateDialog, which the fragment runs after onCreate, then seeds the picker with
 * that value. Cancel closes the dialog without a callback.
 */
package com.belvaro.feat.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.profile.databinding.DialogAgePickerBinding

public class AgePickerDialog : DialogFragment() {

    public fun interface OnAgePickedListener {

        public fun onAgePicked(age: Int)
    }

    private var agePickedListener: OnAgePickedListener? = null

    public fun getAgePickedListener(): OnAgePickedListener? = agePickedListener

    public fun setAgePickedListener(listener: OnAgePickedListener?) {
        agePickedListener = listener
    }

    /**
     * Starting picker value; it stays 30 only when the fragment has no arguments bundle, for
     * example when it is built with the plain constructor instead of newInstance.
     */
    private var defaultAge: Int = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments
        val args = arguments
        if (args != null) {
            // Reads the value that newInstance stored, so newInstance(42) gives defaultAge 42.
            defaultAge = args.getInt(DEFAULT_AGE_ARG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = DialogAgePickerBinding.inflate(LayoutInflater.from(requireContext()))

        // Set NumberPicker values
        val numberPickerYear = viewBinding.ageNumberPicker
        // The range is fixed at 1..99 whatever defaultAge holds, so callers are expected to pass a
        // starting age inside it.
        numberPickerYear.minValue = 1
        numberPickerYear.maxValue = 99
        numberPickerYear.value = defaultAge

        // Set listeners
        viewBinding.confirmButton.setOnClickListener {
            // Reports the picker's value at the moment of the tap, not defaultAge; for example 45
            // if the user scrolled up from a default of 42.
            agePickedListener?.onAgePicked(viewBinding.ageNumberPicker.value)
            dismiss()
        }

        viewBinding.cancelButton.setOnClickListener {
            dismiss()
        }

        // Create the dialog
        val dialog = AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()

        // Set transparent background
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Return finished dialog
        return dialog
    }

    // +----------------------------------------------+
    // | Companion                                    |
    // +----------------------------------------------+

    public companion object {

        private const val DEFAULT_AGE_ARG: String = "DefaultAge"

        public fun newInstance(
            defaultAge: Int
        ): AgePickerDialog {

            // Create arguments
            val args = Bundle()
            args.putInt(DEFAULT_AGE_ARG, defaultAge)

            // Create dialog instance
            val dialog = AgePickerDialog()
            dialog.arguments = args

            return dialog
        }
    }
}
