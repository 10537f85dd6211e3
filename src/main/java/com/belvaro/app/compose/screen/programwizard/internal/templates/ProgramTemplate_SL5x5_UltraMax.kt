/*
 * Defines three program templates as BaseTemplateSpec values, plus three assistance templates that
 * each of them offers. Each base template lists five workouts with ids "SL_WorkoutA" through
 * "SL_WorkoutE". Each workout holds two exercise entries keyed by string ids, and all three
 * templates carry the same four flag values. The assistance templates are private, so code outside
 * this file reaches them only through the assistanceTemplates list of a public template.
 * Everything here is data in read-only lists built by top-level initializers; nothing is computed,
 * and the code that consumes these specs decides what each field does.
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
 * Assistance option that pairs each of the five workout ids with one AssistanceExerciseSpec: ABS
 * on A, C and E, CHEST on B, and BACK on D. One A-to-E pass therefore holds five entries, three of
 * them ABS, each with the list 8, 8, 8 and the flag true. The workoutId strings repeat those of
 * the base templates below, string for string, so renaming a workout id there without renaming it
 * here leaves the two out of step. This value is declared above the base templates because
 * top-level initializers in a file run in textual order, and the base templates read it when they
 * are built.
 */
private val SL5x5_Assistance_ChestBackAbs = AssistanceTemplateSpec(
    id = "SL_Assist_ChestAndBack",
    name = R.string.programs_assistance_chest_back_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.CHEST, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.BACK, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
    ),
)

/**
 * Same shape as the chest, back and abs option, with GLUTES on A and C and ABS on B, D and E. D
 * and E both get ABS, so unlike that option the abs entries fall on consecutive workouts. Over one
 * A-to-E pass that makes two GLUTES entries and three ABS entries, each with the list 8, 8, 8 and
 * the flag true. It is also declared before the base templates for the same initialization-order
 * reason.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    id = "SL_Assist_GlutesAndAbs",
    name = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.GLUTES, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.GLUTES, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            assistanceExercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true)),
        ),
    ),
)

/**
 * The only assistance option here with two entries per workout, so one A-to-E pass holds ten
 * entries instead of five: QUADS and ABS on A, CHEST and BICEPS on B, HIPS and ABS on C, BACK and
 * TRICEPS on D, and BICEPS and ABS on E. ABS appears three times and BICEPS twice, and ABS is
 * always the second entry where it appears, since each list keeps its written order. Every entry
 * again uses 8, 8, 8 and true.
 */
private val SL5x5_Assistance_TotalBody = AssistanceTemplateSpec(
    id = "SL_Assist_TotalBody",
    name = R.string.programs_assistance_total_body,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(AssistanceGroup.QUADS, listOf(8, 8, 8), true),
                AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(AssistanceGroup.CHEST, listOf(8, 8, 8), true),
                AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(8, 8, 8), true),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(AssistanceGroup.HIPS, listOf(8, 8, 8), true),
                AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(AssistanceGroup.BACK, listOf(8, 8, 8), true),
                AssistanceExerciseSpec(AssistanceGroup.TRICEPS, listOf(8, 8, 8), true),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(8, 8, 8), true),
                AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8), true),
            ),
        ),
    ),
)

/**
 * First of three variants that differ only in id, name resource and exercise ids; their workout
 * ids, list shapes, assistance list and flags are identical. In workouts A and C the first
 * exercise has a five-entry list of 5s and the second a single 5, and C swaps the lifts of A: A is
 * SL_Squat then SL_Deadlift, while C is SL_Deadlift then SL_Squat. B, D and E give both exercises
 * five entries, so the variant holds 6 + 10 + 6 + 10 + 10 = 42 list entries. daysPerWeek = 5
 * equals the number of workouts listed. The assistanceTemplates list refers to the same three
 * private instances that the other two variants use.
 */
val SL5x5_UltraMax_Intro = BaseTemplateSpec(
    id = "SL_5x5_UltraMax_Intro",
    name = R.string.programs_sl5x5_intro,
    programUrl = "https://fitness.example/5x5/ultra-max/",
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Deadlift", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_BarbellRow", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Squat", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_InclineBenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Dips", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            baseExercises = listOf(
                BaseExerciseSpec("SL_OverheadPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Chinups", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    daysPerWeek = 5,
    usesBackoffSets = true,
)

/**
 * Same layout as the intro variant, with different exercise ids in every workout. A pairs SL_Squat
 * with a single-entry SL_RomanianDeadlift, and C pairs a five-entry SL_SumoDeadlift with a
 * single-entry SL_FrontSquat, so unlike the intro variant, C does not reuse the lifts of A. D
 * holds SL_BenchFeetUp and SL_DumbbellBenchPress, and E uses SL_OverheadPressSeated and
 * SL_PullUps. The totals match the intro variant: 42 list entries, five workouts for daysPerWeek =
 * 5, and the same flags and assistance options.
 */
val SL5x5_UltraMax_Build = BaseTemplateSpec(
    id = "SL_5x5_UltraMax_Build",
    name = R.string.programs_sl5x5_build,
    programUrl = "https://fitness.example/5x5/ultra-max/",
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_RomanianDeadlift", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_DumbbellRow", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_SumoDeadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_FrontSquat", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchFeetUp", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_DumbbellBenchPress", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            baseExercises = listOf(
                BaseExerciseSpec("SL_OverheadPressSeated", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_PullUps", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    daysPerWeek = 5,
    usesBackoffSets = true,
)

/**
 * Third variant, again with the same layout and flags. Like the other two variants, it keeps
 * SL_Squat and SL_BenchPress as the first lifts of A and B. Its single-entry lifts are
 * SL_PauseDeadliftHigh after the squat in A and SL_PauseSquat after SL_Deadlift in C. D pairs
 * SL_PausedBenchPress with SL_CloseGripBenchPress, and E pairs SL_PushPress with SL_LatPulldown.
 * Ids such as SL_Squat are written as separate string literals in each template, so editing one
 * here changes only this template's entry.
 */
val SL5x5_UltraMax_Advance = BaseTemplateSpec(
    id = "SL_5x5_UltraMax_Advance",
    name = R.string.programs_sl5x5_advance,
    programUrl = "https://fitness.example/5x5/ultra-max/",
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_PauseDeadliftHigh", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_LeverRow", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_PauseSquat", listOf(5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_PausedBenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_CloseGripBenchPress", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutE",
            workoutName = R.string.workout_e,
            baseExercises = listOf(
                BaseExerciseSpec("SL_PushPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_LatPulldown", listOf(5, 5, 5, 5, 5), true),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    daysPerWeek = 5,
    usesBackoffSets = true,
)
