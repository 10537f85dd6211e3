/*
 * Passes a committed duration to the view model after truncating it toward zero to an Int, so 90.7
 * becomes 90.
 */
package com.belvaro.compose.screen.edit_exercise.view

import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

internal class DurationEntryValueChanged(
    private val viewModel: EditExerciseViewModel,
) : (Double) -> Unit {
    override fun invoke(duration: Double) {
        viewModel.onExerciseDurationChanged(duration.toInt())
    }
}
