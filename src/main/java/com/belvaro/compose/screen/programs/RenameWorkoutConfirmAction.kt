/*
 * Passes the entered workout name to the view model's rename handler, then closes the rename
 * workout dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class RenameWorkoutConfirmAction(private val activity: ProgramsActivity, private val isRenameWorkoutDialogVisible: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.viewModel.onRenameWorkoutConfirmed(it)
        isRenameWorkoutDialogVisible.value = false
    }
}
