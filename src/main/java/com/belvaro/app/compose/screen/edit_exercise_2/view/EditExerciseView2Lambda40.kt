/*
 * Casts its single argument to TextFieldValue and forwards it, after two MutableState holders and
 * the exercise view model, to `editExerciseView2$lambda$40`, returning that function's result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda40(val state: MutableState<*>, val secondState: MutableState<*>, val exerciseModel: EditExerciseViewModel2) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as TextFieldValue
        return `editExerciseView2$lambda$40`(state, secondState, exerciseModel, value)
    }
}
