/*
 * Lets the user pick a weight with two number pickers, one for the whole part and one for a tenths
 * digit, in the unit of the default weight it was created with. newInstance stores the default
 * unit and value as arguments. onCreate rebuilds the default weight from them, and onCreateDialog
 * branches on its unit to the kilogram or pound layout, which differ only in the whole-part range.
 * Confirm reports the picked weight to weightPickedListener if one is set, and both buttons
 * dismiss.
 */
package com.belvaro.lib.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.KILOGRAMS
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.POUNDS
import com.belvaro.lib.core.temp.util.unit.doubleToDecimal
import com.belvaro.lib.ui.databinding.DialogWeightPickerKgBinding
import com.belvaro.lib.ui.databinding.DialogWeightPickerLbBinding
import android.app.Dialog

class WeightPickerDialog : DialogFragment() {

    companion object {
        /**
         * The unit travels as a Serializable enum and the value as a double; onCreate reads both
         * back.
         */
        private const val DEFAULT_WEIGHT_ARG_UNIT = "DefaultWeight.Unit"
        private const val DEFAULT_WEIGHT_ARG_VALUE = "DefaultWeight.Value"


        fun newInstance(weight: Weight): WeightPickerDialog {
            return WeightPickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(DEFAULT_WEIGHT_ARG_UNIT, weight.unit)
                    putDouble(DEFAULT_WEIGHT_ARG_VALUE, weight.value)
                }
            }
        }
    }

    interface OnWeightPickedListener {
        fun onWeightPicked(weight: Weight)
    }

    /**
     * A plain field set by the caller rather than an argument; when it is null, confirming only
     * dismisses without reporting.
     */
    var weightPickedListener: OnWeightPickedListener? = null
    /**
     * Set in onCreate only when arguments exist, and onCreateDialog reads it, so the dialog must
     * be created through newInstance.
     */
    private lateinit var defaultWeight: Weight


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            defaultWeight = Weight(
                it.getSerializable(DEFAULT_WEIGHT_ARG_UNIT) as Weight.Unit,
                it.getDouble(DEFAULT_WEIGHT_ARG_VALUE)
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The when over both units chooses the layout, and the transparent background is applied
        // to whichever dialog it returns.
        return when (defaultWeight.unit) {
            KILOGRAMS -> onCreateDialogKg()
            POUNDS -> onCreateDialogLb()
        }.apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun onCreateDialogKg(): Dialog {
        val dialogView = DialogWeightPickerKgBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        // doubleToDecimal splits the value into a whole part and a digit, which preset the two
        // pickers.
        val defaultWeightIntPart = doubleToDecimal(defaultWeight.value).first
        val defaultWeightDecPart = doubleToDecimal(defaultWeight.value).second
        dialogView.apply {
            // Whole kilograms 10 to 300 plus tenths 0 to 9 allow picks from 10.0 to 300.9 kg.
            weightPicker.minValue = 10
            weightPicker.maxValue = 300
            weightPicker.value = defaultWeightIntPart

            weightPickerDecimal.minValue = 0
            weightPickerDecimal.maxValue = 9
            weightPickerDecimal.value = defaultWeightDecPart

            confirmButton.setOnClickListener {
                with(dialogView) {
                    weightPickedListener?.onWeightPicked(
                        Weight(
                            KILOGRAMS,
                            weightPicker.value + weightPickerDecimal.value / 10.0
                        )
                    )
                }
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        // Built with the AppCompat AlertDialog builder around the bound root view.
        return AlertDialog.Builder(requireContext())
            .setView(dialogView.root)
            .create()
    }

    private fun onCreateDialogLb(): Dialog {
        val dialogView = DialogWeightPickerLbBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        val defaultWeightIntPart = doubleToDecimal(defaultWeight.value).first
        val defaultWeightDecPart = doubleToDecimal(defaultWeight.value).second
        dialogView.apply {
            // Pounds use the same scheme with whole values 10 to 700, so picks run from 10.0 to
            // 700.9 lb.
            weightPicker.minValue = 10
            weightPicker.maxValue = 700
            weightPicker.value = defaultWeightIntPart

            weightPickerDecimal.minValue = 0
            weightPickerDecimal.maxValue = 9
            weightPickerDecimal.value = defaultWeightDecPart

            confirmButton.setOnClickListener {
                with(dialogView) {
                    weightPickedListener?.onWeightPicked(
                        Weight(
                            POUNDS,
                            weightPicker.value + weightPickerDecimal.value / 10.0
                        )
                    )
                }
                dismiss()
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView.root)
            .create()
    }
}
