/*
 * Runs the view model's delete-selected confirmation on the given activity, then sets the shared
 * dialog-visibility state to false, in that order.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.runtime.MutableState

private class DeleteSelectedConfirmAction(
    private val activity: AddExercisesActivity,
    private val isDeleteSelectedDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onDeleteSelectedExercisesConfirmed()
        isDeleteSelectedDialogVisible.value = false
    }
}
