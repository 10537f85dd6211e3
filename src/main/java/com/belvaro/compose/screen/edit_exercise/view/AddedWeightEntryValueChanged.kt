/*
 * Forwards a committed added weight unchanged to the view model's exercise weight handler, also
 * used by the machine and plain weight entries.
 */
package com.belvaro.compose.screen.edit_exercise.view

import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

internal class AddedWeightEntryValueChanged(
    private val viewModel: EditExerciseViewModel,
) : (Double) -> Unit {
    override fun invoke(weight: Double) {
        viewModel.onExerciseWeightChanged(weight)
    }
}
