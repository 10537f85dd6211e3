/*
 * Captures the exercise view model and a one-argument callback, passing both to
 * `editExerciseView2$lambda$42` whenever it is called with no arguments.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda42(val exerciseModel: EditExerciseViewModel2, val onValueChange: (Any?) -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$42`(exerciseModel, onValueChange)
    }
}
