/*
 * Callable that first tells the fragment's view model the program change is confirmed, then hides
 * the ongoing-workout dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class ConfirmChangeProgram(
    private val fragment: ProgramsFragment,
    private val isOngoingWorkoutDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onChangeProgramConfirmed()
        isOngoingWorkoutDialogVisible.value = false
    }
}
