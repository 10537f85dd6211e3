/*
 * Holds a single MutableState and forwards it to `editExerciseView2$lambda$35` on every call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda35(val state: MutableState<*>) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$35`(state)
    }
}
