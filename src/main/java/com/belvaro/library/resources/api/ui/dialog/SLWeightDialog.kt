/*
 * A weight-entry dialog whose subclasses receive the confirmed value through onWeightConfirmed.
 * createArgumentsBundle writes a default weight, string resource ids and a negative-value flag
 * under fixed keys, and onCreateDialog reads the same keys back from the fragment's arguments. The
 * default weight's unit decides which description and which step controls (kg or lb) are shown.
 * The step buttons rewrite the text field, and OK parses that text into a Weight in the default
 * unit, reports it, then dismisses.
 */
package com.belvaro.library.resources.api.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.KILOGRAMS
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.POUNDS
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.library.resources.databinding.SlDialogWeightBinding
import kotlin.math.max

abstract class SLWeightDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var views: SlDialogWeightBinding

    /**
     * Called from the OK button before dismiss, always with the unit of the default weight.
     */
    abstract fun onWeightConfirmed(weight: Weight)

    /**
     * String resources are stored as ids and resolved only in onCreateDialog; leaving
     * negativeWeightSupport false makes the step buttons floor their result at zero.
     */
    fun createArgumentsBundle(
        defaultWeight: Weight,
        @StringRes title: Int,
        @StringRes descriptionKg: Int,
        @StringRes descriptionLb: Int,
        negativeWeightSupport: Boolean = false
    ): Bundle {

        val bundle = Bundle()
        bundle.putParcelable(ARG_DEFAULT_WEIGHT, defaultWeight)
        bundle.putInt(ARG_TITLE, title)
        bundle.putInt(ARG_DESCRIPTION_KG, descriptionKg)
        bundle.putInt(ARG_DESCRIPTION_LB, descriptionLb)
        bundle.putBoolean(ARG_NEGATIVE_WEIGHT_SUPPORT, negativeWeightSupport)
        return bundle
    }

    companion object {

        /**
         * These keys are shared by createArgumentsBundle and onCreateDialog, so a key changed on
         * one side alone is no longer found.
         */
        private const val ARG_DEFAULT_WEIGHT = "WeightDialog.DefaultWeight"
        private const val ARG_TITLE = "WeightDialog.Title"
        private const val ARG_DESCRIPTION_KG = "WeightDialog.DescriptionKg"
        private const val ARG_DESCRIPTION_LB = "WeightDialog.DescriptionLb"
        private const val ARG_NEGATIVE_WEIGHT_SUPPORT = "WeightDialog.NegativeWeightSupport"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // region Variables

        val defaultWeight: Weight
        // These keep their initial values when the fragment has no arguments.
        var title = ""
        var descriptionKg = ""
        var descriptionLb = ""
        var isNegativeWeightSupported = false
        val defaultUnit: Weight.Unit

        // endregion

        // region Get arguments

        val arguments = arguments

        if (arguments != null) {
            // If arguments exist but hold no default weight, the !! throws NullPointerException.
            defaultWeight = arguments.getParcelable<Weight>(ARG_DEFAULT_WEIGHT)!!
            title = getString(arguments.getInt(ARG_TITLE))
            descriptionKg = getString(arguments.getInt(ARG_DESCRIPTION_KG))
            descriptionLb = getString(arguments.getInt(ARG_DESCRIPTION_LB))
            isNegativeWeightSupported =
                arguments.getBoolean(ARG_NEGATIVE_WEIGHT_SUPPORT, false)
            defaultUnit = defaultWeight.unit
        } else {
            // Fallback when no arguments are set: 20 kg, kilogram controls.
            defaultWeight = Weight(KILOGRAMS, 20.0)
            defaultUnit = KILOGRAMS
        }

        // endregion

        // region Views

        views = SlDialogWeightBinding.inflate(layoutInflater)

        views.let { binding ->

            binding.titleTextView.setText(title)

            // The unit here is fixed for the whole dialog, since OK builds the Weight from
            // defaultUnit, not from which buttons were used.
            when (defaultUnit) {
                KILOGRAMS -> {
                    binding.descriptionTextView.setText(descriptionKg)
                    binding.layoutKgControls.visibility = VISIBLE
                    binding.layoutLbControls.visibility = GONE
                }
                POUNDS -> {
                    binding.descriptionTextView.setText(descriptionLb)
                    binding.layoutKgControls.visibility = GONE
                    binding.layoutLbControls.visibility = VISIBLE
                }
            }

            // The default is written only into a blank field, and the cursor is moved to the end
            // of the text.
            if (binding.textInputWeight.text.isNullOrBlank()) {
                binding.textInputWeight.setText(defaultWeight.value.toStringReduced())
                binding.textInputWeight.setSelection(binding.textInputWeight.length())
            }

            // KG controls

            binding.buttonKgAdd.setOnClickListener {
                // Kilogram steps are 2.5; with the flag off, 1.0 reduced gives max(0.0, -1.5) =
                // 0.0, while with it on the result is -1.5.
                val currentValue = binding.textInputWeight.text.toString().toLocaleDouble()
                val newValue =
                    if (isNegativeWeightSupported) currentValue + 2.5 else max(0.0, currentValue + 2.5)
                binding.textInputWeight.setText(newValue.toStringReduced())
                binding.textInputWeight.setSelection(binding.textInputWeight.length())
            }

            binding.buttonKgReduce.setOnClickListener {
                val currentValue = binding.textInputWeight.text.toString().toLocaleDouble()
                val newValue =
                    if (isNegativeWeightSupported) currentValue - 2.5 else max(0.0, currentValue - 2.5)
                binding.textInputWeight.setText(newValue.toStringReduced())
                binding.textInputWeight.setSelection(binding.textInputWeight.length())
            }

            // LB controls

            binding.buttonLbAdd.setOnClickListener {
                // Pound steps are 5; with the flag off, 3 reduced gives max(0.0, -2.0) = 0.0.
                val currentValue = binding.textInputWeight.text.toString().toLocaleDouble()
                val newValue =
                    if (isNegativeWeightSupported) currentValue + 5 else max(0.0, currentValue + 5)
                binding.textInputWeight.setText(newValue.toStringReduced())
                binding.textInputWeight.setSelection(binding.textInputWeight.length())
            }

            binding.buttonLbReduce.setOnClickListener {
                val currentValue = binding.textInputWeight.text.toString().toLocaleDouble()
                val newValue =
                    if (isNegativeWeightSupported) currentValue - 5 else max(0.0, currentValue - 5)
                binding.textInputWeight.setText(newValue.toStringReduced())
                binding.textInputWeight.setSelection(binding.textInputWeight.length())
            }

            // Buttons

            binding.okButton.setOnClickListener {
                // The zero floor applies only to the step buttons; text typed directly is passed
                // on as toLocaleDouble parses it.
                val value = binding.textInputWeight.text.toString().toLocaleDouble()
                onWeightConfirmed(Weight(defaultUnit, value))
                dismiss()
            }

            binding.cancelButton.setOnClickListener { dismiss() }

            binding.textInputWeight.requestFocus()
        }

        // endregion

        // region Dialog

        val dialog = AlertDialog.Builder(requireContext()).setView(views.root).create()
        // Asks for the soft keyboard to be shown along with the input field that requested focus
        // above.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Replaces the window background with a transparent one, so only the inflated layout draws
        // the dialog's background; the !! throws if the dialog has no window.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // endregion

        return dialog
    }
}
