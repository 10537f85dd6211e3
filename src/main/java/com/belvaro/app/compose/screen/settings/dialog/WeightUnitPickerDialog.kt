/*
 * A dialog fragment for choosing two weight units at once, each either kilograms or pounds: one
 * for general weights and one for body weight. newInstance packs both starting units into the
 * arguments, and onCreate restores them over the kilogram defaults. onCreateDialog then checks the
 * matching button in each of two independent radio groups. Confirm reads both groups and calls
 * weightUnitPickedListener only when each group has a recognised button checked, then closes the
 * dialog. Cancel just closes it.
 */
package com.belvaro.app.compose.screen.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.R
import com.belvaro.app.databinding.DialogWeightUnitPickerBinding
import com.belvaro.lib.core.temp.data.model.base.Weight

class WeightUnitPickerDialog : DialogFragment() {

    interface OnWeightUnitPickedListener {
        fun onWeightUnitPicked(weightUnit: Weight.Unit, bodyWeightUnit: Weight.Unit)
    }

    companion object {
        private const val DEFAULT_WEIGHT_UNIT_ARG = "DefaultWeightUnit"
        private const val DEFAULT_BODY_WEIGHT_UNIT_ARG = "DefaultBodyWeightUnit"

        fun newInstance(
            defaultWeightUnit: Weight.Unit,
            defaultBodyWeightUnit: Weight.Unit
        ): WeightUnitPickerDialog {
            val args = Bundle()
            // Each unit has its own key, and onCreate casts each stored value to a non-null
            // Weight.Unit, so both keys are expected to be present in the arguments.
            args.putSerializable(DEFAULT_WEIGHT_UNIT_ARG, defaultWeightUnit)
            args.putSerializable(DEFAULT_BODY_WEIGHT_UNIT_ARG, defaultBodyWeightUnit)

            val fragment = WeightUnitPickerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    var weightUnitPickedListener: OnWeightUnitPickedListener? = null

    /**
     * These kilogram defaults remain only when the fragment has no arguments Bundle at all.
     */
    private var defaultWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS
    private var defaultBodyWeightUnit: Weight.Unit = Weight.Unit.KILOGRAMS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            defaultWeightUnit = bundle.getSerializable(DEFAULT_WEIGHT_UNIT_ARG) as Weight.Unit
            defaultBodyWeightUnit = bundle.getSerializable(DEFAULT_BODY_WEIGHT_UNIT_ARG) as Weight.Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogWeightUnitPickerBinding.inflate(LayoutInflater.from(requireContext()))
        // Any unit other than KILOGRAMS or POUNDS maps to -1, which clears this group so neither
        // of its buttons starts checked.
        binding.radioGroupWeightUnit.check(when (defaultWeightUnit) {
            Weight.Unit.KILOGRAMS -> R.id.radioButtonKg
            Weight.Unit.POUNDS -> R.id.radioButtonLb
            else -> -1
        })
        // This group is set independently of the first. For example, KILOGRAMS and POUNDS as
        // defaults check radioButtonKg here and radioButtonBodyWeightLb in the body-weight group.
        binding.radioGroupBodyWeightUnit.check(when (defaultBodyWeightUnit) {
            Weight.Unit.KILOGRAMS -> R.id.radioButtonBodyWeightKg
            Weight.Unit.POUNDS -> R.id.radioButtonBodyWeightLb
            else -> -1
        })
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // An unchecked or unknown button id yields null instead of a fallback unit.
            val selectedWeightUnit = when (binding.radioGroupWeightUnit.checkedRadioButtonId) {
                R.id.radioButtonKg -> Weight.Unit.KILOGRAMS
                R.id.radioButtonLb -> Weight.Unit.POUNDS
                else -> null
            }
            val selectedBodyWeightUnit = when (binding.radioGroupBodyWeightUnit.checkedRadioButtonId) {
                R.id.radioButtonBodyWeightKg -> Weight.Unit.KILOGRAMS
                R.id.radioButtonBodyWeightLb -> Weight.Unit.POUNDS
                else -> null
            }
            // Both units must be non-null. For example, if Lb is checked but the body-weight group
            // is empty, the listener is not called, yet the dialog still dismisses below.
            if (selectedWeightUnit != null && selectedBodyWeightUnit != null) {
                weightUnitPickedListener?.onWeightUnitPicked(
                    weightUnit = selectedWeightUnit,
                    bodyWeightUnit = selectedBodyWeightUnit
                )
            }
            dismiss()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
