/*
 * Confirms deletion: tells the view model the workout was deleted, then hides the delete dialog
 * through its visibility state.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class DeleteWorkoutConfirm(
    val activity: EditWorkoutActivity,
    val isDeleteWorkoutDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onWorkoutDeleted()
        isDeleteWorkoutDialogVisible.setDeleteWorkoutDialogVisible(false)
    }
}
