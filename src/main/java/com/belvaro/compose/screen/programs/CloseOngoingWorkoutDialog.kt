/*
 * Callable that hides the ongoing-workout dialog by setting the visibility state it holds to
 * false.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class CloseOngoingWorkoutDialog(
    private val isOngoingWorkoutDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isOngoingWorkoutDialogVisible.value = false
    }
}
