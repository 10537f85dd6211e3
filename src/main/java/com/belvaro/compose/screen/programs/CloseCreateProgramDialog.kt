/*
 * Callable that hides the create-program dialog by setting its shared visibility flag to false.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class CloseCreateProgramDialog(
    private val isCreateProgramDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCreateProgramDialogVisible.value = false
    }
}
