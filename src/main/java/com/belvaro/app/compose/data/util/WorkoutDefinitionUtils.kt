/*
 * Extension helpers that derive new WorkoutDefinition values through copy, changing exercise
 * progression settings, converting weights, rebuilding or reordering the exercise list against
 * exerciseIds, or wrapping the definition in a Workout, without changing the receiver.
 */
package com.belvaro.app.compose.data.util

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Gives every exercise the same increment and deload settings and marks each as user defined; a
 * null exercise list becomes an empty mutable list.
 */
internal fun WorkoutDefinition.changeIncrementsOfAllExercises(
    increments: Weight? = null,
    incrementFrequency: Int = 1,
    deloadPercentage: Int = 10,
    deloadFrequency: Int? = 3
) = copy(
    exercises = (exercises ?: emptyList()).map { exercise ->
        exercise.copy(
            increments = increments,
            incrementFrequency = incrementFrequency,
            deloadPercentage = deloadPercentage,
            deloadFrequency = deloadFrequency,
            isUserDefined = true,
        )
    }.toMutableList()
)

internal fun WorkoutDefinition.convertWeight(weightUnit: Weight.Unit) = copy(
    exercises = exercises?.map { it.convertWeight(weightUnit) }
)

internal fun WorkoutDefinition.generateEmptyWorkout() = Workout(
    id = "",
    finish = null,
    definition = this,
    exercises = exercises
)

/**
 * Builds only when exercises is null or empty: each id in exerciseIds takes its first match in
 * allExercises, ids without a match are dropped, and a repeated id adds the exercise again.
 */
internal fun WorkoutDefinition.generateFromSkeleton(allExercises: List<Exercise>): WorkoutDefinition {
    return if (exercises.isNullOrEmpty()) {
        copy(
            exercises = mutableListOf<Exercise>().also { exerciseList ->
                exerciseIds.forEach { exerciseId ->
                    allExercises.firstOrNull { it.id == exerciseId }?.let { fullExerciseDef ->
                        exerciseList.add(
                            fullExerciseDef.copy(
                                isUserDefined = true,
                            )
                        )
                    }
                }
            }
        )
    } else {
        return this
    }
}

internal fun WorkoutDefinition.stripForSavingInWorkout() = copy(id = id, name = name)

internal fun WorkoutDefinition.updateExercise(exercise: Exercise, isWeightUserDefined: Boolean): WorkoutDefinition {
    // Only the matching exercise takes the caller's flag; every other exercise is set to user
    // defined.
    val updatedExercises = (exercises ?: emptyList()).map { if (it.id == exercise.id) exercise.copy(isUserDefined = isWeightUserDefined) else it.copy(isUserDefined = true) }
    // exercise IDs are rebuilt from the updated exercise list
    return copy(
        exerciseIds = updatedExercises.map { it.id },
        exercises = updatedExercises,
    )
}

internal fun WorkoutDefinition.updateToMatchOrdering(): WorkoutDefinition {
    // Exercises follow exerciseIds order; ids without a matching exercise are skipped, and
    // exercises whose id is not listed are dropped.
    return copy(
        exercises = exerciseIds.mapNotNull { exercises?.firstOrNull { exercise -> exercise.id == it } }
    )
}
