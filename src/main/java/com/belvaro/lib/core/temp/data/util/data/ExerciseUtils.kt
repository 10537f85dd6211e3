/*
 * Extension helpers that read and rewrite the sets of an Exercise. The predicates check recorded
 * results, targets and weights across the sets list. Each loops over the sets, returns early on
 * the first decisive set, and otherwise falls through to a default, which also covers a null list.
 * The transformers return copies with progressed, deloaded, resized, cleared or unit-converted
 * sets. deloadSets and changeSetsReps rely on getExerciseWeight and getSetsReps, defined lower
 * down.
 */
package com.belvaro.lib.core.temp.data.util.data

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import kotlin.math.max

/**
 * Returns false on the first set without a result; a null or empty sets list counts as fully
 * recorded.
 */
fun Exercise.areAllSetsRecorded(): Boolean {
    sets?.let { sets ->
        sets.forEach { set ->
            if (set.result == null) {
                return false
            }
        }
    }

    return true
}

/**
 * A missing result reads as -1, so an unrecorded set fails any target of zero or more. Null or
 * empty sets give true.
 */
fun Exercise.areAllSetsUnsuccessful(): Boolean {
    sets?.let { sets ->
        sets.forEach { set ->
            if ((set.result ?: -1) >= set.target) {
                return false
            }
        }
    }

    return true
}

/**
 * An unrecorded set reads as -1 and fails unless its target is below zero; null or empty sets give
 * true.
 */
fun Exercise.areAllSetsSuccessful(): Boolean {
    sets?.let { sets ->
        sets.forEach { set ->
            if ((set.result ?: -1) < set.target) {
                return false
            }
        }
    }

    return true
}

/**
 * Results are compared with the first set's, so a single set or a null list is always equal, while
 * results 5 and null are not.
 */
fun Exercise.areAllSetsEqualDoneReps(): Boolean {
    sets?.let { sets ->
        if (sets.size != 1) {
            sets.forEach { set ->
                if (set.result != sets.first().result) {
                    return false
                }
            }
        }
    }

    return true
}

