/*
 * Reuses SLWeightDialog's weight entry to pick the weight of a new plate, and forwards the
 * confirmed value to an optional listener.
 */
package com.belvaro.app.ui.plates.dialog

import com.belvaro.app.R
import com.belvaro.app.ui.dialog.SLWeightDialog
import com.belvaro.lib.core.temp.data.model.base.Weight

class AddPlateDialog : SLWeightDialog() {

    interface OnPlateAddedListener {
        fun onPlateAdded(weight: Weight)
    }

    var onPlateAddedListener: OnPlateAddedListener? = null

    override fun onWeightConfirmed(weight: Weight) {
        onPlateAddedListener?.onPlateAdded(weight)
    }

    companion object {
        /**
         * Builds the arguments through the base class helper, passing this dialog's title and its
         * kg and lb description strings.
         */
        fun newInstance(weight: Weight) = AddPlateDialog().apply {
            arguments = createArgumentsBundle(
                weight,
                R.string.dialogAddPlate_title,
                R.string.dialogAddPlate_descriptionKg,
                R.string.dialogAddPlate_descriptionLb
            )
        }
    }
}
