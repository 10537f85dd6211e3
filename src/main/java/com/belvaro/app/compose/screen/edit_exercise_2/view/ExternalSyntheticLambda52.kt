/*
 * Adapts a one-argument callback to invokeLambda52, forwarding three captured states and the view
 * model alongside the incoming text field value.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda52`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // The cast throws if the argument is null or not a TextFieldValue.
        return invokeLambda52(firstState, viewModel, secondState, thirdState, value as TextFieldValue)
    }
}
