/*
 * Callback object that finishes the given edit-exercise activity when invoked.
 */
package com.belvaro.compose.screen.edit_exercise_2

internal class OnCreateFinishAction(private val activity: EditExerciseActivity2) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }

}
