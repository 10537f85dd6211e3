/*
 * Closes the timed sets dialog by setting its visibility flag to false, changing nothing else.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class HideTimedSetsDialogAction(private val isChangeTimedExerciseSetsDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isChangeTimedExerciseSetsDialogVisible.value = false
    }
}
