/*
 * Forwards the name chosen for the duplicate to the fragment's view model, then sets the given
 * flag to false to close the dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class DuplicateProgramConfirmListener(
    private val fragment: ProgramsFragment,
    private val state: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.viewModel.onDuplicateProgramConfirmed(name)
        state.value = false
    }
}
