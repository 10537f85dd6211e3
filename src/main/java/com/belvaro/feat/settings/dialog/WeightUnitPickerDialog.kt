/*
 * Shows a dialog with two radio groups, one for the general weight unit and one for body weight,
 * and reports both choices together to a listener. newInstance stores the two starting units in
 * the arguments under separate keys, onCreate reads them back, and onCreateDialog checks the
 * matching button in each group and wires the buttons. Confirm reads both groups and calls the
 * listener only when each group has a checked button. Cancel just dismisses.
 */
package com.belvaro.feat.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.settings.R
import com.belvaro.feat.settings.databinding.DialogWeightUnitPickerBinding
import com.belvaro.lib.core.temp.data.model.base.Weight

class WeightUnitPickerDialog : DialogFragment() {

    companion object {

        private const val DEFAULT_WEIGHT_UNIT_ARG = "DefaultWeightUnit"
        private const val DEFAULT_BODY_WEIGHT_UNIT_ARG = "DefaultBodyWeightUnit"

        /**
         * Both units are required, so each group opens with a selection.
         */
        fun newInstance(defaultWeightUnit: Weight.Unit, defaultBodyWeightUnit: Weight.Unit): WeightUnitPickerDialog {
            return WeightUnitPickerDialog()
                .apply {
                    arguments = Bundle().apply {
                        putSerializable(DEFAULT_WEIGHT_UNIT_ARG, defaultWeightUnit)
                        putSerializable(DEFAULT_BODY_WEIGHT_UNIT_ARG, defaultBodyWeightUnit)
                    }
                }
        }
    }

    interface OnWeightUnitPickedListener {
        fun onWeightUnitPicked(weightUnit: Weight.Unit, bodyWeightUnit: Weight.Unit)
    }

    /**
     * This is not kept in arguments. After the fragment is recreated it stays null until the
     * caller sets it again, and confirm then reports nothing.
     */
    var weightUnitPickedListener: OnWeightUnitPickedListener? = null

    /**
     * Both defaults stay KILOGRAMS when no arguments were supplied.
     */
    private var defaultWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    private var defaultBodyWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            defaultWeightUnit = it.getSerializable(DEFAULT_WEIGHT_UNIT_ARG) as Weight.Unit
            defaultBodyWeightUnit = it.getSerializable(DEFAULT_BODY_WEIGHT_UNIT_ARG) as Weight.Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogWeightUnitPickerBinding.inflate(LayoutInflater.from(requireContext()))

        with(binding) {
            // This when lists both units with no else, so each unit maps to exactly one button in
            // its group.
            radioGroupWeightUnit.check(
                when (defaultWeightUnit) {
                    Weight.Unit.KILOGRAMS -> R.id.radioButtonKg
                    Weight.Unit.POUNDS -> R.id.radioButtonLb
                }
            )
            radioGroupBodyWeightUnit.check(
                when (defaultBodyWeightUnit) {
                    Weight.Unit.KILOGRAMS -> R.id.radioButtonBodyWeightKg
                    Weight.Unit.POUNDS -> R.id.radioButtonBodyWeightLb
                }
            )
            cancelButton.setOnClickListener { dismiss() }
            confirmButton.setOnClickListener {
                // Each group is read on its own. A group with nothing checked gives null rather
                // than a fallback unit.
                val weightUnit = when (radioGroupWeightUnit.checkedRadioButtonId) {
                    R.id.radioButtonKg -> Weight.Unit.KILOGRAMS
                    R.id.radioButtonLb -> Weight.Unit.POUNDS
                    else -> null
                }
                val bodyWeightUnit = when (radioGroupBodyWeightUnit.checkedRadioButtonId) {
                    R.id.radioButtonBodyWeightKg -> Weight.Unit.KILOGRAMS
                    R.id.radioButtonBodyWeightLb -> Weight.Unit.POUNDS
                    else -> null
                }
                // The listener only receives a complete pair. For example, kg with an empty
                // body-weight group sends nothing, yet the dialog still closes below.
                if (weightUnit != null && bodyWeightUnit != null) {
                    weightUnitPickedListener?.onWeightUnitPicked(weightUnit, bodyWeightUnit)
                }
                dismiss()
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create().apply {
                // A transparent background lets the layout's own background show instead of the
                // default dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
