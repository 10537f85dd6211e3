package com.belvaro.app.compose.data.util

import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Checks if the exercise is custom (user-created).
 */
fun Exercise.isCustom(): Boolean {
    // Any id without the "SL_" prefix counts as custom, including an empty id.
    return !id.startsWith("SL_")
}

/**
 * Checks if the exercise has been completed successfully (all sets completed).
 */
fun Exercise.isSuccessful(): Boolean {
    // Check if all sets have results matching their targets
    sets?.forEach {
        // A set whose target and result differ, including a null result, fails the whole exercise;
        // null or empty sets count as successful.
        if (it.target != it.result) return false
    }
    return true
}

/**
 * Returns a sorted list of exercises alphabetically by name.
 */
fun List<Exercise>.sortAlphabetically(): List<Exercise> {
    // A null name sorts as an empty string, so unnamed exercises come first.
    return sortedWith { exercise1, exercise2 ->
        compareValues(exercise1.name ?: "", exercise2.name ?: "")
    }
}

/**
 * Applies the selected filters to the exercise list.
 */
fun List<Exercise>.applyFilters(filters: List<ExerciseFilter>): List<Exercise> {
    // With no filters the same list instance comes back, not a copy.
    if (filters.isEmpty()) return this

    var filteredList = this

    // Filter by exercise type (custom exercises)
    filteredList = filteredList.filter {
        // YOURS narrows the list; without it every exercise passes this step.
        if (filters.contains(ExerciseFilter.YOURS)) it.isCustom() else true
    }

    // Filter by muscle group
    filteredList = filteredList.filter { exercise ->
        when {
            // Only the first muscle filter found in this order applies, so picking ABS and LEGS
            // keeps only ABS exercises.
            filters.contains(ExerciseFilter.ABS) -> exercise.muscleType == Exercise.MuscleType.ABS
            filters.contains(ExerciseFilter.ARMS) -> exercise.muscleType == Exercise.MuscleType.ARMS
            filters.contains(ExerciseFilter.BACK) -> exercise.muscleType == Exercise.MuscleType.BACK
            filters.contains(ExerciseFilter.CHEST) -> exercise.muscleType == Exercise.MuscleType.CHEST
            filters.contains(ExerciseFilter.LEGS) -> exercise.muscleType == Exercise.MuscleType.LEGS
            filters.contains(ExerciseFilter.SHOULDERS) -> exercise.muscleType == Exercise.MuscleType.SHOULDERS
            else -> true
        }
    }

    // Filter by movement pattern
    filteredList = filteredList.filterNot { exercise ->
        when {
            // The first movement filter found in this order wins; filterNot drops exercises whose
            // movement differs from it.
            filters.contains(ExerciseFilter.SQUAT) -> exercise.movementType != Exercise.MovementType.SQUAT
            filters.contains(ExerciseFilter.HIP_HINGE) -> exercise.movementType != Exercise.MovementType.HIP_HINGE
            filters.contains(ExerciseFilter.HORIZONTAL_PUSH) -> exercise.movementType != Exercise.MovementType.HORIZONTAL_PUSH
            filters.contains(ExerciseFilter.HORIZONTAL_PULL) -> exercise.movementType != Exercise.MovementType.HORIZONTAL_PULL
            filters.contains(ExerciseFilter.VERTICAL_PULL) -> exercise.movementType != Exercise.MovementType.VERTICAL_PULL
            filters.contains(ExerciseFilter.VERTICAL_PUSH) -> exercise.movementType != Exercise.MovementType.VERTICAL_PUSH
            else -> false
        }
    }

    // Filter by equipment type
    filteredList = filteredList.filterNot { exercise ->
        when {
            // The first equipment filter found in this order wins; note that BODY_WEIGHT maps to
            // WeightType.BODYWEIGHT.
            filters.contains(ExerciseFilter.BARBELL) -> exercise.weightType != Exercise.WeightType.BARBELL
            filters.contains(ExerciseFilter.BODY_WEIGHT) -> exercise.weightType != Exercise.WeightType.BODYWEIGHT
            filters.contains(ExerciseFilter.DUMBBELL) -> exercise.weightType != Exercise.WeightType.DUMBBELL
            filters.contains(ExerciseFilter.MACHINE) -> exercise.weightType != Exercise.WeightType.MACHINE
            else -> false
        }
    }

    // The groups are applied one after another, so filters from different groups combine as AND:
    // YOURS plus CHEST keeps only custom chest exercises.
    return filteredList
}

/**
 * Updates the weight for an exercise.
 *
 * @param weight The new weight value to apply (number).
 * @return A new Exercise with the updated weight.
 */
fun Exercise.updateWeight(weight: Double): Exercise {
    // For weight goals the value replaces each set's weight; for other goals it becomes the
    // target.
    val updatedSets = if (goalType == Exercise.GoalType.WEIGHT) {
        // A set with a null weight keeps a null weight, because copy is only called on an existing
        // weight.
        sets?.map { set ->
            set.copy(
                weight = set.weight?.copy(
                    unit = set.weight?.unit ?: Weight.Unit.KILOGRAMS,
                    value = weight
                )
            )
        } ?: emptyList()
    } else {
        // The fraction is truncated, so 12.9 becomes a target of 12.
        sets?.map { set ->
            set.copy(
                target = weight.toInt(),
            )
        } ?: emptyList()
    }
    // Null sets come back as an empty list, not null.
    return copy(sets = updatedSets)
}

/**
 * Updates the weight for an exercise.
 *
 * @param weight The new weight value to apply.
 * @return A new Exercise with the updated weight.
 */
