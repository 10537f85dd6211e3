/*
 * Reports a rep set after the last warmup step, with the set index taken from the matching workout
 * exercise's set count and warmupStep equal to the warmup step count.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout

class LastWarmupRepSetAction(
    private val activity: LogWorkoutActivity,
    private val workout: Workout
) : (Exercise) -> Any {
    override fun invoke(exercise: Exercise): Any {
        // The exercise must be found by id in workout.exercises with a non-null sets list, or !!
        // throws; e.g. two logged sets give setIndex 2.
        activity.viewModel.onRepSet(exercise = exercise,
            setIndex = workout.exercises?.firstOrNull { it.id == exercise.id }?.sets!!.size,
            warmupStep = exercise.warmupSteps.size)
        return Unit
    }
}
