/*
 * Closes the rep scheme dialog by setting the flag to false; the view model is not called.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class RepSchemeDismissAction(state: MutableState<Boolean>) : () -> Unit {
    private val state = state
    override fun invoke() {
        state.value = false
    }
}
