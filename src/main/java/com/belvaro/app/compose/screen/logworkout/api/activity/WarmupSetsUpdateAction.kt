/*
 * Regenerates warmup sets from the exercise's current warmup steps and a weight read from the
 * workout status for that exercise.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout

class WarmupSetsUpdateAction(
    private val activity: LogWorkoutActivity,
    private val workout: Workout
) : (Exercise) -> Any {
    override fun invoke(exercise: Exercise): Any {
        activity.viewModel.onWarmupSetsGenerated(
            exercise = exercise,
            steps = exercise.warmupSteps,
            weight = workout.status[exercise]?.needsUpdate?.weight
        )
        return Unit
    }
}
