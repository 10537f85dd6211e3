/*
 * Holds three mutable states and the increments view model, and passes them to invokeLambda63 on
 * each no-argument call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda63`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val incrementsViewModel: IncrementsViewModel,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>
) : () -> Any? {

    override fun invoke(): Any? {
        // The view model sits second in this argument list, between the first state and the other
        // two.
        return invokeLambda63(firstState, incrementsViewModel, secondState, thirdState)
    }
}
