/*
 * Function object that closes the host activity when invoked.
 */
package com.belvaro.compose.screen.edit_exercise_2

private class FinishAction(
    private val activity: EditExerciseActivity2
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
