/*
 * Binds three mutable states, a focus manager and two view models to invokeLambda61 behind a
 * no-argument function type.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda61`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val focusManager: FocusManager,
    @JvmField val viewModel: EditExerciseViewModel2,
    @JvmField val incrementsViewModel: IncrementsViewModel
) : () -> Any? {

    override fun invoke(): Any? {
        // Each call reuses the objects stored at construction, so any change written into the
        // states between calls is visible to invokeLambda61.
        return invokeLambda61(firstState, secondState, thirdState, focusManager, viewModel, incrementsViewModel)
    }
}
