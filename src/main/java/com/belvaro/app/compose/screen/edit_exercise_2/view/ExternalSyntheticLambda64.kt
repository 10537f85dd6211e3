/*
 * Bundles the increments view model with three mutable states for a no-argument call to
 * invokeLambda64.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class `EditExerciseView2Kt$$ExternalSyntheticLambda64`(
    @JvmField val incrementsViewModel: IncrementsViewModel,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>
) : () -> Any? {

    override fun invoke(): Any? {
        // Whatever invokeLambda64 returns is passed back unchanged as Any?.
        return invokeLambda64(incrementsViewModel, firstState, secondState, thirdState)
    }
}
