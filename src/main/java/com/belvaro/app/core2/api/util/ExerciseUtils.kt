/*
 * Checks and rebuilds an exercise's sets, returning copies and never changing the receiver.
 */
package com.belvaro.app.core2.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Null, empty and single-set lists count as equal; otherwise every target must match the first.
 */
fun Exercise.areAllSetsEqualReps(): Boolean {
    val sets = this.sets
    if (sets == null || sets.size == 1) return true
    sets.forEach { set ->
        if (set.target != sets.first().target) return false
    }
    return true
}

/**
 * With no current sets the exercise is returned unchanged. Otherwise each of the `sets` new sets
 * gets `reps` as its target, no result, and the last old set's weight, so 0 gives an empty list.
 */
fun Exercise.changeSetsReps(sets: Int, reps: Int): Exercise {
    val currentSets = this.sets?.takeIf { it.isNotEmpty() } ?: return this
    val weight = currentSets.last().weight
    val newSets = mutableListOf<Exercise.Set>()
    for (i in 0 until sets) {
        newSets.add(Exercise.Set(target = reps, result = null, weight = weight))
    }

    return this.copy(sets = newSets)
}

/**
 * Makes one set per entry of setsTarget, in order, each with the last old set's weight and no
 * result.
 */
fun Exercise.changeSetsReps(setsTarget: List<Int>): Exercise {
    val currentSets = this.sets?.takeIf { it.isNotEmpty() } ?: return this
    val weight = currentSets.last().weight
    val newSetsTarget = setsTarget.map { target ->
        Exercise.Set(weight, target, null)
    }
    return this.copy(sets = newSetsTarget)
}
