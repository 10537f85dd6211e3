/*
 * Adapts a one-argument callback to invokeLambda62, passing two captured states and the increments
 * view model ahead of the incoming value.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda62`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // The argument must be a non-null TextFieldValue, or the cast throws.
        return invokeLambda62(firstState, secondState, incrementsViewModel, value as TextFieldValue)
    }
}
