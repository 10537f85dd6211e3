package com.belvaro.app.compose.screen.programwizard.internal

/** Assistance template bundled with a base program. */
data class AssistanceTemplateSpec(
    val id: String,
    val name: Int,
    val description: Int? = null,
    val workouts: List<AssistanceWorkoutSpec>,
)
