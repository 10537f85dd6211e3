/*
 * Weight-picker dialog for added weight. It reuses SLWeightDialog and passes each confirmed weight
 * to an optional listener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

class EditAddedWeightDialog : SLWeightDialog() {
  interface OnAddedWeightSelectedListener {
    fun onAddedWeightSelected(addedWeight: Weight?)
  }

  /**
   * While this is null, confirmed weights are dropped silently, so set it after newInstance and
   * before the user confirms.
   */
  var onAddedWeightSelectedListener: OnAddedWeightSelectedListener? = null

  override fun onWeightConfirmed(weight: Weight) {
    onAddedWeightSelectedListener?.onAddedWeightSelected(weight)
  }

  companion object {
    fun newInstance(weight: Weight): EditAddedWeightDialog {
      return EditAddedWeightDialog().apply {
        // Unlike the bar and machine dialogs, this one passes showMinusSign = true to the shared
        // arguments builder.
        arguments = createArgumentsBundle(
          initialWeight = weight,
          titleTextRes = R.string.dialogEditAddedWeight_title,
          descriptionKgRes = R.string.dialogEditAddedWeight_descriptionKg,
          descriptionLbRes = R.string.dialogEditAddedWeight_descriptionLb,
          showMinusSign = true
        )
      }
    }
  }
}
