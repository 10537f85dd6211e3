/*
 * Holds a focus manager, two view models and three mutable states, and forwards all six to
 * invokeLambda50 when invoked without arguments.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda50`(
    @JvmField val focusManager: FocusManager,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // The three states share one type, so reordering them here still compiles but feeds each
        // to the wrong parameter.
        return invokeLambda50(focusManager, viewModel, firstState, secondState, thirdState, incrementsViewModel)
    }
}
