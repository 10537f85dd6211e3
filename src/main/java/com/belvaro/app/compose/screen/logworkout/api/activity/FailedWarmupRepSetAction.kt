/*
 * Reports a failed rep set during the warmup flow: the view model gets the tapped set index,
 * isFailedSet true, and warmupStep equal to the exercise's warmup step count.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class FailedWarmupRepSetAction(
    private val activity: LogWorkoutActivity
) : (Exercise, Int) -> Any {
    override fun invoke(
        exercise: Exercise,
        setIndex: Int
    ): Any {
        activity.viewModel.onRepSet(
            exercise = exercise,
            setIndex = setIndex,
            isFailedSet = true,
            warmupStep = exercise.warmupSteps.size
        )
        return Unit
    }
}
