package com.belvaro.app.compose.screen.programwizard.internal

/**
 * Leaf assistance exercise within a workout, given by its [assistanceGroup]
 * rather than a concrete exercise ID.
 */
data class AssistanceExerciseSpec(
    val assistanceGroup: AssistanceGroup,
    val setsReps: List<Int>,
    val useBackoff: Boolean = false,
)
