/*
 * Passes a committed set count to the view model after truncating it toward zero, so 3.9 becomes
 * 3.
 */
package com.belvaro.compose.screen.edit_exercise.view

import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

internal class SetsEntryValueChanged(
    private val viewModel: EditExerciseViewModel,
) : (Double) -> Unit {
    override fun invoke(sets: Double) {
        viewModel.onExerciseSetsChanged(sets.toInt())
    }
}
