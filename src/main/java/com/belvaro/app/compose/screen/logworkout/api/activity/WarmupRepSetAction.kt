/*
 * Reports a rep set on a warmup step: the view model gets the caller's warmup step and a set index
 * equal to the exercise's working-set count, e.g. 3 working sets give index 3.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class WarmupRepSetAction(
    private val activity: LogWorkoutActivity
) : (Exercise, Int) -> Any {
    override fun invoke(exercise: Exercise, warmupStep: Int): Any {
        activity.viewModel.onRepSet(
            exercise = exercise,
            setIndex = exercise.workingSets.size,
            warmupStep = warmupStep
        )
        return Unit
    }
}
