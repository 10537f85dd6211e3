/*
 * Closes the program rename dialog by setting its flag to false; the view model is not called.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class RenameProgramDismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
