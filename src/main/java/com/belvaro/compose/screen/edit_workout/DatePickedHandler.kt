/*
 * Receives the picked date as a Long, hides the date picker, and passes the value to the view
 * model's workout date handler.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class DatePickedHandler(
    val activity: EditWorkoutActivity,
    val isDatePickerVisible: MutableState<Boolean>,
) : (Long) -> Unit {
    override fun invoke(long: Long) {
        isDatePickerVisible.setDatePickerVisible(false)
        activity.viewModel.onWorkoutDateChanged(long)
    }
}
