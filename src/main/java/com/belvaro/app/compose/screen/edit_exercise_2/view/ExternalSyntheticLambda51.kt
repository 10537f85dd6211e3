/*
 * Captures three mutable states, a focus manager and two view models, and passes them to
 * invokeLambda51 in that order on each no-argument call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda51`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val focusManager: FocusManager,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // Whatever invokeLambda51 returns is handed back unchanged as Any?. The fields are fixed
        // at construction, so each call sees the same objects.
        return invokeLambda51(firstState, secondState, thirdState, focusManager, viewModel, incrementsViewModel)
    }
}
