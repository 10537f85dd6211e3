/*
 * Forwards a committed bar weight unchanged to the view model's bar weight handler, kept separate
 * from the exercise weight handler.
 */
package com.belvaro.compose.screen.edit_exercise.view

import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

internal class BarWeightEntryValueChanged(
    private val viewModel: EditExerciseViewModel,
) : (Double) -> Unit {
    override fun invoke(weight: Double) {
        viewModel.onExerciseBarWeightChanged(weight)
    }
}
