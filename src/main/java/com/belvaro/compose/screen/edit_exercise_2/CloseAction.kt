/*
 * Function object that closes the edit-exercise screen by finishing its activity.
 */
package com.belvaro.compose.screen.edit_exercise_2

class CloseAction(private val activity: EditExerciseActivity2) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
