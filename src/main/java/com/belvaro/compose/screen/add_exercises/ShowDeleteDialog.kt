/*
 * Callback object that opens the delete-selected dialog by setting its shared visibility state to
 * true.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.runtime.MutableState

private class ShowDeleteDialog(
    private val isDeleteSelectedDialogVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        isDeleteSelectedDialogVisible.value = true
    }
}
