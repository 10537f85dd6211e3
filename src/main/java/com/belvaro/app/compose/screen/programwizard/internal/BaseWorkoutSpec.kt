/*
 * Describes one workout: an id, a string-resource name and its ordered base exercises.
 */
package com.belvaro.app.compose.screen.programwizard.internal

data class BaseWorkoutSpec(
    val workoutId: String,
    val workoutName: Int,
    val baseExercises: List<BaseExerciseSpec>,
)
