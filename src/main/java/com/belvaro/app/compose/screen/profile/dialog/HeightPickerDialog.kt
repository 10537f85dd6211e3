/*
 * Shows a height picker in either feet-and-inches or centimeters, chosen by the unit of the Length
 * passed to newInstance. It reports the confirmed height to heightPickedListener in that same
 * unit. newInstance splits the Length into a unit and a value in the arguments, and onCreate
 * rebuilds defaultHeight from them. onCreateDialog then branches on that unit to one of two
 * builders, each inflating its own layout. defaultHeight is lateinit, so onCreate must have found
 * arguments before onCreateDialog runs, and only dialogs made by newInstance carry them.
 */
package com.belvaro.app.compose.screen.profile.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogHeightPickerInBinding
import com.belvaro.app.databinding.DialogHeightPickerMBinding
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.util.unit.centimetersToMeters
import com.belvaro.lib.core.temp.util.unit.feetInchesToInches
import com.belvaro.lib.core.temp.util.unit.inchesToFeetInches
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters

class HeightPickerDialog : DialogFragment() {

    interface OnHeightPickedListener {
        fun onHeightPicked(height: Length)
    }

    var heightPickedListener: OnHeightPickedListener? = null

    private lateinit var defaultHeight: Length


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The unit is read back as a Serializable enum and the value as a Double, matching the two
        // keys written in newInstance.
        arguments?.apply {
            defaultHeight = Length(
                unit = getSerializable(DEFAULT_HEIGHT_ARG_UNIT) as Length.Unit,
                value = getDouble(DEFAULT_HEIGHT_ARG_VALUE),
            )
        }
    }

    private fun onCreateDialogInches(): Dialog {
        val binding = DialogHeightPickerInBinding.inflate(LayoutInflater.from(requireContext()))

        // The inch value is split into a pair: first seeds the feet picker and second seeds the
        // inches picker.
        val feetAndInches = inchesToFeetInches(defaultHeight.value)

        binding.heightPickerFeet.apply {
            // Feet range from 1 to 8 and inches from 0 to 11, so 12 inches never appears and the
            // tallest selectable height is 8 ft 11 in.
            minValue = 1
            maxValue = 8
            value = feetAndInches.first
        }

        binding.heightPickerInches.apply {
            minValue = 0
            maxValue = 11
            value = feetAndInches.second
        }

        // The two picker values are recombined by feetInchesToInches into one inch count, so the
        // listener always receives INCHES here, the unit this layout was chosen for.
        binding.confirmButton.setOnClickListener {
            heightPickedListener?.onHeightPicked(
                Length(
                    Length.Unit.INCHES,
                    feetInchesToInches(
                        binding.heightPickerFeet.value,
                        binding.heightPickerInches.value,
                    ).toDouble(),
                ),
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

        binding.heightPicker.apply {
            // The single picker works in whole centimeters from 10 to 250. Because NumberPicker
            // values are Int, the meters in defaultHeight are converted to an Int centimeter count
            // to seed it.
            minValue = 10
            maxValue = 250

            value = metersToCentimeters(defaultHeight.value)
        }

        // The picked centimeters go back through centimetersToMeters, so the listener receives
        // METERS, the same unit the dialog opened with.
        binding.confirmButton.setOnClickListener {
            heightPickedListener?.onHeightPicked(
                Length(
                    Length.Unit.METERS,
                    centimetersToMeters(binding.heightPicker.value),
                ),
            )
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }

        return AlertDialog
            .Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The when is exhaustive over Length.Unit, so each unit has exactly one builder and a new
        // unit needs its own branch.
        return when (defaultHeight.unit) {
            Length.Unit.METERS -> onCreateDialogMeters()
            Length.Unit.INCHES -> onCreateDialogInches()
        }.also {
            // Applied once to whichever dialog was built, so neither builder sets the transparent
            // background itself.
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        private const val DEFAULT_HEIGHT_ARG_UNIT = "DefaultHeight.Unit"
        private const val DEFAULT_HEIGHT_ARG_VALUE = "DefaultHeight.Value"

        /**
         * bundleOf stores the enum unit as a Serializable and the value as a Double, which
         * onCreate reads back with getSerializable and getDouble.
         */
        fun newInstance(height: Length): HeightPickerDialog = HeightPickerDialog().apply {
            arguments = bundleOf(
                DEFAULT_HEIGHT_ARG_UNIT to height.unit,
                DEFAULT_HEIGHT_ARG_VALUE to height.value,
            )
        }
    }
}
