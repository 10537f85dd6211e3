/*
 * Per-exercise helpers that judge set outcomes, read rep and weight schemes, raise weights to a
 * floor, and clear or convert sets. Transforming helpers return copies and hand per-set work to
 * the list extensions.
 */
package com.belvaro.app.core2.internal.util

import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * A missing result counts as -1, so an unrecorded set fails any target of zero or more; a null set
 * list counts as successful.
 */
fun Exercise.areAllSetsSuccessful(): Boolean =
    sets?.all { (it.result ?: -1) >= it.target } ?: true

fun Exercise.clampToMinWeight(): Exercise {
    val exerciseSets = sets
    val unit = exerciseSets?.lastOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
    // The floor depends on the exercise id, then on goal and weight type, in the last set's unit.
    // For example, SL_Deadlift in pounds gives 45, so a set at 30 becomes 45.
    val minWeight = when (id) {
        "SL_Squat",
        "SL_BenchPress",
        "SL_OverheadPress" -> if (unit == Weight.Unit.POUNDS) 20 else 10
        "SL_BarbellRow" -> if (unit == Weight.Unit.POUNDS) 30 else 15
        "SL_Deadlift" -> if (unit == Weight.Unit.POUNDS) 45 else 20
        else -> when {
            goalType == Exercise.GoalType.TIME -> 30
            weightType == Exercise.WeightType.DUMBBELL -> if (unit == Weight.Unit.POUNDS) 10 else 4
            weightType == Exercise.WeightType.BODYWEIGHT -> 0
            else -> if (unit == Weight.Unit.POUNDS) 10 else 4
        }
    }.toDouble()
    // Sets without a weight pass through unchanged, and a null set list becomes an empty one.
    return copy(
        sets = exerciseSets?.map { it.weight?.value?.let { weight -> it.copy(weight = Weight(unit, maxOf(weight, minWeight))) } ?: it }.orEmpty())
}

fun Exercise.cleanAllDoneSets(): Exercise =
    copy(
        sets = sets?.cleanDoneSets(),
        warmupSets = warmupSets?.cleanDoneSets()
    )

fun Exercise.convertWeight(weightUnit: Weight.Unit): Exercise =
    copy(
        sets = sets?.convertWeight(weightUnit),
        increments = increments?.convertPlated(weightUnit)
    )

fun Exercise.getSetRepScheme(): List<Int> =
    sets?.map { it.target }.orEmpty()

fun Exercise.getSetRepWeightScheme(): List<Pair<Int, Weight?>> =
    sets?.map { it.target to it.weight }.orEmpty()

/**
 * Only the last set is checked, with the same -1 rule for a missing result.
 */
fun Exercise.isTopSetSuccessful(): Boolean =
    sets?.lastOrNull()?.run { target <= (result ?: -1) } ?: true

// Compares both exercises with the dirty (sync) flag reset.
fun Exercise.sameInstanceAs(otherExercise: Exercise): Boolean =
    this.copy(isDirty = false) == otherExercise.copy(isDirty = false)
