package com.belvaro.app.compose.screen.programwizard.internal

/**
 * Leaf base exercise inside a [BaseWorkoutSpec].
 */
data class BaseExerciseSpec(
    val exerciseId: String,
    val setsReps: List<Int>,
    val useBackoff: Boolean,
)
