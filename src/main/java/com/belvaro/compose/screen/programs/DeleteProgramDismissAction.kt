/*
 * Hides the delete dialog by setting its flag to false, without calling the view model.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class DeleteProgramDismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
