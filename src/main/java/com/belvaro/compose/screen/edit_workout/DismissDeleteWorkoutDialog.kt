/*
 * Dismissal callback that hides the delete-workout dialog without telling the view model anything.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState

internal class DismissDeleteWorkoutDialog(
    val isDeleteWorkoutDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDeleteWorkoutDialogVisible.setDeleteWorkoutDialogVisible(false)
    }
}
