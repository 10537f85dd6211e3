/*
 * Wraps one EditExerciseViewModel2, so a no-argument call forwards it to
 * `editExerciseView2$lambda$32` and returns whatever that yields.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda32(val exerciseModel: EditExerciseViewModel2) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$32`(exerciseModel)
    }
}
