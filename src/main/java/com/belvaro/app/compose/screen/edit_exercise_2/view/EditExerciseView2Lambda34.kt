/*
 * Captures a view model and a one-argument callback. Each no-argument call passes both to
 * `editExerciseView2$lambda$34` and returns its result as is.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda34(val exerciseModel: EditExerciseViewModel2, val onValueChange: (Any?) -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$34`(exerciseModel, onValueChange)
    }
}
