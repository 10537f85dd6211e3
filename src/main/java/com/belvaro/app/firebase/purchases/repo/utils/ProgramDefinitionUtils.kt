/*
 * Rewrites a program's workouts, either converting their weights to one unit or reordering them to
 * follow workoutIds. Ids with no matching workout are dropped, and each workout that is kept is
 * also reordered internally.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

fun ProgramDefinition.convertWeight(weightUnit: Weight.Unit): ProgramDefinition {
    return copy(workouts = workouts?.map { workout -> workout.convertWeight(weightUnit) })
}

fun ProgramDefinition.updateToMatchIdOrdering(): ProgramDefinition {
    return copy(
        workouts = workoutIds.mapNotNull { workoutId ->
            workouts?.find { it.id == workoutId }?.updateToMatchOrdering()
        }
    )
}
