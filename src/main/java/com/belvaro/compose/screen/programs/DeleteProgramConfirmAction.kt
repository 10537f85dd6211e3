/*
 * Reports a confirmed delete to the fragment's view model, then sets the given flag to false to
 * hide the dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class DeleteProgramConfirmAction(
    private val fragment: ProgramsFragment,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onDeleteProgramConfirmed()
        state.value = false
    }
}
