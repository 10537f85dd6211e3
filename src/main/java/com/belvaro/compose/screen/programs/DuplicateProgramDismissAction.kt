/*
 * Closes the duplicate dialog by setting its flag to false; the view model is not called.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class DuplicateProgramDismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
