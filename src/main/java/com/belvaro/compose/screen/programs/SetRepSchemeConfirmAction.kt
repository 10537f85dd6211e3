/*
 * Replaces only the first value of the stored pair with the chosen number, keeping the second.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class SetRepSchemeConfirmAction(
    private val activity: ProgramsActivity,
    private val setRepScheme: Pair<Int, Int>,
    private val isChangeTimedExerciseSetsDialogVisible: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // For example, with setRepScheme (5, 3) and input 4 the view model receives (4, 3).
        val newSetRepScheme = it to setRepScheme.second
        activity.viewModel.onExerciseSetRepSchemeChangeConfirmed(newSetRepScheme)
        isChangeTimedExerciseSetsDialogVisible.value = false
    }
}
