/*
 * Closes the rename workout dialog by setting its visibility flag to false, with no other effect.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class HideRenameWorkoutDialogAction(private val isRenameWorkoutDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isRenameWorkoutDialogVisible.value = false
    }
}
