/*
 * Callback that sets the date picker's visibility state to shown.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class ShowDatePicker(
    val isDatePickerVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDatePickerVisible.setDatePickerVisible(true)
    }
}
