/*
 * Shows a height picker in feet and inches or in meters, matching the unit of the height given to
 * newInstance. newInstance stores that height in the fragment arguments, onCreate rebuilds it into
 * defaultHeight, and onCreateDialog picks the layout for its unit. Confirm sends the picked
 * height, in the default's unit, to heightPickedListener and dismisses; cancel only dismisses.
 */
package com.belvaro.feat.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.profile.databinding.DialogHeightPickerInBinding
import com.belvaro.feat.profile.databinding.DialogHeightPickerMBinding
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.util.unit.centimetersToMeters
import com.belvaro.lib.core.temp.util.unit.feetInchesToInches
import com.belvaro.lib.core.temp.util.unit.inchesToFeetInches
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters

class HeightPickerDialog : DialogFragment() {

    companion object {
        private const val DEFAULT_HEIGHT_ARG_UNIT = "DefaultHeight.Unit"
        private const val DEFAULT_HEIGHT_ARG_VALUE = "DefaultHeight.Value"

        /**
         * Unit and value go in under separate keys, the enum as Serializable and the value as a
         * double, and onCreate reads them back under the same keys.
         */
        fun newInstance(height: Length): HeightPickerDialog =
            HeightPickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(DEFAULT_HEIGHT_ARG_UNIT, height.unit)
                    putDouble(DEFAULT_HEIGHT_ARG_VALUE, height.value)
                }
            }
    }

    /**
     * Set only in onCreate from arguments; an instance not built through newInstance leaves it
     * uninitialized, and onCreateDialog fails on first access.
     */
    private lateinit var defaultHeight: Length

    /**
     * Not stored in arguments, so it holds only what the host assigned; when null, confirm just
     * dismisses.
     */
    var heightPickedListener: OnHeightPickedListener? = null

    private fun onCreateDialogInches(): Dialog {
        val binding = DialogHeightPickerInBinding.inflate(LayoutInflater.from(requireContext()))
        val (feet, inches) = defaultHeight.value.inchesToFeetInches()

        // The range is set before the value so the default is placed within 1..8 feet and 0..11
        // inches; the meters picker follows the same order.
        binding.heightPickerFeet.apply {
            minValue = 1
            maxValue = 8
            value = feet
        }
        binding.heightPickerInches.apply {
            minValue = 0
            maxValue = 11
            value = inches
        }

        // Recombines the two picker values into one inches Length, so the result keeps the
        // default's unit.
        binding.confirmButton.setOnClickListener {
            heightPickedListener?.onHeightPicked(
                Length(
                    Length.Unit.INCHES,
                    feetInchesToInches(binding.heightPickerFeet.value, binding.heightPickerInches.value)
                )
            )
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    private fun onCreateDialogMeters(): Dialog {
        val binding = DialogHeightPickerMBinding.inflate(LayoutInflater.from(requireContext()))

        // The picker works in whole steps from 10 to 250, filled through metersToCentimeters and
        // mapped back with centimetersToMeters on confirm.
        binding.heightPicker.apply {
            minValue = 10
            maxValue = 250
            value = defaultHeight.value.metersToCentimeters()
        }

        binding.confirmButton.setOnClickListener {
            heightPickedListener?.onHeightPicked(
                Length(
                    Length.Unit.METERS,
                    binding.heightPicker.value.centimetersToMeters()
                )
            )
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val unit = it.getSerializable(DEFAULT_HEIGHT_ARG_UNIT) as Length.Unit
            val value = it.getDouble(DEFAULT_HEIGHT_ARG_VALUE)
            defaultHeight = Length(unit, value)
        }
    }

    /**
     * The when has no else branch, so it covers every Length.Unit value with one of the two
     * builders.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = when (defaultHeight.unit) {
        Length.Unit.METERS -> onCreateDialogMeters()
        Length.Unit.INCHES -> onCreateDialogInches()
    }.apply {
        // Make the default dialog background transparent, so only the view defined in the layout
        // is visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Implemented by the host to receive the confirmed height.
     */
    interface OnHeightPickedListener {
        fun onHeightPicked(height: Length)
    }
}
