/*
 * Bundles the edit-exercise view model, four mutable states, a focus manager and the increments
 * view model, and on each no-argument call forwards all seven to invokeLambda53.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda53`(
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val focusManager: FocusManager,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // The four same-typed states are passed by position, so their order here must track the
        // parameter order of invokeLambda53.
        return invokeLambda53(viewModel, firstState, secondState, thirdState, fourthState, focusManager, incrementsViewModel)
    }
}
