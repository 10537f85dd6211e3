/*
 * Extension helpers that inspect or rewrite a Workout's exercises: the predicates treat a set as
 * done once its result is non-null, and the converters return copies instead of changing the
 * receiver.
 */
package com.belvaro.lib.core.temp.data.util.data

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw

/**
 * Null exercise or set lists count as done, so a workout with no exercises returns true.
 */
fun Workout.areAllSetsDone(): Boolean = this.exercises?.all { exercise ->
    exercise.sets?.all { set -> set.result != null } ?: true
} ?: true

fun Workout.areAnySetsDone(): Boolean = this.exercises?.any { exercise ->
    exercise.sets?.any { set -> set.result != null } ?: false
} ?: false

fun Workout.areAnyWarmupSetsDone(): Boolean = this.exercises?.any { exercise ->
    exercise.warmupSets?.any { set -> set.result != null } ?: false
} ?: false

/**
 * Exercises convert with unit and bodyweight with bodyweightUnit; a null exercise list stays null.
 */
fun Workout.convertWeight(unit: Weight.Unit, bodyweightUnit: Weight.Unit) = copy(
    bodyweight = bodyweight.convertToRaw(bodyweightUnit),
    exercises = exercises?.map { exercise ->
        exercise.convertWeight(unit)
    }
)

/**
 * Matches by id and marks the workout dirty (to sync) even when no exercise has that id.
 */
fun Workout.updateExerciseInWorkout(exercise: Exercise): Workout = copy(
    exercises = this.exercises?.map { if (it.id == exercise.id) exercise else it },
    isDirty = true
)
