package com.belvaro.app.workout.programs

import com.belvaro.app.model.Workout
import com.belvaro.common.entities.Exercise
import rx.Single

/**
 * Progression rules of a training program; summaries are produced asynchronously.
 */
interface WorkoutProgram {
    /**
     * Get a description of progress for an exercise.
     */
    fun getExerciseSummary(workout: Workout, exercise: Exercise?): Single<String>
}
