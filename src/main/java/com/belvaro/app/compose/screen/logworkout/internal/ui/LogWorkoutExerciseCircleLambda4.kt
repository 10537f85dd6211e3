/*
 * Holds no state and forwards each Int index to formatSetNumber.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

class LogWorkoutExerciseCircleLambda4 : Function1<Int, Unit> {
    override fun invoke(index: Int) = formatSetNumber(index)
}
