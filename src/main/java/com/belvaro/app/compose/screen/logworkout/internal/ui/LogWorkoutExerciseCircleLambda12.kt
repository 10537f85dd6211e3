/*
 * Takes an Int index per call and forwards it, with a captured callback and Boolean state, to
 * handleCircleIndex.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

class LogWorkoutExerciseCircleLambda12(
    private val onSelected: () -> Unit,
    private val state: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) = handleCircleIndex(onSelected, state, index)
}
