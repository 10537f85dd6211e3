/*
 * Contract that asynchronously derives an Exercise for a workout from its last instance.
 */
package com.belvaro.app.workout.exercise

import com.belvaro.app.model.Workout
import com.belvaro.common.entities.Exercise
import rx.Single

interface ExercisePredictor {
    fun predictNext(workout: Workout, lastExercise: Exercise): Single<Exercise>
}
