/*
 * Launches the plates editor for a result through the activity's registered launcher, passing the
 * view model's current weight unit.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.navigation.GoToAction

private class EditPlatesAction(
    private val activity: EditExerciseActivity2
) : () -> Unit {
    override fun invoke() {
        activity.platesActivityResult.launch(
            GoToAction.editPlatesActivityIntent(activity.viewModel.getWeightUnit())
        )
    }
}
