/*
 * Passes two captured states and the increments view model, followed by the incoming text field
 * value, to invokeLambda65.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda65`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null or non-TextFieldValue argument makes the cast throw.
        return invokeLambda65(firstState, secondState, incrementsViewModel, value as TextFieldValue)
    }
}
