/*
 * Edits a workout's exercise list, always rebuilding exerciseIds from that list, and detects
 * repeated exercise ids.
 */
package com.belvaro.app.core2.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

fun WorkoutDefinition.addExercise(newExercise: Exercise): WorkoutDefinition {
    val currentExerciseList = exercises ?: listOf()
    // Null exercises are treated as empty, so the new exercise becomes the only entry.
    val newList = currentExerciseList + newExercise
    return this.copy(exerciseIds = newList.map { it.id }, exercises = newList)
}

fun WorkoutDefinition.replaceExercise(
    exerciseIndex: Int,
    newExercise: Exercise
): WorkoutDefinition {
    val currentExercises = exercises ?: listOf()
    // An index at or past the end returns the workout unchanged.
    if (currentExercises.size <= exerciseIndex) return this
    val newList = mutableListOf<Exercise>()
    currentExercises.forEachIndexed { index, exercise ->
        if (index == exerciseIndex) {
            newList.add(newExercise)
        } else {
            newList.add(exercise)
        }
    }

    return this.copy(exerciseIds = newList.map { it.id }, exercises = newList)
}

fun WorkoutDefinition.containsDuplicateExercises(): Boolean {
    val exerciseIds = exercises?.map { it.id } ?: listOf()
    // Ids a, b, a give a set of 2 against a list of 3, so the result is true.
    return exerciseIds.toSet().size != exerciseIds.size
}
