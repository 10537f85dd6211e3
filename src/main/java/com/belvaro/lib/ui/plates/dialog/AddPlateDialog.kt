/*
 * A weight-entry dialog for adding a plate. newInstance fills the base dialog's argument bundle
 * with the add-plate title and the kg and lb descriptions, and the confirmed weight is forwarded
 * to onPlateAddedListener.
 */
package com.belvaro.lib.ui.plates.dialog

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.ui.R
import com.belvaro.lib.ui.dialog.SLWeightDialog

class AddPlateDialog : SLWeightDialog() {

    interface OnPlateAddedListener {
        fun onPlateAdded(weight: Weight)
    }

    var onPlateAddedListener: OnPlateAddedListener? = null

    companion object {

        fun newInstance(weight: Weight): AddPlateDialog {
            val dialog = AddPlateDialog()
            dialog.arguments = dialog.createArgumentsBundle(
                weight,
                R.string.dialogAddPlate_title,
                R.string.dialogAddPlate_descriptionKg,
                R.string.dialogAddPlate_descriptionLb
            )
            return dialog
        }

    }

    override fun onWeightConfirmed(weight: Weight) {
        // Nothing happens when no listener is set.
        onPlateAddedListener?.onPlateAdded(weight)
    }

}
