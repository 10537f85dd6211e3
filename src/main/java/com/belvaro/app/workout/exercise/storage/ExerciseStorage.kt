/*
 * Read-only contract for exercise history within a workout, where every query returns an RxJava
 * Single: the latest instance, up to maxItems past instances, or a failed-in-a-row count.
 */
package com.belvaro.app.workout.exercise.storage

import com.belvaro.app.model.Workout
import com.belvaro.common.entities.Exercise
import rx.Single

interface ExerciseStorage {
    fun getLastExercise(workout: Workout, exercise: Exercise): Single<Exercise>

    fun getExerciseHistory(workout: Workout, exercise: Exercise, maxItems: Int): Single<List<Exercise>>

    fun getFailedInRowCount(workout: Workout, exercise: Exercise): Single<Int>
}
