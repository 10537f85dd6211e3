/*
 * Wraps an EditExerciseActivity2 as a no-argument function that calls its runAction.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

class ActivityAction(private val activity: EditExerciseActivity2) : () -> Unit {

    override fun invoke() {
        activity.runAction()
    }

}
