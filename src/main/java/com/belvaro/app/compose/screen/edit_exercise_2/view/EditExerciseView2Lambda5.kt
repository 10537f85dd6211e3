/*
 * Captures nothing; each call simply returns the result of `editExerciseView2$lambda$5`().
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

class EditExerciseView2Lambda5 : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$5`()
    }
}
