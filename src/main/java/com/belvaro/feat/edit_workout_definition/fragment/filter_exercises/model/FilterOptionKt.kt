/*
 * Tests whether an exercise matches every selected filter option. The JvmName annotation fixes the
 * name of the Java class that holds the function.
 */
@file:JvmName("FilterOptionKt")

package com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.isCustom

/**
 * Builds the set of options the exercise has, with at most one per group, plus YOURS when isCustom
 * holds. It then requires each filter to be in that set, so filters combine with AND. Example: a
 * custom dumbbell chest exercise passes {CHEST, DUMBBELL, YOURS} but fails {CHEST, BARBELL}.
 */
fun Exercise.isExercisePassingAllFilters(filters: Set<FilterOption>): Boolean {
    if (filters.isEmpty()) {
        return true
    }

    val exerciseProperties = mutableSetOf<FilterOption>()

    if (this.isCustom()) {
        exerciseProperties.add(FilterOption.YOURS)
    }

    // Values outside these cases add nothing, so such an exercise fails any filter from that
    // group.
    when (muscleType) {
        Exercise.MuscleType.ABS -> exerciseProperties.add(FilterOption.ABS)
        Exercise.MuscleType.ARMS -> exerciseProperties.add(FilterOption.ARMS)
        Exercise.MuscleType.BACK -> exerciseProperties.add(FilterOption.BACK)
        Exercise.MuscleType.CHEST -> exerciseProperties.add(FilterOption.CHEST)
        Exercise.MuscleType.LEGS -> exerciseProperties.add(FilterOption.LEGS)
        Exercise.MuscleType.SHOULDERS -> exerciseProperties.add(FilterOption.SHOULDERS)
        else -> {}
    }

    when (movementType) {
        Exercise.MovementType.SQUAT -> exerciseProperties.add(FilterOption.SQUAT)
        Exercise.MovementType.HIP_HINGE -> exerciseProperties.add(FilterOption.HIP_HINGE)
        Exercise.MovementType.HORIZONTAL_PUSH -> exerciseProperties.add(FilterOption.HORIZONTAL_PUSH)
        Exercise.MovementType.HORIZONTAL_PULL -> exerciseProperties.add(FilterOption.HORIZONTAL_PULL)
        Exercise.MovementType.VERTICAL_PUSH -> exerciseProperties.add(FilterOption.VERTICAL_PUSH)
        Exercise.MovementType.VERTICAL_PULL -> exerciseProperties.add(FilterOption.VERTICAL_PULL)
        else -> {}
    }

    when (weightType) {
        Exercise.WeightType.BARBELL -> exerciseProperties.add(FilterOption.BARBELL)
        Exercise.WeightType.BODYWEIGHT -> exerciseProperties.add(FilterOption.BODY_WEIGHT)
        Exercise.WeightType.DUMBBELL -> exerciseProperties.add(FilterOption.DUMBBELL)
        Exercise.WeightType.MACHINE -> exerciseProperties.add(FilterOption.MACHINE)
        else -> {}
    }

    // The return inside forEach exits the whole function at the first missing filter.
    filters.forEach { filter ->
        if (!exerciseProperties.contains(filter)) {
            return false
        }
    }

    return true
}
