/*
 * Launches the plates editor through the activity's result launcher, passing the weight unit
 * currently held by its view model.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.navigation.GoToAction

class PlatesAction(private val activity: EditExerciseActivity2) : () -> Unit {
    override fun invoke() {
        activity.platesActivityResult
            .launch(GoToAction.editPlatesActivityIntent(activity.viewModel.weightUnit))
    }
}
