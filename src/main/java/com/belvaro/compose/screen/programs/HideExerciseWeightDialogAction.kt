/*
 * Closes the exercise weight dialog by setting its visibility flag to false, touching nothing
 * else.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class HideExerciseWeightDialogAction(private val isChangeExerciseWeightDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isChangeExerciseWeightDialogVisible.value = false
    }
}