fun Exercise.areAllSetsEqualReps(): Boolean {
    sets?.let { sets ->
        if (sets.size != 1) {
            sets.forEach { set ->
                if (set.target != sets.first().target) {
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Weight goals compare each set's weight with the first one; every other goal type compares
 * targets instead. One set or null sets give true in both branches.
 */
fun Exercise.areAllSetsEqualWeight(): Boolean {
    if (goalType == Exercise.GoalType.WEIGHT) {
        sets?.let { sets ->
            if (sets.size != 1) {
                sets.forEach { set ->
                    if (set.weight != sets.first().weight) {
                        return false
                    }
                }
            }
        }

        return true
    }

    sets?.let { sets ->
        if (sets.size != 1) {
            sets.forEach { set ->
                if (set.target != sets.first().target) {
                    return false
                }
            }
        }
    }

    return true
}

/**
 * Null or empty sets give false.
 */
fun Exercise.areAnySetsDone(): Boolean {
    sets?.let { sets ->
        sets.forEach { set ->
            if (set.result != null) {
                return true
            }
        }
    }

    return false
}

/**
 * Each set moves by increments.value times incrementFactor, added to the target for time goals and
 * to the weight value otherwise.
 */
fun Exercise.incrementSets(incrementFactor: Int): Exercise {
    val sets = sets
    val increments = increments
    val incrementFrequency = incrementFrequency

    if (sets == null || increments == null || incrementFrequency == -1) {
        return copy()
    }

    return copy(
        sets = sets.map { set ->
            val weight = set.weight

            // Targets are Int, so the product is truncated: increments 2.5 with factor 1 adds 2 to
            // the target. Time sets keep their result, while the other branches clear it.
            if (goalType == Exercise.GoalType.TIME) {
                set.copy(
                    target = set.target + (increments.value * incrementFactor).toInt(),
                )
            } else {
                if (weight != null) {
                    set.copy(
                        weight = weight.copy(
                            value = weight.value + (increments.value * incrementFactor)
                        ),
                        result = null
                    )
                } else {
                    set.copy(
                        result = null
                    )
                }
            }
        }
    )
}

/**
 * Each weighted set is cut by deloadPercentage, passed through roundToFactorOf and floored at a
 * per-exercise minimum; every set's result is cleared.
 */
fun Exercise.deloadSets(): Exercise {
    val sets = sets
    val deloadPercentage = deloadPercentage
    // A null deloadFrequency reads as 1, so only an explicit -1 skips the deload.
    val deloadFrequency = deloadFrequency ?: 1

    if (sets == null || deloadFrequency == -1) {
        return copy()
    }

    val increments = increments?.value ?: 0.0
    // The first set's weight unit picks pound or kilogram minimums, with kilograms used when that
    // set has no weight.
    val unit = getExerciseWeight()?.unit ?: Weight.Unit.KILOGRAMS

    // Lowest weight a deload may bring the exercise down to
    val minValue = when (id) {
        "SL_Deadlift" -> if (unit == Weight.Unit.POUNDS) 95.0 else 40.0
        "SL_Squat", "SL_BenchPress", "SL_OverheadPress" -> if (unit == Weight.Unit.POUNDS) 45.0 else 20.0
        "SL_BarbellRow" -> if (unit == Weight.Unit.POUNDS) 65.0 else 30.0
        else -> {
            if (goalType == Exercise.GoalType.TIME) {
                30.0
            } else {
                if (weightType == Exercise.WeightType.DUMBBELL) {
                    if (unit == Weight.Unit.POUNDS) 10.0 else 4.0
                } else if (weightType == Exercise.WeightType.BODYWEIGHT) {
                    0.0
                } else {
                    if (unit == Weight.Unit.POUNDS) 45.0 else 20.0
                }
            }
        }
    }

    return copy(
        sets = sets.map { set ->
            val weight = set.weight

            if (weight == null) {
                set.copy(
                    result = null
                )
            } else {
                // A deload of 10 on 100 kg gives 90.0 before rounding. The rounding factor is
                // increments, or 5.0 when that is zero or missing. A 20 kg squat becomes 18.0, and
                // max lifts any result below 20.0 back to 20.0.
                set.copy(
                    weight = weight.copy(
                        value = max(
                            minValue,
                            roundToFactorOf(
                                value = ((100.0 - deloadPercentage) / 100.0) * weight.value,
                                factor = if (increments > 0) increments else 5.0,
                                round = true,
                            )
                        )
                    ),
                    result = null
                )
            }
        }
    )
}

/**
 * Rebuilds the list as newSets copies of the first set with results cleared. Weight goals also set
 * each target to newReps, while other goals keep the first set's target.
 */
fun Exercise.changeSetsReps(newSetsReps: Pair<Int, Int>): Exercise {
    val (newSets, newReps) = newSetsReps
    val (currentSets, currentReps) = getSetsReps()

    // Unchanged counts return this, keeping recorded results; current reps are the last set's
    // target.
    if (newSets == currentSets && newReps == currentReps) {
        return this
    }

    // With null or empty sets there is nothing to clone, so the receiver comes back as is.
    sets?.let { sets ->
        sets.firstOrNull()?.let { firstSet ->
            return copy(
                sets = mutableListOf<Exercise.Set>().also { mutableSets ->
                    if (goalType == Exercise.GoalType.WEIGHT) {
                        // A newSets of zero or less leaves an empty list.
                        repeat(newSets) {
                            mutableSets.add(firstSet.copy(target = newReps, result = null))
                        }
                    } else {
                        repeat(newSets) {
                            mutableSets.add(firstSet.copy(result = null))
                        }
                    }
                }
            )
        }
    }

    return this
}

/**
 * Every set takes the heaviest set's weight and keeps its own target and result. A weightless set
 * ranks as 0.0, and a null sets list becomes an empty one.
 */
fun Exercise.switchToStraightSets(): Exercise {
    val sets = mutableListOf<Exercise.Set>()
    val peakSet = this.sets?.maxByOrNull { it.weight?.value ?: 0.0 }

    this.sets?.forEach { set ->
        peakSet?.let {
            sets.add(
                set.copy(
                    weight = peakSet.weight,
                )
            )
        }
    }

    return copy(
        sets = sets
    )
}

/**
 * Results are cleared and warmup sets dropped entirely.
 */
fun Exercise.cleanAllDoneSets(): Exercise {
    return copy(
        sets = sets?.map { it.copy(result = null) },
        warmupSets = null
    )
}

/**
 * A null workouts or exercises list comes back as an empty list.
 */
fun ProgramDefinition.cleanAllDoneSets(): ProgramDefinition {
    return copy(
        workouts = mutableListOf<WorkoutDefinition>().apply {
            workouts?.forEach { workout ->
                add(
                    workout.copy(
                        exercises = mutableListOf<Exercise>().apply {
                            workout.exercises?.forEach { exercise ->
                                add(exercise.cleanAllDoneSets())
                            }
                        }
                    )
                )
            }
        }
    )
}

/**
 * Every copy comes from the first set, so later sets are lost; a count of zero or less gives an
 * empty list.
 */
fun List<Exercise.Set>.changeSets(sets: Int): List<Exercise.Set> {
    if (isEmpty()) {
        return emptyList()
    }

    val firstSet = first()
    val modifiedSets = mutableListOf<Exercise.Set>()

    repeat(sets) {
        modifiedSets.add(firstSet.copy())
    }

    return modifiedSets
}


/**
 * Each setsReps entry becomes one set with that target, cloned from the receiver at that index or,
 * past its end, from newExercise. For example, three receiver sets with [5, 5, 5, 5] and a
 * four-set newExercise give four sets; an index found in neither list is skipped.
 */
fun List<Exercise.Set>.changeSetsReps(
    setsReps: List<Int>,
    newExercise: Exercise,
): List<Exercise.Set> {
    // An empty receiver yields an empty list even when newExercise has sets.
    if (isEmpty()) {
        return emptyList()
    }

    val modifiedSets = mutableListOf<Exercise.Set>()

    setsReps.forEachIndexed { index: Int, newReps: Int ->
        (getOrNull(index) ?: newExercise.sets?.getOrNull(index))?.let { set ->
            modifiedSets.add(
                set.copy(
                    target = newReps
                )
            )
        }
    }

    return modifiedSets
}

/**
 * Null ids give null; otherwise the receiver's order and duplicates are kept, not the order of
 * ids.
 */
fun List<Exercise>.findExercisesById(ids: List<String>?): List<Exercise>? {
    return ids?.let { this.filter { ids.contains(it.id) } }
}

/**
 * Each value is 0 when sets is null or empty.
 */
fun Exercise.getSetsReps(): Pair<Int, Int> {
    return Pair(
        sets?.size ?: 0,
        sets?.lastOrNull()?.target ?: 0
    )
}

fun Exercise.getExerciseWeight(): Weight? {
    return sets?.firstOrNull()?.weight
}

/**
 * The weight of the first working set, read as a property (the warm-up generator's form).
 */
val Exercise.exerciseWeight: Weight?
    @JvmName("exerciseWeightOf") get() = getExerciseWeight()

/**
 * Custom means the id lacks the "SL_" prefix that deloadSets keys its fixed minimums on.
 */
fun Exercise.isCustom(): Boolean {
    return id.startsWith("SL_").not()
}

/**
 * Time-goal exercises come back as the same instance.
 */
fun Exercise.convertWeight(unit: Weight.Unit): Exercise {
    if (goalType == Exercise.GoalType.TIME) {
        return this
    }

    // Sets and warmup sets are copied first, so the receiver's own sets keep their weights.
    return copy(sets = sets?.map { it.copy() }, warmupSets = warmupSets?.map { it.copy() }).apply {
        sets?.forEach { set ->
            set.weight = set.weight.convertWeight(unit)
        }

        warmupSets?.forEach { warmupSet ->
            warmupSet.weight = warmupSet.weight.convertWeight(unit)
        }

        // Increments convert with round = false, while set weights use convertWeight's default.
        increments = increments.convertWeight(unit, round = false)
    }
}

fun Exercise.applyWeightOverrides(newWeight: Weight?): Exercise {
    if (newWeight == null) {
        return this
    }

    // The override is converted into the first set's unit, or used as given when that set has no
    // weight.
    val exerciseWeight = if (goalType == Exercise.GoalType.WEIGHT) sets?.firstOrNull()?.weight else null
    val weightUnit = exerciseWeight?.unit

    return if (goalType == Exercise.GoalType.WEIGHT) {
        copy(sets = sets?.map { it.copy() }).also { exercise ->
            exercise.sets?.forEach { set ->
                set.weight = if (weightUnit != null) {
                    newWeight.convertWeight(weightUnit)
                } else {
                    newWeight
                }
            }
        }
    } else {
        // Non-weight goals take the override's value as every target, truncated to Int: 45.9
        // becomes 45.
        copy(sets = sets?.map { it.copy() }).also { exercise ->
            exercise.sets?.forEach { set ->
                set.target = newWeight.value.toInt()
            }
        }
    }
}
