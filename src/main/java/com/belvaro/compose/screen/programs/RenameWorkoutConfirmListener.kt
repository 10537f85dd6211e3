/*
 * Forwards the confirmed workout name to the fragment's view model, then sets the given flag to
 * false to close the rename dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class RenameWorkoutConfirmListener(
    private val fragment: ProgramsFragment,
    private val state: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.viewModel.onRenameWorkoutConfirmed(name)
        state.value = false
    }
}
