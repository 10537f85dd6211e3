/*
 * Holds one nullable-Int MutableState and passes that same holder to horizontalScrollerDismiss
 * when called.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleHorizontalScrollerLambda3(private val state: MutableState<Int?>) : Function0<Unit> {
    override fun invoke() = horizontalScrollerDismiss(state)
}
