/*
 * Casts its one argument to TextFieldValue and passes it last to `editExerciseView2$lambda$46`,
 * after a MutableState, the exercise view model and another MutableState. A wrong argument type
 * throws before that call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda46(val state: MutableState<*>, val exerciseModel: EditExerciseViewModel2, val secondState: MutableState<*>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as TextFieldValue
        return `editExerciseView2$lambda$46`(state, exerciseModel, secondState, value)
    }
}
