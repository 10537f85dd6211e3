/*
 * Shows a weight-entry dialog in kilograms or pounds and passes the confirmed value to a subclass.
 * The bundle built by createArgumentsBundle is read back from the fragment's arguments in
 * onCreateDialog. That method picks the description and the step buttons that match the default
 * weight's unit, then fills the input field. The step buttons parse the text, add or subtract a
 * fixed step, and write the result back. OK parses the text once more and hands it, with the unit,
 * to onWeightConfirmed before dismissing.
 */
package com.belvaro.app.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.SlDialogWeightBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import kotlin.math.max

/**
 * The unit stays fixed while the dialog is open, because currentUnit comes only from the default
 * weight.
 */
abstract class SLWeightDialog : DialogFragment() {

    companion object {
        private const val ARG_DEFAULT_WEIGHT = "WeightDialog.DefaultWeight"
        private const val ARG_TITLE = "WeightDialog.Title"
        private const val ARG_DESCRIPTION_KG = "WeightDialog.DescriptionKg"
        private const val ARG_DESCRIPTION_LB = "WeightDialog.DescriptionLb"
        private const val ARG_NEGATIVE_WEIGHT_SUPPORT = "WeightDialog.NegativeWeightSupport"
    }

    private lateinit var views: SlDialogWeightBinding

    /**
     * The three text arguments are string resource ids that onCreateDialog resolves with
     * getString, so each must name a real string resource. With negativeWeightSupport left false,
     * the step buttons stop at zero.
     */
    fun createArgumentsBundle(
        defaultWeight: Weight,
        @StringRes title: Int,
        @StringRes descriptionKg: Int,
        @StringRes descriptionLb: Int,
        negativeWeightSupport: Boolean = false
    ): Bundle {
        return Bundle().apply {
            putParcelable(ARG_DEFAULT_WEIGHT, defaultWeight)
            putInt(ARG_TITLE, title)
            putInt(ARG_DESCRIPTION_KG, descriptionKg)
            putInt(ARG_DESCRIPTION_LB, descriptionLb)
            putBoolean(ARG_NEGATIVE_WEIGHT_SUPPORT, negativeWeightSupport)
        }
    }

    /**
     * Runs from the OK button before dismiss, with the default weight's unit and the value parsed
     * from the field.
     */
    abstract fun onWeightConfirmed(weight: Weight)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These fallbacks apply only when no arguments bundle is set: 20 kg, empty texts and
        // clamping at zero.
        var defaultWeight = Weight(Weight.Unit.KILOGRAMS, 20.0)
        var titleText = ""
        var descriptionKgText = ""
        var descriptionLbText = ""
        var negativeWeightSupport = false
        var currentUnit = Weight.Unit.KILOGRAMS

        arguments?.let { bundle ->
            defaultWeight = bundle.getParcelable(ARG_DEFAULT_WEIGHT)!!
            titleText = getString(bundle.getInt(ARG_TITLE))
            descriptionKgText = getString(bundle.getInt(ARG_DESCRIPTION_KG))
            descriptionLbText = getString(bundle.getInt(ARG_DESCRIPTION_LB))
            negativeWeightSupport = bundle.getBoolean(ARG_NEGATIVE_WEIGHT_SUPPORT, false)
            currentUnit = defaultWeight.unit
        }

        views = SlDialogWeightBinding.inflate(layoutInflater)
        // The click listeners keep the binding created for this dialog
        val binding = views
        views.titleTextView.text = titleText

        when (currentUnit) {
            Weight.Unit.KILOGRAMS -> {
                views.descriptionTextView.text = descriptionKgText
                views.layoutKgControls.visibility = View.VISIBLE
                views.layoutLbControls.visibility = View.GONE
            }
            Weight.Unit.POUNDS -> {
                views.descriptionTextView.text = descriptionLbText
                views.layoutKgControls.visibility = View.GONE
                views.layoutLbControls.visibility = View.VISIBLE
            }
        }

        // The field is filled only if the inflated layout left it blank; the cursor is then moved
        // after the text.
        if (views.textInputWeight.text.isNullOrBlank()) {
            views.textInputWeight.setText(defaultWeight.value.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }

        views.buttonKgAdd.setOnClickListener {
            val weightKg = binding.textInputWeight.text.toString().toLocaleDouble()
            // The kilogram step is 2.5. For example, 17.5 becomes 20.0.
            val newWeightKg = if (negativeWeightSupport) weightKg + 2.5 else max(0.0, weightKg + 2.5)
            binding.textInputWeight.setText(newWeightKg.toStringReduced())
            binding.textInputWeight.setSelection(binding.textInputWeight.length())
        }

        views.buttonKgReduce.setOnClickListener {
            val weightKg = binding.textInputWeight.text.toString().toLocaleDouble()
            // Without negative support the result is clamped. For example, 1.0 becomes max(0.0,
            // -1.5) = 0.0, while with support it becomes -1.5.
            val newWeightKg = if (negativeWeightSupport) weightKg - 2.5 else max(0.0, weightKg - 2.5)
            binding.textInputWeight.setText(newWeightKg.toStringReduced())
            binding.textInputWeight.setSelection(binding.textInputWeight.length())
        }

        views.buttonLbAdd.setOnClickListener {
            val weightLb = binding.textInputWeight.text.toString().toLocaleDouble()
            // The pound step is 5.0, twice the kilogram step. For example, 12.0 becomes 17.0, and
            // reduce turns 3.0 into 0.0 unless negative values are allowed.
            val newWeightLb = if (negativeWeightSupport) weightLb + 5.0 else max(0.0, weightLb + 5.0)
            binding.textInputWeight.setText(newWeightLb.toStringReduced())
            binding.textInputWeight.setSelection(binding.textInputWeight.length())
        }

        views.buttonLbReduce.setOnClickListener {
            val weightLb = binding.textInputWeight.text.toString().toLocaleDouble()
            val newWeightLb = if (negativeWeightSupport) weightLb - 5.0 else max(0.0, weightLb - 5.0)
            binding.textInputWeight.setText(newWeightLb.toStringReduced())
            binding.textInputWeight.setSelection(binding.textInputWeight.length())
        }

        views.okButton.setOnClickListener {
            // The text is parsed again here, so edits typed after the last step are included, and
            // no zero clamp is applied to this value.
            val finalWeightValue = binding.textInputWeight.text.toString().toLocaleDouble()
            onWeightConfirmed(Weight(currentUnit, finalWeightValue))
            dismiss()
        }

        views.cancelButton.setOnClickListener {
            dismiss()
        }

        views.textInputWeight.requestFocus()

        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.setView(views.root).create()

        // Focus was requested on the input above, so the keyboard is asked to show when the dialog
        // appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The window's default background is cleared so that only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }
}
