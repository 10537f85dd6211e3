/*
 * Defines two built-in workouts that both start with squat and differ in their other two
 * exercises. Every id uses the SL_ prefix, so isCustom reports none of them as custom.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

val defaultWorkoutA = WorkoutDefinition(
    id = "SL_WorkoutA",
    name = "Workout A",
    null,
    exerciseIds = listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow")
)

val defaultWorkoutB = WorkoutDefinition(
    id = "SL_WorkoutB",
    name = "Workout B",
    null,
    exerciseIds = listOf("SL_Squat", "SL_OverheadPress", "SL_Deadlift")
)
