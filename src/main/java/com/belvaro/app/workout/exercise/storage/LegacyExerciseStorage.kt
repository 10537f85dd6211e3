/*
 * Implements ExerciseStorage on top of Database. The two lookups delegate directly, while the
 * failed-in-a-row count is computed here for each exercise type by putting the current exercise in
 * front of its stored history and counting from the start. The interface count uses a window of 3.
 */
package com.belvaro.app.workout.exercise.storage

import com.belvaro.app.database.Database
import com.belvaro.app.model.AdditionalArmWork
import com.belvaro.app.model.AdditionalExercise
import com.belvaro.app.model.ArmWork
import com.belvaro.app.model.StandardExercise
import com.belvaro.app.model.TrainingProgress
import com.belvaro.app.model.Workout
import com.belvaro.common.entities.Exercise
import rx.Observable
import rx.Single

class LegacyExerciseStorage
(private val database: Database): ExerciseStorage {
    override fun getLastExercise(workout: Workout, exercise: Exercise): Single<Exercise> {
        return database.getLastExercise(workout, exercise)
    }

    override fun getExerciseHistory(workout: Workout, exercise: Exercise, maxItems: Int): Single<List<Exercise>> {
        return database.getExerciseHistory(workout, exercise, maxItems)
    }

    override fun getFailedInRowCount(workout: Workout, exercise: Exercise): Single<Int> {
        return getFailedInRowCount(workout, exercise, 3)
    }

    // Standard exercises hand the counting to TrainingProgress. Arm work and additional exercises
    // count a leading run of unfinished entries at the first entry's weight. Any other type throws
    // AssertionError at call time, not through the Single.
    fun getFailedInRowCount(workout: Workout, exercise: Exercise, maxReturned: Int): Single<Int> {
        return if (exercise is StandardExercise) {
            // Asks for maxReturned stored entries, unlike the maxReturned - 1 of the other
            // branches, and then inserts the current exercise at index 0.
            getExerciseHistory(workout, exercise, maxReturned)
                    .b { x ->
                        val history = x.toMutableList()
                        history.add(0, exercise)
                        @Suppress("UNCHECKED_CAST")
                        TrainingProgress.getConsequetiveFails(history as List<StandardExercise>, 0)
                    }
        } else if (exercise is ArmWork) {
            val dbFetch: Observable<MutableList<ArmWork>>
            if (exercise is AdditionalArmWork) {
                // Additional arm work is looked up by its basic assistance exercise, and plain arm
                // work by the workout's routine type.
                dbFetch = database.getLastAdditionalArmWorks(workout, exercise.basicAssistanceExercise, maxReturned - 1)
            } else {
                dbFetch = database.getLastArmWorks(workout, workout.getRoutineType(), maxReturned - 1)
            }
            // Prepends the current exercise in place, so the list is never empty when li[0] is
            // read below.
            dbFetch.d { li ->
                li.add(0, exercise)
                li
            }.d { li ->
                // count leading entries at the first entry's weight that were not fully completed
                val weight = li[0].getWeight().getWeight()
                var i = 0
                // Example: current entry at 50 unfinished, then 50 unfinished, then 45 unfinished
                // gives 2. If the current entry is fully completed, the count is 0.
                while ((i < li.size) && (li[i].getWeight().getWeight() == weight) && !li[i].isFullyCompleted) {
                    i++
                }
                i
            }
                    .toSingle()
        } else if (exercise is AdditionalExercise) {
            database.getLastAdditionalExercises(workout, exercise.assistanceExercise, maxReturned - 1)
                    .d { li ->
                        li.add(0, exercise)
                        li
                    }.d { li ->
                // count leading entries at the first entry's weight that were not fully completed
                val weight = li[0].getWeight().getWeight()
                var i = 0
                while ((i < li.size) && (li[i].getWeight().getWeight() == weight) && !li[i].isFullyCompleted) {
                    i++
                }
                i
            }
                    .toSingle()
        } else throw AssertionError("Unsupported exercise for getFailedCount")
    }
}
