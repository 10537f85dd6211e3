package com.belvaro.app.compose.screen.programwizard.internal

/**
 * Base workout-template variant of a program.
 */
data class BaseTemplateSpec(
    val id: String,
    val name: Int,
    /** Nullable — not all plans carry a description. */
    val description: Int? = null,
    val workouts: List<BaseWorkoutSpec>,
    val assistanceTemplates: List<AssistanceTemplateSpec>,
    val usesMadcowLogic: Boolean,
    val requiresPro: Boolean = true,
    val programUrl: String,
    val daysPerWeek: Int = 3,
    val usesBackoffSets: Boolean = false,
)
