/*
 * Casts its argument to TextFieldValue and forwards it to `editExerciseView2$lambda$48` after two
 * MutableState holders, the exercise view model and a third MutableState, in that order. Any other
 * argument type throws at the cast.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda48(val state: MutableState<*>, val secondState: MutableState<*>, val exerciseModel: EditExerciseViewModel2, val thirdState: MutableState<*>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as TextFieldValue
        return `editExerciseView2$lambda$48`(state, secondState, exerciseModel, thirdState, value)
    }
}
