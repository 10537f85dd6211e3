/*
 * Extension helpers that read or rewrite an Exercise's set list, always returning copies instead
 * of mutating. Readers take values from the first or last set and fall back to kilograms, zero or
 * null when there are no sets. Writers either change each set's weight or target, depending on
 * goal type, or rebuild the list using the first set as a template.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

fun Exercise.getWeightUnit(): Weight.Unit {
    return sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
}

fun Exercise.getLastSetTarget(): Int {
    return sets?.lastOrNull()?.target ?: 0
}

fun Exercise.isCustom(): Boolean {
    return !this.id.startsWith("SL_")
}

/**
 * Null sets count as successful; any set with no result, or with a result different from its
 * target, fails the whole exercise.
 */
fun Exercise.isSuccessful(): Boolean {
    sets?.forEach { set ->
        val result = set.result
        if (result == null || set.target != result) {
            return false
        }
    }
    return true
}

/**
 * For weight goals the value replaces each set's weight and keeps its unit, while sets without a
 * weight stay without one. Otherwise the value is truncated into every target, so 12.7 gives 12.
 */
fun Exercise.updateWeight(weight: Double): Exercise {
    val sets = if (goalType == Exercise.GoalType.WEIGHT) {
        sets?.map { set ->
            set.copy(
                weight = set.weight?.copy(
                    value = weight,
                    unit = set.weight?.unit ?: Weight.Unit.KILOGRAMS
                )
            )
        }.orEmpty()
    } else {
        sets?.map { set ->
            set.copy(target = weight.toInt())
        }.orEmpty()
    }

    return copy(sets = sets)
}

/**
 * Produces newSets sets. Existing sets whose target already equals newReps are kept, so their
 * results survive; every other slot is a copy of the first set with its result cleared. Non-weight
 * goals keep the first set's target. With no sets, this is returned unchanged.
 */
fun Exercise.changeSetsReps(newSetsReps: Pair<Int, Int>): Exercise {
    val (newSets, newReps) = newSetsReps
    sets?.firstOrNull()?.let { set ->
        val newSetsList = mutableListOf<Exercise.Set>()

        if (goalType == Exercise.GoalType.WEIGHT) {
            for (i in (0..<newSets)) {
                val existingSet = sets?.getOrNull(i)
                if (existingSet != null && existingSet.target == newReps) {
                    newSetsList.add(existingSet)
                } else {
                    newSetsList.add(set.copy(target = newReps, result = null))
                }
            }
        } else {
            for (i in (0..<newSets)) {
                val existingSet = sets?.getOrNull(i)
                if (existingSet != null && existingSet.target == newReps) {
                    newSetsList.add(existingSet)
                } else {
                    newSetsList.add(set.copy(result = null))
                }
            }
        }
        return copy(sets = newSetsList)
    }
    return this
}

fun Exercise.getSetRepSchemeFull(): List<Int> {
    val list = mutableListOf<Int>()
    sets?.forEach { set ->
        list.add(set.target)
    }
    return list
}

/**
 * The reps come from the last set only, so targets [5, 5, 3] give 3 to 3.
 */
fun Exercise.getSetRepScheme(): Pair<Int, Int> {
    val setCount = sets?.size ?: 0
    val reps = this.sets?.lastOrNull()?.target ?: 0
    return setCount to reps
}

fun Exercise.getLastSetWeight(): Weight? {
    return sets?.lastOrNull()?.weight
}

fun Exercise.getLastSetWeightValue(): Double {
    return sets?.lastOrNull()?.weight?.value ?: 0.0
}

fun List<Exercise>.sortAlphabetically(): List<Exercise> {
    return sortedBy { it.name.orEmpty() }
}
