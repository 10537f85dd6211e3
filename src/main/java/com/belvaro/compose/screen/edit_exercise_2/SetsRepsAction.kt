/*
 * Launches the sets-and-reps screen for the given exercise through the activity's result launcher,
 * which receives the outcome.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

class SetsRepsAction(private val activity: EditExerciseActivity2) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        activity.setsRepsActivityResult
            .launch(GoToAction.setsRepsActivity2Intent(exercise))
    }
}
