/*
 * Callback that makes the delete-workout confirmation dialog visible through its shared state.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class ShowDeleteWorkoutDialog(
    val isDeleteWorkoutDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDeleteWorkoutDialogVisible.setDeleteWorkoutDialogVisible(true)
    }
}
