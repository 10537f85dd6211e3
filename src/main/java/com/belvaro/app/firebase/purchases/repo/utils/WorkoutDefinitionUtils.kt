/*
 * Extensions that return modified copies of a WorkoutDefinition: converting exercise weights to a
 * unit, filling an empty exercise list from its ids, and reordering exercises to follow
 * exerciseIds.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.convertWeight

fun WorkoutDefinition.convertWeight(weightUnit: Weight.Unit): WorkoutDefinition = copy(
    exercises = exercises?.map { exercise -> exercise.convertWeight(weightUnit) }
)

fun WorkoutDefinition.generateFromSkeleton(allExercises: List<Exercise>): WorkoutDefinition {
    if (!exercises.isNullOrEmpty()) return this
    return copy(
        exercises = exerciseIds.mapNotNull {
            // Unknown ids are skipped while exerciseIds stays unchanged, so the two lists can
            // differ in length.
            val found = allExercises.firstOrNull { match -> it == match.id } ?: return@mapNotNull null
            found.copy(isDirty = true)
        }
    )
}

fun WorkoutDefinition.updateToMatchOrdering(): WorkoutDefinition {
    // Exercises absent from exerciseIds are dropped; null exercises yields an empty list.
    val newExercises = exerciseIds.mapNotNull { id ->
        exercises?.firstOrNull { it.id == id }
    }
    return copy(
        exercises = newExercises
    )
}
