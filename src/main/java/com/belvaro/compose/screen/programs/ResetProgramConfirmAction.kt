/*
 * Confirms a program reset when invoked as a plain callback. It tells the view model first, then
 * hides the reset dialog through the shared visibility state.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class ResetProgramConfirmAction(
    private val fragment: ProgramsFragment,
    private val isResetProgramDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onResetProgramConfirmed()
        OnCreateViewDialogs.setResetProgramDialogVisible(isResetProgramDialogVisible, false)
    }
}
