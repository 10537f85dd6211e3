/*
 * Forwards the confirmed weight as a Double to the fragment's view model, then sets the given flag
 * to false to close the dialog.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class ExerciseWeightConfirmListener(
    private val fragment: ProgramsFragment,
    private val state: MutableState<Boolean>
) : (Double) -> Unit {
    override fun invoke(weight: Double) {
        fragment.viewModel.onExerciseWeightChangeConfirmed(weight)
        state.value = false
    }
}
