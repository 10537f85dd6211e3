/*
 * Lets the user choose an age from 1 to 99 with a number picker inside an AlertDialog. newInstance
 * stores the starting age in the fragment arguments, onCreate copies it into defaultAge, and
 * onCreateDialog seeds the picker from that field, so the chosen start value comes back when the
 * framework recreates the fragment. Confirm reports the picker's current value through the
 * listener and dismisses. Cancel dismisses silently.
 */
package com.belvaro.app.compose.screen.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogAgePickerBinding

/**
 * Dialog for choosing an age.
 */
class AgePickerDialog() : DialogFragment() {
    companion object {
        private const val DEFAULT_AGE_ARG = "DefaultAge"

        /**
         * Creates a new instance of the picker.
         *
         * @param defaultAge The pre-picked age for the picker.
         * @return A new instance of the picker.
         */
        fun newInstance(defaultAge: Int) = AgePickerDialog().apply {
            arguments = Bundle().apply {
                putInt(DEFAULT_AGE_ARG, defaultAge)
            }
        }
    }

    /**
     * Stays 30 only when no arguments bundle is attached, as when the bare constructor is used
     * instead of newInstance.
     */
    private var defaultAge: Int = 30
    var agePickedListener: OnAgePickedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If a bundle is present but lacks this key, getInt yields 0, not 30.
            defaultAge = it.getInt(DEFAULT_AGE_ARG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAgePickerBinding.inflate(LayoutInflater.from(requireContext()))
        binding.ageNumberPicker.minValue = 1
        binding.ageNumberPicker.maxValue = 99
        // The range is set before the value, so the starting age is applied against the 1 to 99
        // bounds.
        binding.ageNumberPicker.value = defaultAge
        binding.confirmButton.setOnClickListener {
            // The picker is read at click time, so the listener receives whatever the user
            // scrolled to rather than defaultAge.
            agePickedListener?.onAgePicked(binding.ageNumberPicker.value)
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnAgePickedListener {
        /**
         * Called when an age has been picked.
         */
        fun onAgePicked(age: Int)
    }
}
