package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout

class WorkoutWarmupRepSetAction(
    private val activity: LogWorkoutActivity,
    private val workout: Workout
) : (Exercise, Int) -> Any {
    override fun invoke(exercise: Exercise, warmupStep: Int): Any {
        // setIndex is the size of this exercise's set list in workout.exercises, and !! throws
        // when the exercise has no entry.
        activity.viewModel.onRepSet(
            exercise = exercise,
            setIndex = workout.exercises?.firstOrNull { it.id == exercise.id }?.sets!!.size,
            warmupStep = warmupStep
        )
        return Unit
    }
}
