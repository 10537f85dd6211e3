/*
 * Builds the planned next session of an exercise from the last one by turning it into a
 * JsonExercise and adjusting that duplicate's sets. predictNext dispatches on the target type; the
 * weight, reps and time paths combine the duplicate with an asynchronous value, either a step from
 * ExerciseIncrements or a failure streak from ExerciseStorage, and deliver the result as an rx
 * Single. Success raises targets, while failure keeps, deloads or reshapes them.
 */
package com.belvaro.app.workout.programs.belvaro

import com.belvaro.app.extensions.mutableSetIterator
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.exercise.ExerciseIncrements
import com.belvaro.app.workout.exercise.ExercisePredictor
import com.belvaro.app.workout.exercise.storage.ExerciseStorage
import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.ExerciseTargetType
import com.belvaro.common.entities.MutableExercise
import com.belvaro.common.utils.ExerciseUtils
import com.belvaro.common.wear.JsonExercise
import rx.Single

/**
 * Build a new exercise from the previous one supposing all sets were executed successfully.
 */
open class BelvaroExercisePredictor constructor(
        private val storage: ExerciseStorage,
        private val increments: ExerciseIncrements
) : ExercisePredictor {

    /**
     * The when has no else branch, so it must cover every ExerciseTargetType; a null target type
     * throws before dispatch.
     */
    override fun predictNext(workout: Workout, exercise: Exercise): Single<Exercise> {
        return when (exercise.targetType!!) {
            ExerciseTargetType.WEIGHT -> predictNextWeight(workout, exercise)
            ExerciseTargetType.REPS -> predictNextReps(workout, exercise)
            ExerciseTargetType.TIME -> predictNextTime(workout, exercise)
        }
    }

    /**
     * Open so subclasses can change the caps; only the time path below uses it, and asking for a
     * WEIGHT cap throws.
     */
    open fun getMaxAmount(exercise: Exercise) : Long {
        return when (exercise.targetType) {
            ExerciseTargetType.TIME -> 60
            ExerciseTargetType.REPS -> 25
            else -> throw NotImplementedError("That type of exercise doesn't have a max amount")
        }
    }

    private fun predictNextWeight(workout: Workout, exercise: Exercise) : Single<Exercise> {
        assert(exercise.setsCount > 0)
        // On success every set's weight gains the step, e.g. 100 plus a 2.5 step gives 102.5 in
        // each set; a null step leaves the weights as they were.
        if (exercise.isSuccessful) {
            return Single.just(JsonExercise.fromExercise(exercise))
                    .zipWith(increments.getIncrementWeight(workout, exercise)
                    ) { duplicate, increment ->
                        // Increase weights
                        if (increment != null) {
                            for (set in duplicate.mutableSetIterator()) {
                                set.weight += increment
                            }
                        }
                        duplicate
                    }
        } else {
            return Single.just(JsonExercise.fromExercise(exercise))
                    .zipWith(storage.getFailedInRowCount(workout, exercise),
                            {duplicate, compromisedWorkouts ->
                                val value = duplicate.getJsonSet(0).weight.value
                                // Every set is given the first set's weight value; after three or
                                // more failed sessions in a row that value first passes through
                                // Workout.deloadWeight, otherwise it repeats unchanged.
                                val adjustedWeight = if (compromisedWorkouts >= 3) {
                                    Workout.deloadWeight(value)
                                } else {
                                    value
                                }
                                for (set in duplicate.mutableSetIterator()) {
                                    set.weight.value = adjustedWeight
                                }
                                duplicate
                            })
        }
    }

    /**
     * Keep the same number of target reps per set.
     * In case of failure try to complete all expected reps setting each below par to 0
     */
    private fun predictNextReps(workout: Workout, exercise: Exercise): Single<Exercise> {
        assert(exercise.setsCount > 0)

        // The duplicate is reshaped only when the last session fell short of its total target by
        // more than one step; with a null step or a smaller shortfall it is returned as recorded.
        return increments.getIncrement(workout, exercise)
                .map { increment ->
                    val duplicate = JsonExercise.fromExercise(exercise)

                    // If that last exercise was not an extra amount
                    if (increment != null
                            && ExerciseUtils.totalCurrentAmount(exercise) + increment < ExerciseUtils.totalTargetAmount(exercise)) {

                        // Worked example with step 1: current 10, 8, 7 against targets of 10 each
                        // (25 + 1 < 30); this pass lowers the targets to 10, 8, 7 and finds the
                        // minimum 7, then the next pass raises the first set holding 7 to 8.
                        var currentAmount = duplicate.getJsonSet(0).currentAmount
                        for (set: MutableExercise.MutableSet in duplicate.mutableSetIterator()) {
                            currentAmount = Math.min(currentAmount, set.currentAmount)
                            if (set.isStarted) {
                                set.targetAmount = set.currentAmount
                            } else {
                                set.targetAmount = 0
                            }
                        }

                        // A minimum of -1 is treated as 0 for the matching pass below.
                        if (currentAmount == -1L) {
                            currentAmount = 0
                        }

                        // Only one set changes: the first unstarted set, given a target of 1, or
                        // the first started set whose count equals the minimum, whichever comes
                        // first.
                        for (set: MutableExercise.MutableSet in duplicate.mutableSetIterator()) {
                            if (!set.isStarted) {
                                set.targetAmount = 1
                                break
                            } else if (set.currentAmount == currentAmount) {
                                set.targetAmount = set.targetAmount + increment
                                break
                            }
                        }
                    }
                    duplicate
                }
    }

    private fun predictNextTime(workout: Workout, exercise: Exercise): Single<Exercise> {
        val duplicate = JsonExercise.fromExercise(exercise)

        if (exercise.isSuccessful) {
            return Single.just(duplicate).zipWith(increments.getIncrement(workout, exercise)
            ) { duplicate, increment ->
                if (increment != null) {
                    // Each set rises by the step and is then capped, e.g. 58 + 5 = 63 becomes 60
                    // for a timed exercise.
                    val maxAmount = getMaxAmount(exercise)
                    for (set in duplicate.mutableSetIterator()) {
                        set.targetAmount = set.targetAmount + increment
                        set.targetAmount = Math.min(set.targetAmount, maxAmount)
                    }
                }
                duplicate
            }
        } else {
            // A failed timed session is repeated with the same targets.
            return Single.just(duplicate)
        }
    }

    companion object
}
