package com.belvaro.lib.core.data.util.data

import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.util.number.roundToClosestFive
import com.belvaro.lib.core.data.util.weight.convertWeight

/**
 * Apply the weight overrides to the target workout
 */
fun Exercise.applyWeightOverrides(newWeight: Weight?): Exercise =
    if (newWeight == null)
        this
    else {
        // The unit comes from the first working set, so a new weight is converted into the unit
        // the sets already use; without one, the weight is stored unchanged.
        val unit = if (goalType == Exercise.GoalType.WEIGHT)
            sets?.firstOrNull()?.weight?.unit
        else null
        // The sets are copied first, so this exercise's own sets keep their weights.
        copy(sets = sets?.map { it.copy() }?.toMutableList()).also { modifiedExercise ->
            modifiedExercise.sets?.onEach { set ->
                if (unit != null) {
                    set.weight = newWeight.convertWeight(unit)
                } else {
                    set.weight = newWeight
                }
            }
        }
    }

/**
 * Check if the exercise has the same number of reps in all sets
 */
fun Exercise.areAllSetsEqualReps(): Boolean {
    // Null and single-set lists count as equal; an empty non-null list also returns true through
    // all().
    if (sets != null && sets!!.size != 1) {
        return sets!!.all { it.target == sets!!.first().target }
    }
    return true
}

/**
 * Check if the exercise has the same weight in all sets
 */
fun Exercise.areAllSetsEqualWeight(): Boolean {
    if (sets != null && sets!!.size != 1) {
        // Compares whole weights, so the same value in a different unit counts as unequal.
        return sets!!.all { it.weight == sets!!.first().weight }
    }
    return true
}

fun Exercise.areAllSetsSuccessful(): Boolean {
    // A set counts only when its result exactly equals its target; an exercise with no sets
    // returns true.
    sets?.forEach { if (it.result == null || it.result != it.target) return false }
    return true
}

/**
 * Change the number of sets of [this] list [Exercise.Set] to [sets]
 */
fun List<Exercise.Set>.changeSets(sets: Int): List<Exercise.Set> {
    var updatedSets = listOf<Exercise.Set>()
    if(isEmpty()) return updatedSets
    val set = first()
    val newSets = mutableListOf<Exercise.Set>()
    // Every new set copies the first, so changing 5 sets to 3 keeps the first set's weight and
    // result; zero or a negative count gives an empty list.
    if (sets > 0) {
        (1..sets).forEach { _ -> newSets.add(set.copy()) }
    }
    updatedSets = newSets

    return updatedSets
}

/**
 * Alter the number of sets and reps of [this] [Exercise]
 */
fun Exercise.changeSetsReps(newSetsReps: Pair<Int, Int>): Exercise {
    val newSets = newSetsReps.first
    val newReps = newSetsReps.second
    sets?.firstOrNull()?.let { set ->
        val newSetList = mutableListOf<Exercise.Set>()
        // Only weight goals take the new reps; other goals keep the first set's target. Results
        // are always cleared.
        if (goalType == Exercise.GoalType.WEIGHT) {
            if (newSets > 0) {
                (1..newSets).forEach { _ ->
                    newSetList.add(set.copy(target = newReps, result = null))
                }
            }
        } else {
            if (newSets > 0) {
                (1..newSets).forEach { _ -> newSetList.add(set.copy(result = null)) }
            }
        }
        return copy(sets = newSetList)
    }

    return this
}

/**
 * Alter the number of sets and reps of [this] list of [Exercise.Set]s
 */
fun List<Exercise.Set>.changeSetsReps(sets: Int, reps: Int): List<Exercise.Set> {
    var updatedSets = listOf<Exercise.Set>()
    if(isEmpty()) return updatedSets
    val set = first()
    val newSets = mutableListOf<Exercise.Set>()
    if (sets > 0) {
        (1..sets).forEach { _ -> newSets.add(set.copy(target = reps)) }
    }
    updatedSets = newSets

    return updatedSets
}

/**
 * Copy only the [Exercise] with no working sets completed
 */
fun Exercise.cleanAllDoneSets(): Exercise =
    copy(warmupSets = null, sets = sets?.map { it.copy(result = null) })

/**
 * Returns a new [Exercise] converted to the [unit] unit.
 * @param unit the new unit to convert to
 */
fun Exercise.convertWeight(unit: Weight.Unit): Exercise =
    if (goalType == Exercise.GoalType.TIME) {
        this
    } else {
        // Sets and warm-up sets are copied first, so the original's own sets keep their weights.
        copy(sets = sets?.map { it.copy() }, warmupSets = warmupSets?.map { it.copy() }).also { modifiedExercise ->
            modifiedExercise.sets?.forEach {
                it.weight = it.weight.convertWeight(unit)
            }
            modifiedExercise.warmupSets?.forEach {
                it.weight = it.weight.convertWeight(unit)
            }
            modifiedExercise.increments = modifiedExercise.increments.convertWeight(unit, false)
        }
    }

/**
 * Deload the next sets depending on the deload percentage and frequency
 * @return the updated [Exercise]
 */
fun Exercise.deloadSets(): Exercise {
    val sets = sets
    val deloadPercentage = deloadPercentage
    val frequency = deloadFrequency ?: 1
    // A deload frequency of -1 skips deloading; a null frequency is treated as 1.
    if(sets == null || frequency == -1) return copy()
    // E.g. 100 at 10% becomes 90.0 and is then rounded to the closest five; results are cleared.
    return copy(sets = sets.map { set ->
        set.weight?.let { weight ->
            val deloadedWeight = weight.copy(
                value = weight.value.times((100.0 - deloadPercentage).div(100.0)).roundToClosestFive()
            )
            set.copy(weight = deloadedWeight, result = null)
        } ?: run {
            set.copy(result = null)
        }
    })
}

/**
 * Find exercises IDs in the list of exercises
 */
fun List<Exercise>.findExercisesById(ids: List<String>?): List<Exercise>? {
    return if (ids != null) this.filter { ids.contains(it.id) } else null
}

/**
 * Get exercise weight (from the first set)
 */
fun Exercise.getExerciseWeight(): Weight? = sets?.firstOrNull()?.weight

/**
 * Get exercise first item of the pair: number of sets, second item reps
 */
fun Exercise.getSetsReps(): Pair<Int, Int> = (sets?.size ?: 0) to (sets?.lastOrNull()?.target ?: 0)

/**
 * Increase weight of exercise sets depending on increment and frequency specified on the [Exercise]
 * @param incrementFactor increase count
 * @return the updated [Exercise]
 */
fun Exercise.incrementSets(incrementFactor: Int): Exercise {
    val sets = sets
    val increments = increments
    val frequency = incrementFrequency
    // An increment frequency of -1 disables progression and returns an unchanged copy.
    if (sets == null || increments == null || frequency == -1) {
        return this.copy()
    }
    return copy(sets = sets.map { it ->
        it.weight?.let { weight ->
            it.copy(
                weight = weight.copy(value = weight.value + incrementFactor * increments.value),
                result = null
            )
        } ?: run {
            // Sets without weight on a time goal grow their target, e.g. factor 2 and increment 5
            // adds 10 seconds; their result is kept.
            if (goalType == Exercise.GoalType.TIME) {
                it.copy(target = it.target + (incrementFactor * increments.value).toInt())
            } else {
                it.copy(result = null)
            }
        }
    })
}

/**
 * Check if an [Exercise] is user created
 */
fun Exercise.isCustom(): Boolean {
    // Exercise ids without the "SL_" prefix are treated as user created.
    return !id.startsWith("SL_")
}
