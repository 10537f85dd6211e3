/*
 * Dismissal callback that sets the date picker's visibility state to hidden.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class DismissDatePicker(
    val isDatePickerVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDatePickerVisible.setDatePickerVisible(false)
    }
}
