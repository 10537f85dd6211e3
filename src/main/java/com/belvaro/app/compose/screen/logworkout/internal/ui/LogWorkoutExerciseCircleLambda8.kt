/*
 * Passes its captured nullable CircleItem-list MutableState to clearCircleSelection on each
 * no-argument call.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleLambda8(private val state: MutableState<List<CircleItem>?>) : Function0<Unit> {
    override fun invoke() = clearCircleSelection(state)
}
