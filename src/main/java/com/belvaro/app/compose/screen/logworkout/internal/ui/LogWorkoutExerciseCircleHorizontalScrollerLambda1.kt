/*
 * Captures an index and two MutableState holders, then forwards all three unchanged to
 * horizontalScrollerToggle on each no-argument call.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleHorizontalScrollerLambda1(
    private val index: Int,
    private val stateA: MutableState<Int?>,
    private val stateB: MutableState<DraggableState>,
) : Function0<Unit> {
    override fun invoke() = horizontalScrollerToggle(index, stateA, stateB)
}
