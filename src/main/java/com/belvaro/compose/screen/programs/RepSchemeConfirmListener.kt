/*
 * Sends an edited rep scheme to the view model, then closes the dialog through its flag.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

class RepSchemeConfirmListener(
    private val fragment: ProgramsFragment,
    private val setRepScheme: Pair<Int, Int>,
    private val state: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(reps: Int) {
        // Only the first element is replaced, so with setRepScheme (3, 8) and reps 5 the view
        // model receives (5, 8).
        fragment.viewModel.onExerciseSetRepSchemeChangeConfirmed(Pair(reps, setRepScheme.second))
        state.value = false
    }
}
