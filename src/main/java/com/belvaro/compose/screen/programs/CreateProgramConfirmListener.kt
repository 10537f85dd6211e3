/*
 * Passes the confirmed program name to the fragment's view model, then sets the given MutableState
 * to false so the create dialog is hidden.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class CreateProgramConfirmListener(
    private val fragment: ProgramsFragment,
    private val state: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(programName: String) {
        fragment.viewModel.onCreateProgramConfirmed(programName)

        // dismiss the dialog
        state.value = false
    }
}
