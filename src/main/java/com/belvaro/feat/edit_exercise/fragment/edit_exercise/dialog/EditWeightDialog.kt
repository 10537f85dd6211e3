/*
 * Specializes the shared weight dialog with this screen's title and its kilogram and pound
 * descriptions, and passes the confirmed weight to onWeightSelectedListener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

class EditWeightDialog : SLWeightDialog() {

  companion object {

    /**
     * The starting weight and three string resources go into an arguments bundle built by the base
     * class.
     */
    fun newInstance(weight: Weight): EditWeightDialog {
      return EditWeightDialog().apply {
        arguments = createArgumentsBundle(
            weight,
            R.string.dialogEditWeight_title,
            R.string.dialogEditWeight_descriptionKg,
            R.string.dialogEditWeight_descriptionLb
        )
      }
    }
  }

  interface OnWeightSelectedListener {
    fun onWeightSelected(weight: Weight)
  }

  // LISTENERS

  var onWeightSelectedListener: OnWeightSelectedListener? = null

  // DIALOG

  override fun onWeightConfirmed(weight: Weight) {
    // Does nothing when no listener is set.
    onWeightSelectedListener?.onWeightSelected(weight)
  }
}
