/*
 * Picks which editable rows appear for an exercise from its goal type and weight type. The first
 * matching branch decides the whole list.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise.util

import com.belvaro.feat.edit_exercise.fragment.edit_exercise.EditExerciseViewModel.Entry
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType

/**
 * Returns the editable entries shown for the given exercise, based on its goal and weight type.
 */
fun generateExerciseEntries(exercise: Exercise): List<Entry> {
  // A weight goal with a barbell is the only case that adds bar weight and plates, giving five
  // entries.
  return if (exercise.goalType == GoalType.WEIGHT &&
      exercise.weightType == WeightType.BARBELL) {
    listOf(
        Entry.WEIGHT,
        Entry.BAR_WEIGHT,
        Entry.INCREMENTS,
        Entry.SETS_REPS,
        Entry.PLATES
    )
  } else if (exercise.goalType == GoalType.WEIGHT &&
      exercise.weightType == WeightType.DUMBBELL) {
    listOf(
        Entry.WEIGHT,
        Entry.INCREMENTS,
        Entry.SETS_REPS
    )
  } else if (exercise.goalType == GoalType.WEIGHT &&
      exercise.weightType == WeightType.BODYWEIGHT) {
    // Bodyweight exercises show added weight in place of weight.
    listOf(
        Entry.ADDED_WEIGHT,
        Entry.INCREMENTS,
        Entry.SETS_REPS
    )
  } else if (exercise.goalType == GoalType.WEIGHT &&
      exercise.weightType == WeightType.MACHINE) {
    listOf(
        Entry.MACHINE_WEIGHT,
        Entry.INCREMENTS,
        Entry.SETS_REPS
    )
  } else if (exercise.goalType == GoalType.TIME) {
    // A time goal ignores weight type and shows sets without reps, with increments last.
    listOf(
        Entry.DURATION,
        Entry.SETS,
        Entry.INCREMENTS
    )
  } else {
    // Any other combination, such as a weight goal whose weight type is not matched above, gets
    // the same rows as a dumbbell.
    listOf(
        Entry.WEIGHT,
        Entry.INCREMENTS,
        Entry.SETS_REPS
    )
  }
}
