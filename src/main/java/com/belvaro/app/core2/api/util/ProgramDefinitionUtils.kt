/*
 * Updates one workout inside a program by index, handing the change itself to the
 * WorkoutDefinition helpers. It returns a copy whose workoutIds are rebuilt from the new workout
 * list so the two stay aligned.
 */
package com.belvaro.app.core2.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

fun ProgramDefinition.addExercise(
    workoutIndex: Int,
    newExercise: Exercise
): ProgramDefinition {
    val currentWorkouts = this.workouts ?: listOf()
    // An index at or past the end, or null workouts, returns the program unchanged. A negative
    // index matches no workout, so every workout is copied as it was.
    if (currentWorkouts.size <= workoutIndex) return this
    val newWorkouts = mutableListOf<WorkoutDefinition>()
    currentWorkouts.forEachIndexed { index, workout ->
        if (index == workoutIndex) {
            newWorkouts.add(workout.addExercise(newExercise))
        } else {
            newWorkouts.add(workout)
        }
    }

    // The ids are rebuilt from newWorkouts so they match the list in order.
    return this.copy(workouts = newWorkouts, workoutIds = newWorkouts.map { it.id })
}

fun ProgramDefinition.replaceExercise(
    workoutIndex: Int,
    exerciseIndex: Int,
    newExercise: Exercise
): ProgramDefinition{
    val currentWorkouts = this.workouts ?: listOf()
    // The same bounds rule as addExercise applies, and the exercise index is checked again by
    // WorkoutDefinition.replaceExercise.
    if (currentWorkouts.size <= workoutIndex) return this
    val newWorkouts = mutableListOf<WorkoutDefinition>()
    currentWorkouts.forEachIndexed { index, workout ->
        if (index == workoutIndex) {
            newWorkouts.add(workout.replaceExercise(exerciseIndex, newExercise))
        } else {
            newWorkouts.add(workout)
        }
    }

    return this.copy(workouts = newWorkouts, workoutIds = newWorkouts.map { it.id })
}
