/*
 * Closes the reset program dialog by setting its shared visibility state to false when invoked as
 * a plain callback.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class HideResetProgramDialogAction(
    private val isResetProgramDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        OnCreateViewDialogs.setResetProgramDialogVisible(isResetProgramDialogVisible, false)
    }
}
