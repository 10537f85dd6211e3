/*
 * Defines three fixed SL 5×5+ program templates as top-level BaseTemplateSpec values. Each
 * template is built from three BaseWorkoutSpec entries, and each BaseExerciseSpec inside them
 * gives an exercise id plus a list with one element per set. In every template, workouts A and B
 * hold three exercises at five sets of FIVE followed by one core exercise at three sets, and
 * workout C holds eight exercises at three sets of EIGHT. All three templates set the same flags:
 * requiresPro and usesBackoffSets are true, usesMadcowLogic is false, the assistance template list
 * is empty, and they share one program URL. The values hold no mutable state and need no
 * particular call order.
 */
package com.belvaro.app.compose.screen.programwizard.internal.templates

import com.belvaro.app.R
import com.belvaro.app.compose.screen.programwizard.internal.BaseExerciseSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseWorkoutSpec

/* ── SL 5×5+ templates ─────────────────────────────────────────────── */

private const val FIVE = 5
/**
 * Per-set target used for the core exercise in workout A of every template and for all eight
 * exercises in each workout C, always written as three entries. Changing it alters those exercises
 * in all three templates at once.
 */
private const val EIGHT = 8
/**
 * Used only for the plank variants that close workout B in the intro and build templates. It fills
 * the same per-set slots that FIVE and EIGHT fill for other exercises. The advance template uses
 * EIGHT for its workout B core exercise instead.
 */
private const val THIRTY_SEC = 30

/**
 * A single shared value passed as programUrl by all three templates, so editing it changes the
 * link for every SL 5×5+ template at once.
 */
private const val SL_5X5_PLUS_URL = "https://fitness-app.example/program/plus/"

/**
 * Entry template in which workouts A and B put squat, bench press, barbell row, deadlift, overhead
 * press and dips at 5×5, and workout C switches to eight 3×8 accessories. The workout ids
 * SL_WorkoutA, SL_WorkoutB and SL_WorkoutC repeat across all three templates, so only the template
 * id, which differs in each, tells their workouts apart.
 */
val SL5x5_Plus_Intro = BaseTemplateSpec(
    id = "SL_5x5_Plus_Intro",
    name = R.string.programs_sl5x5_intro,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA", workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_BenchPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_BarbellRow", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_Situp", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB", workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_OverheadPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_Dips", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_Planks", listOf(THIRTY_SEC, THIRTY_SEC, THIRTY_SEC), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC", workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_InclineBenchPress", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_PullUps", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_DumbbellBenchPress", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_DumbbellRow", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_Skullcrushers", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_BarbellCurls", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_StandingCalfRaises", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_PallofPress", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
    ),
    assistanceTemplates = emptyList(),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = SL_5X5_PLUS_URL,
    usesBackoffSets = true,
)

/**
 * Follows the same A/B/C layout and flags as the intro template, using variant lifts.
 * SL_HangingKneeRaises is listed in both workout A and workout C with the same three sets of
 * EIGHT, so the same exercise id occurs twice within this template, once in each of those
 * workouts.
 */
val SL5x5_Plus_Build = BaseTemplateSpec(
    id = "SL_5x5_Plus_Build",
    name = R.string.programs_sl5x5_build,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA", workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_FrontSquat", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_CloseGripBenchPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_LeverRow", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_HangingKneeRaises", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB", workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_SumoDeadlift", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_PushPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_DumbbellBenchPause", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_SidePlanks", listOf(THIRTY_SEC, THIRTY_SEC, THIRTY_SEC), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC", workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchFeetUp", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_LatPulldown", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_DumbbellFly", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_FacePull", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_TricepsPushdown", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_DumbbellCurl", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_SeatedCalfRaises", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_HangingKneeRaises", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
    ),
    assistanceTemplates = emptyList(),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = SL_5X5_PLUS_URL,
    usesBackoffSets = true,
)

/**
 * Follows the same layout again. SL_LegPress is listed in workout A at five sets of FIVE and in
 * workout C at three sets of EIGHT, so one exercise id carries two different set schemes depending
 * on the workout. SL_BenchPress and SL_LeverRow also reappear from the other templates, here at
 * 3×8 instead of the 5×5 they have there.
 */
val SL5x5_Plus_Advance = BaseTemplateSpec(
    id = "SL_5x5_Plus_Advance",
    name = R.string.programs_sl5x5_advance,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA", workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_LegPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_PausedBenchPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_Chinups", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_RomanChairSitup", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB", workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_TrapBarDeadlift", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_DumbbellBenchFeetUp", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_DumbbellOHPress", listOf(FIVE, FIVE, FIVE, FIVE, FIVE), true),
                BaseExerciseSpec("SL_HangingLegRaise", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC", workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_LeverRow", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_InclineDumbbellBench", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_InvertedRow", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_DumbbellTricepsExtension", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_HammerCurl", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_LegPress", listOf(EIGHT, EIGHT, EIGHT), true),
                BaseExerciseSpec("SL_RussianTwist", listOf(EIGHT, EIGHT, EIGHT), true),
            ),
        ),
    ),
    assistanceTemplates = emptyList(),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = SL_5X5_PLUS_URL,
    usesBackoffSets = true,
)
