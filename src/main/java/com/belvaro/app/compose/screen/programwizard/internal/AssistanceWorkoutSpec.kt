package com.belvaro.app.compose.screen.programwizard.internal

/** Workout inside an [AssistanceTemplateSpec]. */
internal data class AssistanceWorkoutSpec(
    val workoutId: String,
    val workoutName: Int,
    val assistanceExercises: List<AssistanceExerciseSpec>,
)
