/*
 * Declares, as plain data with no logic, four 5x5 Lite program templates for the program wizard,
 * plus three private assistance templates that all four share. Each template has an A and a B
 * workout of three base lifts, and every lift has setsReps of two fives and backoff turned on.
 * Each assistance template adds one exercise group to each workout, tied to the base workouts by
 * the same "SL_WorkoutA" and "SL_WorkoutB" strings. If a workoutId changes on one side, change it
 * on the other too so they stay identical.
 */
package com.belvaro.app.compose.screen.programwizard.internal.templates

import com.belvaro.app.R
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceExerciseSpec
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceGroup
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.AssistanceWorkoutSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseExerciseSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseWorkoutSpec

/**
 * 5x5 Lite: 2 workouts (A/B) of three lifts with two sets of 5 each,
 * plus a choice of assistance templates.
 */

private val SL5x5_Assistance_ChestBack = AssistanceTemplateSpec(
    id = "SL_Assist_ChestAndBack",
    name = R.string.programs_assistance_chest_back,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.BACK, setsReps = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.CHEST, setsReps = listOf(8, 8), true)),
        ),
    ),
)

/**
 * Built the same way as the chest and back option, but gives workout A a biceps group and workout
 * B an abs group. Each entry has two sets of 8, written as listOf(8, 8) in the same layout the
 * base lifts use for two sets of 5. The unnamed third argument is passed by position as true, so
 * its meaning depends on the parameter order of AssistanceExerciseSpec.
 */
private val SL5x5_Assistance_BicepsAbs = AssistanceTemplateSpec(
    id = "SL_Assist_BicepsAndAbs",
    name = R.string.programs_assistance_biceps_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.BICEPS, setsReps = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, setsReps = listOf(8, 8), true)),
        ),
    ),
)

/**
 * Reuses the ABS group on workout B, as the biceps and abs option does, and changes only workout A
 * to GLUTES. Two of the three assistance choices therefore give workout B the same abs entry.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    id = "SL_Assist_GlutesAndAbs",
    name = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.GLUTES, setsReps = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, setsReps = listOf(8, 8), true)),
        ),
    ),
)

/**
 * Must stay below the three private assistance values it lists. Kotlin initializes a file's
 * top-level properties in the order they are written, so moving this template above them would
 * make it read them before they are set. The backoff setting appears twice: usesBackoffSets is
 * true for the whole template, and useBackoff is true on every exercise. Flipping only one of them
 * leaves the two out of step, and the other three templates set both the same way.
 */
val SL5x5_Lite_Basic = BaseTemplateSpec(
    id = "SL_5x5_Lite_Basic",
    name = R.string.programs_sl5x5_basic,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://workouts.example/five-by-five/lite/",
    usesBackoffSets = true,
)

/**
 * Keeps the Basic template's structure, ids, assistance list and flags, and changes only which
 * lifts appear. Workout A swaps the barbell row for pull-ups, and every lift in workout B differs
 * from Basic. It points at the same programUrl as the other three templates.
 */
val SL5x5_Lite_AlternateLifts = BaseTemplateSpec(
    id = "SL_5x5_Lite_AlternateLifts",
    name = R.string.programs_sl5x5_alternate_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_PullUps", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_FrontSquat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_InclineBenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_SumoDeadlift", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://workouts.example/five-by-five/lite/",
    usesBackoffSets = true,
)

/**
 * Workout A here has a deadlift in place of Basic's barbell row, so it matches workout A of the
 * dumbbell template exactly. Only workout B sets the two apart, with paused squat and paused bench
 * variants followed by a lever row. Its id, name and exercise ids are separate strings, so editing
 * this template leaves the others unchanged.
 */
val SL5x5_Lite_PauseLifts = BaseTemplateSpec(
    id = "SL_5x5_Lite_PauseLifts",
    name = R.string.programs_sl5x5_pause_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_PauseSquat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_PausedBenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_LeverRow", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://workouts.example/five-by-five/lite/",
    usesBackoffSets = true,
)

/**
 * Uses the same workout A as the pause template and moves only workout B to dumbbell exercises.
 * Exercise ids are matched as exact strings, so any edit here, including a spelling change, must
 * still match the id it refers to elsewhere.
 */
val SL5x5_Lite_DumbbellLifts = BaseTemplateSpec(
    id = "SL_5x5_Lite_DumbbellLifts",
    name = R.string.programs_sl5x5_dumbbell_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_DumbbellLunch", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_DumbbellBenchPress", setsReps = listOf(5, 5), useBackoff = true),
                BaseExerciseSpec(exerciseId = "SL_DumbbellRow", setsReps = listOf(5, 5), useBackoff = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://workouts.example/five-by-five/lite/",
    usesBackoffSets = true,
)
