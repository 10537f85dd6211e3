/*
 * Contract that yields, as RxJava Singles, an increment for a workout's exercise from its last
 * instance, either as a Long or as a Weight.
 */
package com.belvaro.app.workout.exercise

import com.belvaro.app.model.Workout
import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.Weight
import rx.Single

interface ExerciseIncrements {
    fun getIncrement(workout: Workout, lastExercise: Exercise): Single<Long>
    fun getIncrementWeight(workout: Workout, lastExercise: Exercise): Single<Weight>
}
