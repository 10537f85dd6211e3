/*
 * Only sets the shared dialog-visibility state to false, making no view-model call.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.runtime.MutableState

private class DeleteSelectedDismissAction(
    private val isDeleteSelectedDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDeleteSelectedDialogVisible.value = false
    }
}