fun Exercise.updateWeight(weight: Weight): Exercise {
    // For weight goals every set gets the same Weight instance, unit included.
    val updatedSets = if (goalType == Exercise.GoalType.WEIGHT) {
        sets?.map { set ->
            set.copy(weight = weight)
        } ?: emptyList()
    } else {
        // Only the value is used here and the unit is ignored; 20.7 becomes 20.
        sets?.map { set ->
            set.copy(target = weight.value.toInt())
        } ?: emptyList()
    }
    // Null sets also come back as an empty list here.
    return copy(sets = updatedSets)
}

/**
 * Gets the target for the last set of the exercise.
 */
fun Exercise.getLastSetTarget(): Int {
    // A value of 0 stands for both null sets and an empty set list.
    return sets?.lastOrNull()?.target ?: 0
}

/**
 * Gets the weight for the last set of the exercise.
 */
fun Exercise.getLastSetWeight(): Weight? {
    // Null when there are no sets or the last set has no weight; there is no default, unlike
    // getLastSetWeightValue.
    return sets?.lastOrNull()?.weight
}

/**
 * Gets the weight value for the last set of the exercise.
 */
fun Exercise.getLastSetWeightValue(): Double {
    // Zero stands for null sets, an empty list, or a last set without a weight.
    return sets?.lastOrNull()?.weight?.value ?: 0.0
}

/**
 * Gets the weight unit of the exercise (determined by the first set).
 */
fun Exercise.getWeightUnit(): Weight.Unit {
    // Kilograms is assumed when there are no sets or the first set has no weight.
    return sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
}

/**
 * Converts the weight values in the exercise to the specified unit.
 *
 * @param unit The target unit to convert to.
 * @return A new Exercise with converted weight values.
 */
fun Exercise.convertWeight(unit: Weight.Unit): Exercise {
    // Time goals carry no weight to convert, so the same instance is returned.
    if (goalType == Exercise.GoalType.TIME) return this

    // copy() is shallow, so sets and warmup sets are copied here before their weights change.
    val exercise = copy(sets = sets?.map { it.copy() }, warmupSets = warmupSets?.map { it.copy() })
    exercise.sets?.forEach { set ->
        set.weight = set.weight.convertForExercise(
            targetUnit = unit,
            roundingFactor = 5.0,
        )
    }
    // Warmup sets use the same 5.0 step as working sets.
    exercise.warmupSets?.forEach { warmupSet ->
        warmupSet.weight = warmupSet.weight.convertForExercise(
            targetUnit = unit,
            roundingFactor = 5.0,
        )
    }
    // Increments are small, so they round to a finer 0.5 step.
    exercise.increments = exercise.increments.convertForExercise(
        targetUnit = unit,
        roundingFactor = 0.5,
    )
    // Increments are converted even when the exercise has no sets or warmup sets.
    return exercise
}

/**
 * Changes the sets and reps scheme of the exercise.
 *
 * @param newSetsReps A pair containing the new number of sets and reps.
 * @return A new Exercise with the updated sets and reps, or the original Exercise if it has no sets.
 */
fun Exercise.changeSetsReps(newSetsReps: Pair<Int, Int>): Exercise {
    // Sets with index at or past newSets are dropped; extra sets are cloned from the first set.
    val (newSets, newReps) = newSetsReps

    // Get the first set as a template for new sets
    val firstSet = sets?.firstOrNull()

    // A newSets of zero or less gives an exercise with no sets, because repeat does nothing for a
    // count that is not positive.
    return firstSet?.let { set ->
        val updatedSets = mutableListOf<Exercise.Set>()

        if (goalType == Exercise.GoalType.WEIGHT) {
            // For weight-based exercises, add sets with the new reps target
            repeat(newSets) { index ->
                // Keep the existing set at this index if its target already matches
                val existingSet = sets?.getOrNull(index)
                // A set whose target already equals newReps keeps its result; rebuilt sets lose
                // their result.
                if (existingSet != null && existingSet.target == newReps) {
                    // The existing set is reused as it is, with its weight and result.
                    updatedSets.add(existingSet)
                } else {
                    // Example: sets 5,5,5 changed to (3, 8) are all rebuilt from the first set
                    // with target 8 and no result.
                    updatedSets.add(set.copy(target = newReps, result = null))
                }
            }
        } else {
            // For other goal types, new sets keep the template set's target
            repeat(newSets) { index ->
                // Keep the existing set at this index if its target already matches
                val existingSet = sets?.getOrNull(index)
                // For non-weight goals the template target is kept, so only sets already matching
                // newReps count as unchanged.
                if (existingSet != null && existingSet.target == newReps) {
                    updatedSets.add(existingSet)
                } else {
                    updatedSets.add(set.copy(result = null))
                }
            }
        }

        // Return the exercise with the updated sets
        copy(sets = updatedSets)
    } ?: this  // Return original if no sets exist
}

/**
 * Gets the sets/reps scheme of the exercise.
 *
 * @return A pair containing the number of sets and reps.
 */
fun Exercise.getSetRepScheme(): Pair<Int, Int> {
    // Reps come from the last set, so a scheme such as 5,5,3 reports (3, 3).
    val sets = sets?.count() ?: 0
    // The local sets shadows the property, so this.sets is needed to reach the list.
    val reps = this.sets?.lastOrNull()?.target ?: 0
    return Pair(sets, reps)
}

/**
 * Gets the full sets/reps scheme of the exercise.
 *
 * @return A list of target repetitions for each set.
 */
fun Exercise.getSetRepSchemeFull(): List<Int> {
    // Returns an empty list when sets is null.
    val setRepScheme = mutableListOf<Int>()
    // Targets keep the order of the sets, so 5,5,3 gives [5, 5, 3].
    sets?.let {
        it.forEach { set ->
            setRepScheme.add(set.target)
        }
    }
    return setRepScheme
}
