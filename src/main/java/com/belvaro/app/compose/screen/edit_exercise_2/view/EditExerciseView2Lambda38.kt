/*
 * A one-argument callback that takes a TextFieldValue, the value type Compose text fields report
 * on each edit. It forwards that value after three MutableState holders and the exercise view
 * model to `editExerciseView2$lambda$38`.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class EditExerciseView2Lambda38(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val exerciseModel: EditExerciseViewModel2) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a TextFieldValue, null included, throws here.
        val value = p1 as TextFieldValue
        return `editExerciseView2$lambda$38`(state, secondState, thirdState, exerciseModel, value)
    }
}
