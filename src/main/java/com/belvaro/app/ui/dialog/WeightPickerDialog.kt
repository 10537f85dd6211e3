/*
 * Shows a dialog for picking a weight as a whole number plus one decimal digit, in kilograms or
 * pounds, following the unit of the weight it was built with. newInstance puts that weight's unit
 * and value into the fragment arguments. onCreate rebuilds them into defaultWeight, and
 * onCreateDialog then chooses the kilogram or pound layout from its unit. Confirm sends the picked
 * weight, in the same unit, to weightPickedListener, and both buttons close the dialog.
 */
package com.belvaro.app.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogWeightPickerKgBinding
import com.belvaro.app.databinding.DialogWeightPickerLbBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.util.unit.doubleToDecimal

class WeightPickerDialog : DialogFragment() {

    /**
     * Set only in onCreate, and only when arguments exist, so the dialog must be made through
     * newInstance before onCreateDialog reads it.
     */
    private lateinit var defaultWeight: Weight

    /**
     * May be null; confirm then only dismisses.
     */
    var weightPickedListener: OnWeightPickedListener? = null


    private fun onCreateDialogKg(): Dialog {
        val b = DialogWeightPickerKgBinding.inflate(LayoutInflater.from(requireContext()))
        // The pair's first value seeds the whole-number wheel and its second the tenths wheel.
        val decimal = doubleToDecimal(defaultWeight.value)

        b.weightPicker.apply {
            minValue = 10
            maxValue = 300
            value = decimal.first.toInt()
        }

        b.weightPickerDecimal.apply {
            minValue = 0
            maxValue = 9
            value = decimal.second.toInt()
        }

        b.confirmButton.setOnClickListener {
            weightPickedListener?.onWeightPicked(Weight(
                Weight.Unit.KILOGRAMS,
                    b.weightPicker.value.toDouble() + b.weightPickerDecimal.value.toDouble() / 10.0))
            dismiss()
        }

        b.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
                .setView(b.root)
                .create()
    }

    private fun onCreateDialogLb(): Dialog {
        val b = DialogWeightPickerLbBinding.inflate(LayoutInflater.from(requireContext()))
        val decimal = doubleToDecimal(defaultWeight.value)

        b.weightPicker.apply {
            minValue = 10
            // The pound whole-number range runs to 700, against 300 for kilograms.
            maxValue = 700
            value = decimal.first.toInt()
        }

        b.weightPickerDecimal.apply {
            minValue = 0
            maxValue = 9
            value = decimal.second.toInt()
        }

        b.confirmButton.setOnClickListener {
            weightPickedListener?.onWeightPicked(Weight(
                Weight.Unit.POUNDS,
                b.weightPicker.value.toDouble() + b.weightPickerDecimal.value.toDouble() / 10.0))
            dismiss()
        }

        b.cancelButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(b.root)
            .create()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both keys are those written by newInstance; the unit comes back as a Serializable cast
        // to Weight.Unit.
        arguments?.let {
            defaultWeight = Weight(
                    unit = it.getSerializable(DEFAULT_WEIGHT_ARG_UNIT) as Weight.Unit,
                    value = it.getDouble(DEFAULT_WEIGHT_ARG_VALUE))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The when is used as a value, so it must cover every Weight.Unit; a new unit needs its
        // own branch here.
        val dialog = when(defaultWeight.unit) {
            Weight.Unit.KILOGRAMS -> onCreateDialogKg()
            Weight.Unit.POUNDS -> onCreateDialogLb()
        }

        // A transparent window background means only the inflated view draws, not the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }



    interface OnWeightPickedListener {
        fun onWeightPicked(weight: Weight)
    }


    companion object {
        private const val DEFAULT_WEIGHT_ARG_UNIT = "DefaultWeight.Unit"
        private const val DEFAULT_WEIGHT_ARG_VALUE = "DefaultWeight.Value"

        /**
         * Stores unit and value separately so onCreate can rebuild the Weight from the arguments.
         */
        fun newInstance(weight: Weight) = WeightPickerDialog().apply {
            arguments = Bundle().apply {
                putSerializable(DEFAULT_WEIGHT_ARG_UNIT, weight.unit)
                putDouble(DEFAULT_WEIGHT_ARG_VALUE, weight.value)
            }
        }
    }
}
