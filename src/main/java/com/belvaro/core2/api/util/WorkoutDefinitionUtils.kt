/*
 * Extension functions that return altered copies of a WorkoutDefinition and leave the receiver
 * untouched. addExercise and replaceExercise rebuild exerciseIds from the new exercise list, so
 * ids stay in the same order as the exercises. A null exercises list is treated as empty.
 */
package com.belvaro.core2.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

fun WorkoutDefinition.addExercise(newExercise: Exercise): WorkoutDefinition {
    val newExercises = exercises.orEmpty().toMutableList().apply { add(newExercise) }

    val newExerciseIds = newExercises.map { it.id }

    return copy(
        exercises = newExercises,
        exerciseIds = newExerciseIds
    )
}

fun WorkoutDefinition.containsDuplicateExercises(): Boolean {
    val ids = exercises.orEmpty().map { it.id }
    // A repeated id collapses in the set, so ids [a, b, a] give sizes 3 and 2 and return true.
    val filtered = exercises.orEmpty().map { it.id }.toSet()

    return ids.size != filtered.size
}

fun WorkoutDefinition.replaceExercise(exerciseIndex: Int, newExercise: Exercise): WorkoutDefinition {
    val oldExercises = exercises.orEmpty()

    // A negative index also passes this check but matches no position below, so the copy keeps the
    // same exercises.
    if (oldExercises.size <= exerciseIndex) {
        // Index out of range: the definition is returned unchanged
        return this
    }

    val newExercises = mutableListOf<Exercise>()

    oldExercises.forEachIndexed { oldExerciseIndex, exercise ->
        if (oldExerciseIndex == exerciseIndex) newExercises.add(newExercise)
        else newExercises.add(exercise)
    }

    val newExerciseIds = newExercises.map { it.id }

    return copy(
        exerciseIds = newExerciseIds,
        exercises = newExercises
    )
}
