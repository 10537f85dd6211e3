/*
 * Passes its captured Boolean MutableState to toggleCircleState on each no-argument call.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleLambda11(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() = toggleCircleState(state)
}
