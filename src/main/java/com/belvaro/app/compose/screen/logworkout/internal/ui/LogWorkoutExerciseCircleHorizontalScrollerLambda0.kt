/*
 * Binds an action callback, an exercise and an index so that a no-argument call runs
 * horizontalScrollerSetAction with them.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class LogWorkoutExerciseCircleHorizontalScrollerLambda0(
    private val onAction: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val exercise: Exercise,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() = horizontalScrollerSetAction(onAction, exercise, index)
}
