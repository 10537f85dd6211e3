/*
 * Forwards a confirmed exercise weight to the activity's view model, then closes the weight dialog
 * by clearing its visibility flag.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class ExerciseWeightConfirmAction(
    private val activity: ProgramsActivity,
    private val isChangeExerciseWeightDialogVisible: MutableState<Boolean>,
) : (Double) -> Unit {
    override fun invoke(it: Double) {
        activity.viewModel.onExerciseWeightChangeConfirmed(it)
        isChangeExerciseWeightDialogVisible.value = false
    }
}
