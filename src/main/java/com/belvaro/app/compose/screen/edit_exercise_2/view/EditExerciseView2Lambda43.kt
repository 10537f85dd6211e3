/*
 * Casts its argument to TextFieldValue, then forwards it with a MutableState, the exercise view
 * model and a second MutableState, in that order, to `editExerciseView2$lambda$43`. Here the view
 * model sits between the two states.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda43(val state: MutableState<*>, val exerciseModel: EditExerciseViewModel2, val secondState: MutableState<*>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as TextFieldValue
        return `editExerciseView2$lambda$43`(state, exerciseModel, secondState, value)
    }
}
