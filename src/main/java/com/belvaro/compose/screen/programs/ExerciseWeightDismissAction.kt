/*
 * Closes the weight dialog by setting its flag to false; no weight is sent to the view model.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class ExerciseWeightDismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
