/*
 * Keeps the edit-exercise view model, four mutable states, a focus manager and the increments view
 * model, and hands all seven to invokeLambda59 whenever it is invoked with no arguments.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda59`(
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val focusManager: FocusManager,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // The result of invokeLambda59 passes through unchanged, and the four states must stay in
        // the order its parameters expect.
        return invokeLambda59(viewModel, firstState, secondState, thirdState, fourthState, focusManager, incrementsViewModel)
    }
}
