/*
 * Defines six built-in workout definitions, each pairing a fixed id and display name with an
 * ordered list of exercise ids; the third constructor argument is passed positionally as null in
 * every one.
 */
package com.belvaro.app.compose.data.defaults

import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Workouts A and B both open with SL_Squat, so one exercise id can appear in several definitions.
 */
val defaultWorkoutA = WorkoutDefinition(
    id = "SL_WorkoutA",
    name = "Workout A",
    null,
    exerciseIds = listOf(
        "SL_Squat",
        "SL_BenchPress",
        "SL_BarbellRow"
    )
)

val defaultWorkoutB = WorkoutDefinition(
    id = "SL_WorkoutB",
    name = "Workout B",
    null,
    exerciseIds = listOf(
        "SL_Squat",
        "SL_OverheadPress",
        "SL_Deadlift"
    )
)

val defaultWorkoutC = WorkoutDefinition(
    id = "SL_WorkoutC",
    name = "Workout C",
    null,
    exerciseIds = listOf(
        "SL_FrontSquat",
        "SL_InclineBenchPress",
        "SL_RomanianDeadlift"
    )
)

val defaultWorkoutD = WorkoutDefinition(
    id = "SL_WorkoutD",
    name = "Workout D",
    null,
    exerciseIds = listOf(
        "SL_Lunges",
        "SL_CloseGripBenchPress",
        "SL_DumbbellRow"
    )
)

/**
 * Workout E lists four exercises, while every other definition here lists three.
 */
val defaultWorkoutE = WorkoutDefinition(
    id = "SL_WorkoutE",
    name = "Workout E",
    null,
    exerciseIds = listOf(
        "SL_Chinups",
        "SL_Dips",
        "SL_BarbellCurls",
        "SL_Skullcrushers"
    )
)

val defaultWorkoutF = WorkoutDefinition(
    id = "SL_WorkoutF",
    name = "Workout F",
    null,
    exerciseIds = listOf(
        "SL_FacePull",
        "SL_HangingLegRaise",
        "SL_Planks"
    )
)
