package com.belvaro.lib.core.data.util.data

import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.util.weight.convertToRaw

/**
 * Returns true if all workout sets have a result.
 */
fun Workout.areAllSetsDone(): Boolean = exercises?.all {
    // A null sets list counts as done, and a null exercise list makes the whole workout count as
    // done.
    it.sets?.all { set -> set.result != null } ?: true
} ?: true

/**
 * Returns true if any workout set has a result.
 */
fun Workout.areAnySetsDone(): Boolean = exercises?.any {
    // A null sets or exercise list counts as nothing done, so an empty workout returns false.
    it.sets?.any { set -> set.result != null } == true
} == true

/**
 * Returns true if any workout warm-up set has a result.
 */
fun Workout.areAnyWarmupSetsDone(): Boolean = exercises?.any {
    it.warmupSets?.any { set -> set.result != null } == true
} == true

/**
 * Converts the workout weights to given [unit].
 */
fun Workout.convertWeight(unit: Weight.Unit, bodyweightUnit: Weight.Unit): Workout {
    // The bodyweight takes its own unit, separate from the unit used for the exercise weights.
    return copy(
        bodyweight = bodyweight.convertToRaw(bodyweightUnit),
        exercises = exercises?.map { it.convertWeight(unit) },
    )
}

/**
 * Replaces the exercise with the same id in a workout.
 */
fun Workout.updateExerciseInWorkout(exercise: Exercise): Workout {
    // Every exercise with a matching id is replaced, and a null exercise list stays null.
    val updatedExercises = exercises
        ?.toMutableList()
        ?.map { if (it.id == exercise.id) exercise else it }
    // The workout is marked modified even when no exercise id matched.
    return copy(
        exercises = updatedExercises,
        modified = true
    )
}
