/*
 * Removes repeated exercises from a workout definition, or from every workout of a program,
 * keeping the first entry for each id in its original order; a null receiver gives null.
 */
package com.belvaro.lib.core.internal.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

internal fun ProgramDefinition?.removeDuplicateExercises(): ProgramDefinition? =
	this?.copy(workouts = workouts?.map { it.removeDuplicateExercises()!! })

internal fun WorkoutDefinition?.removeDuplicateExercises(): WorkoutDefinition? = this?.let {
	val exercises = it.exercises.orEmpty()
	val mappedExercises = mutableListOf<Exercise>()
	// Example: exercises with ids a, b, a become a, b, and a null exercise list becomes an empty
	// one.
	exercises.forEach { e -> if (e.id !in mappedExercises.map { it.id }) mappedExercises.add(e) }

	it.copy(
		exerciseIds = it.exerciseIds.toSet().toList(),
		exercises = mappedExercises,
	)
}
