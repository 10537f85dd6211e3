/*
 * Each call passes the one stored MutableState to `editExerciseView2$lambda$37` and returns its
 * result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda37(val state: MutableState<*>) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$37`(state)
    }
}
