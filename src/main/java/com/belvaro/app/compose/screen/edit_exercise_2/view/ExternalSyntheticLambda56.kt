/*
 * Stores a focus manager, the two view models and three mutable states so that a no-argument call
 * can forward them to invokeLambda56.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda56`(
    @JvmField val focusManager: FocusManager,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // @JvmField exposes each captured value as a plain public field. The states are passed by
        // position, so their order must match invokeLambda56.
        return invokeLambda56(focusManager, viewModel, firstState, secondState, thirdState, incrementsViewModel)
    }
}
