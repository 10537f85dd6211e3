/*
 * Handles a selected exercise by checking power-pack status in the view model. Power-pack users
 * open the sets and reps editor for a result; other users are sent elsewhere.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

private class SetsRepsSelectedAction(
    private val activity: EditExerciseActivity2
) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        if (activity.viewModel.isPowerPackUser()) {
            activity.setsRepsActivityResult.launch(
                GoToAction.setsRepsActivity2Intent(exercise)
            )
        } else {
            // Started without a result launcher, so nothing comes back to this activity from the
            // go-pro screen.
            activity.startActivity(GoToAction.goProActivityIntent())
        }
    }
}
