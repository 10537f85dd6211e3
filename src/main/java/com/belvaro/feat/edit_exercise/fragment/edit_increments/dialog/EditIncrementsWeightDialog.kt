/*
 * Opens a weight dialog on the shared SLWeightDialog base, passing the starting weight and the
 * increment-specific title and kg/lb description strings as arguments. When the base class
 * confirms a weight, it is handed to the listener; with no listener set, the confirmed weight is
 * dropped.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

class EditIncrementsWeightDialog : SLWeightDialog() {

    var onIncrementWeightSelectedListener: OnIncrementWeightSelectedListener? = null

    override fun onWeightConfirmed(weight: Weight) {
        onIncrementWeightSelectedListener?.onIncrementWeightSelected(weight)
    }

    interface OnIncrementWeightSelectedListener {
        fun onIncrementWeightSelected(weight: Weight)
    }

    companion object {

        fun newInstance(weight: Weight): EditIncrementsWeightDialog =
            EditIncrementsWeightDialog().apply {
                // The argument bundle comes from the base class's builder, so the dialog can be
                // recreated from these arguments alone.
                arguments = createArgumentsBundle(
                    weight,
                    R.string.dialogEditIncrementsWeight_title,
                    R.string.dialogEditIncrementsWeight_descriptionKg,
                    R.string.dialogEditIncrementsWeight_descriptionLb,
                )
            }
    }
}
