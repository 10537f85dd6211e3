/*
 * Weight-entry dialog for adding a plate. newInstance packs the starting weight and the add-plate
 * title and kg/lb description strings into the arguments, and a confirmed weight is forwarded to
 * onPlateAddedListener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

internal class AddPlateDialog : SLWeightDialog() {


    var onPlateAddedListener: OnPlateAddedListener? = null


    companion object {
        fun newInstance(defaultAddPlateWeight: Weight): AddPlateDialog {
            val fragment = AddPlateDialog()
            fragment.arguments = fragment.createArgumentsBundle(defaultAddPlateWeight,
                    R.string.dialogAddPlate_title,
                    R.string.dialogAddPlate_descriptionKg,
                    R.string.dialogAddPlate_descriptionLb)

            return fragment
        }
    }


    internal interface OnPlateAddedListener {
        fun onPlateAdded(plateWeight: Weight)
    }


    override fun onWeightConfirmed(weight: Weight) {
        // With no listener set, the confirmed weight is dropped.
        onPlateAddedListener?.onPlateAdded(weight)
    }
}
