package com.belvaro.app.compose.screen.programwizard.internal

/** Workout inside an [AssistanceTemplateSpec]. */
data class AssistanceWorkoutSpec(
    val workoutId: String,
    val workoutName: Int,
    val assistanceExercises: List<AssistanceExerciseSpec>,
)
