/*
 * Machine-weight version of SLWeightDialog. newInstance supplies the starting weight and the
 * machine-specific title and descriptions, and confirmed weights go to an optional listener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.dialog

import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.library.resources.api.ui.dialog.SLWeightDialog

class EditMachineWeightDialog : SLWeightDialog() {
  interface OnMachineWeightSelectedListener {
    fun onMachineWeightSelected(weight: Weight?)
  }

  /**
   * While this is null, confirmations are ignored. It is a plain property, so a recreated dialog
   * starts with null and the host must set it again.
   */
  var onMachineWeightSelectedListener: OnMachineWeightSelectedListener? = null

  override fun onWeightConfirmed(weight: Weight) {
    onMachineWeightSelectedListener?.onMachineWeightSelected(weight)
  }

  companion object {
    fun newInstance(weight: Weight): EditMachineWeightDialog {
      return EditMachineWeightDialog().apply {
        arguments = createArgumentsBundle(
          initialWeight = weight,
          titleTextRes = R.string.dialogEditMachineWeight_title,
          descriptionKgRes = R.string.dialogEditMachineWeight_descriptionKg,
          descriptionLbRes = R.string.dialogEditMachineWeight_descriptionLb
        )
      }
    }
  }
}
