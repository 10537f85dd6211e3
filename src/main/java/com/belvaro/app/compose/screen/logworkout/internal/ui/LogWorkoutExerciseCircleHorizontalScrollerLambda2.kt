/*
 * Holds one nullable-Int MutableState and passes that same holder to horizontalScrollerReset when
 * called.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleHorizontalScrollerLambda2(private val state: MutableState<Int?>) : Function0<Unit> {
    override fun invoke() = horizontalScrollerReset(state)
}
