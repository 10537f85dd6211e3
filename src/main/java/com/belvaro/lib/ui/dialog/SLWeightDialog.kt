/*
 * Shows a weight-entry dialog with a text field and unit-specific step buttons, then passes the
 * confirmed weight to the subclass through onWeightConfirmed. Callers build its arguments with
 * createArgumentsBundle, which stores the default weight, string resource ids for the title and
 * the two per-unit descriptions, and whether negative weights are allowed. onCreateDialog reads
 * these back, and the default weight's unit chooses which description and which control row are
 * shown. That same unit is attached to the returned weight. The dialog dismisses itself after
 * either confirm or cancel.
 */
package com.belvaro.lib.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.KILOGRAMS
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.POUNDS
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.ui.databinding.SlDialogWeightBinding
import kotlin.math.max

abstract class SLWeightDialog : DialogFragment() {

    /**
     * Keys shared by createArgumentsBundle and onCreateDialog; each value must be written and read
     * under the same constant.
     */
    companion object {
        private const val ARG_DEFAULT_WEIGHT = "WeightDialog.DefaultWeight"
        private const val ARG_TITLE = "WeightDialog.Title"
        private const val ARG_DESCRIPTION_KG = "WeightDialog.DescriptionKg"
        private const val ARG_DESCRIPTION_LB = "WeightDialog.DescriptionLb"
        private const val ARG_NEGATIVE_WEIGHT_SUPPORT = "WeightDialog.NegativeWeightSupport"
    }

    /**
     * The title and the descriptions are string resource ids, resolved with getString only when
     * the dialog is built.
     */
    fun createArgumentsBundle(
        defaultWeight: Weight,
        title: Int,
        descriptionKg: Int,
        descriptionLb: Int,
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
     * Receives the value parsed from the text field, in the default weight's unit, just before the
     * dialog dismisses.
     */
    abstract fun onWeightConfirmed(weight: Weight)

    /**
     * Assigned in onCreateDialog, and every click listener reads it, so it cannot be used before
     * that call.
     */
    private lateinit var views: SlDialogWeightBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val defaultWeight: Weight
        val title: String
        val descriptionKgRes: String
        val descriptionLbRes: String
        val supportNegativeWeights: Boolean
        var unit = KILOGRAMS
        val args = arguments
        // Without arguments the dialog falls back to 20 kg, empty texts and non-negative stepping.
        if (args != null) {
            // When arguments exist, the default weight is required; the non-null assertion throws
            // if it is missing.
            defaultWeight = args.getParcelable(ARG_DEFAULT_WEIGHT)!!
            title = getString(args.getInt(ARG_TITLE))
            descriptionKgRes = getString(args.getInt(ARG_DESCRIPTION_KG))
            descriptionLbRes = getString(args.getInt(ARG_DESCRIPTION_LB))
            supportNegativeWeights = args.getBoolean(ARG_NEGATIVE_WEIGHT_SUPPORT, false)
            unit = defaultWeight.unit

        } else {
            defaultWeight = Weight(KILOGRAMS, 20.0)
            title = ""
            descriptionKgRes = ""
            descriptionLbRes = ""
            supportNegativeWeights = false
        }


        views = SlDialogWeightBinding.inflate(
            layoutInflater
        )

        views.titleTextView.text = title
        // Only the row for the chosen unit is visible, so 2.5 kg or 5 lb steps always match the
        // unit of the returned weight.
        when (unit) {
            KILOGRAMS -> {
                views.descriptionTextView.text = descriptionKgRes
                views.layoutKgControls.visibility = View.VISIBLE
                views.layoutLbControls.visibility = View.GONE

            }
            POUNDS -> {
                views.descriptionTextView.text = descriptionLbRes
                views.layoutKgControls.visibility = View.GONE
                views.layoutLbControls.visibility = View.VISIBLE

            }
        }

        // The binding has just been inflated, so the field normally starts blank and receives the
        // default value formatted by toStringReduced, with the cursor moved to the end.
        if (views.textInputWeight.text.isNullOrBlank()) {
            views.textInputWeight.setText(defaultWeight.value.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }


        views.buttonKgAdd.setOnClickListener {
            // The field is re-parsed on every click, so values typed by hand are picked up before
            // stepping.
            var currentWeight = views.textInputWeight.text.toString().toLocaleDouble()
            currentWeight =
                if (supportNegativeWeights) currentWeight + 2.5 else max(0.0, currentWeight + 2.5)
            views.textInputWeight.setText(currentWeight.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }
        views.buttonKgReduce.setOnClickListener {
            var currentWeight = views.textInputWeight.text.toString().toLocaleDouble()
            // Unless negatives are allowed, the result is clamped at zero: 1.0 minus 2.5 gives
            // 0.0, not -1.5.
            currentWeight =
                if (supportNegativeWeights) currentWeight - 2.5 else max(0.0, currentWeight - 2.5)
            views.textInputWeight.setText(currentWeight.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }


        views.buttonLbAdd.setOnClickListener {
            var currentWeight = views.textInputWeight.text.toString().toLocaleDouble()
            currentWeight =
                if (supportNegativeWeights) currentWeight + 5 else max(0.0, currentWeight + 5.0)
            views.textInputWeight.setText(currentWeight.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }
        views.buttonLbReduce.setOnClickListener {
            var currentWeight = views.textInputWeight.text.toString().toLocaleDouble()
            currentWeight =
                if (supportNegativeWeights) currentWeight - 5.0 else max(0.0, currentWeight - 5.0)
            views.textInputWeight.setText(currentWeight.toStringReduced())
            views.textInputWeight.setSelection(views.textInputWeight.length())
        }

        views.okButton.setOnClickListener {
            // The text is parsed again on confirm, so whatever the field holds is returned, tagged
            // with the unit taken from the default weight.
            val currentWeight = views.textInputWeight.text.toString().toLocaleDouble()
            onWeightConfirmed(Weight(unit, currentWeight))
            dismiss()
        }

        views.cancelButton.setOnClickListener { dismiss() }

        // Focusing the field, together with SOFT_INPUT_STATE_VISIBLE below, shows the keyboard on
        // the weight field as the dialog appears.
        views.textInputWeight.requestFocus()

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create().apply {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                // A transparent window background leaves the inflated layout to supply all visible
                // background.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
