/*
 * Bar-weight version of SLWeightDialog. newInstance puts the starting weight and the bar-specific
 * text resources into the arguments, and each confirmed weight goes to an optional listener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

class EditBarWeightDialog : SLWeightDialog() {
  interface OnBarWeightSelectedListener {
    fun onBarWeightSelected(weight: Weight?)
  }

  var onBarWeightSelectedListener: OnBarWeightSelectedListener? = null

  /**
   * The listener accepts null, but this override always passes the non-null confirmed weight.
   */
  override fun onWeightConfirmed(weight: Weight) {
    onBarWeightSelectedListener?.onBarWeightSelected(weight)
  }

  companion object {
    fun newInstance(weight: Weight): EditBarWeightDialog {
      return EditBarWeightDialog().apply {
        arguments = createArgumentsBundle(
          initialWeight = weight,
          titleTextRes = R.string.dialogEditBarWeight_title,
          descriptionKgRes = R.string.dialogEditBarWeight_descriptionKg,
          descriptionLbRes = R.string.dialogEditBarWeight_descriptionLb
        )
      }
    }
  }
}
