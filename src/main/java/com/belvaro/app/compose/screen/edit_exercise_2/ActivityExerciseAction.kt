/*
 * Adapts an EditExerciseActivity2 into an (Exercise) -> Unit function that hands each exercise to
 * its action method.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ActivityExerciseAction(private val activity: EditExerciseActivity2) :
    (Exercise) -> Unit {

    override fun invoke(exercise: Exercise) {
        activity.action(exercise)
    }

}
