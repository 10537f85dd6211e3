/*
 * Declares six fixed WorkoutDefinition values, A through F. Each is built positionally from a
 * prefixed string key, a display name, a null third argument and an ordered list of prefixed
 * string keys. Nothing in this file changes them after creation.
 */
package com.belvaro.compose.data.defaults

import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Workouts A and B both start with SL_Squat, so the same key can appear in more than one
 * definition.
 */
val defaultWorkoutA = WorkoutDefinition(
    "SL_WorkoutA",
    "Workout A",
    null,
    listOf(
        "SL_Squat",
        "SL_BenchPress",
        "SL_BarbellRow",
    ),
)

val defaultWorkoutB = WorkoutDefinition(
    "SL_WorkoutB",
    "Workout B",
    null,
    listOf(
        "SL_Squat",
        "SL_OverheadPress",
        "SL_Deadlift",
    ),
)

val defaultWorkoutC = WorkoutDefinition(
    "SL_WorkoutC",
    "Workout C",
    null,
    listOf(
        "SL_FrontSquat",
        "SL_InclineBenchPress",
        "SL_RomanianDeadlift",
    ),
)

val defaultWorkoutD = WorkoutDefinition(
    "SL_WorkoutD",
    "Workout D",
    null,
    listOf(
        "SL_Lunges",
        "SL_CloseGripBenchPress",
        "SL_DumbbellRow",
    ),
)

/**
 * Only Workout E lists four keys; every other default lists three.
 */
val defaultWorkoutE = WorkoutDefinition(
    "SL_WorkoutE",
    "Workout E",
    null,
    listOf(
        "SL_Chinups",
        "SL_Dips",
        "SL_BarbellCurls",
        "SL_Skullcrushers",
    ),
)

val defaultWorkoutF = WorkoutDefinition(
    "SL_WorkoutF",
    "Workout F",
    null,
    listOf(
        "SL_FacePull",
        "SL_HangingLegRaise",
        "SL_Planks",
    ),
)
