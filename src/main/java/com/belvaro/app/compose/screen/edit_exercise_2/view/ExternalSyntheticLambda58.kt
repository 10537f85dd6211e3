/*
 * Forwards each incoming value, together with three captured states and the view model, to
 * invokeLambda58 as a one-argument callback.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda58`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null argument, or one of another type, makes the cast throw before invokeLambda58
        // runs.
        return invokeLambda58(firstState, viewModel, secondState, thirdState, value as TextFieldValue)
    }
}
