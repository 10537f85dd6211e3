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
    name = "SL_Assist_ChestAndBack",
    description = R.string.programs_assistance_chest_back,
    workouts = listOf(
        AssistanceWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.BACK, setSizes = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.CHEST, setSizes = listOf(8, 8), true)),
        ),
    ),
)

/**
 * Like the chest and back template, this one adds one assistance slot to each of A and B, with two
 * sets of 8 and the same unnamed `true` flag. A gets biceps and B gets abs.
 */
private val SL5x5_Assistance_BicepsAbs = AssistanceTemplateSpec(
    name = "SL_Assist_BicepsAndAbs",
    description = R.string.programs_assistance_biceps_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.BICEPS, setSizes = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, setSizes = listOf(8, 8), true)),
        ),
    ),
)

/**
 * A gets glutes and B gets abs, so abs appears here and in the biceps and abs template. Keep the
 * workout names equal to the base workouts' "SL_WorkoutA" and "SL_WorkoutB" strings.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    name = "SL_Assist_GlutesAndAbs",
    description = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.GLUTES, setSizes = listOf(8, 8), true)),
        ),
        AssistanceWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(AssistanceExerciseSpec(AssistanceGroup.ABS, setSizes = listOf(8, 8), true)),
        ),
    ),
)

/**
 * Squat is in both A and B, so it is trained every session, while each of the other four lifts
 * appears once per cycle. Every entry uses intensityHints of [5, 5]: two sets of 5, matching the
 * file header's "two sets of 5". Adding a third value would make the lift three sets and no longer
 * match that header. All four Lite variants share these flags and the same three assistance
 * templates in the same order. If you change one variant's flags or assistance list, check whether
 * the others should match.
 */
val SL5x5_Lite_Basic = BaseTemplateSpec(
    name = "SL_5x5_Lite_Basic",
    description = R.string.programs_sl5x5_basic,
    workouts = listOf(
        BaseWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_Squat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_BenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_BarbellRow", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
        BaseWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_Squat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_OverheadPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_Deadlift", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    isLegacy = false,
    hasThuesdayOffProperty = true,
    websiteUrl = "https://workouts.example/five-by-five/lite/",
    isLite = true,
)

/**
 * Unlike Basic, no lift repeats between A and B. B swaps in variants of A's squat and bench (front
 * squat and incline bench), and the pulling slots are pull-ups on A and sumo deadlift on B. The
 * row, overhead press and conventional deadlift from Basic are absent.
 */
val SL5x5_Lite_AlternateLifts = BaseTemplateSpec(
    name = "SL_5x5_Lite_AlternateLifts",
    description = R.string.programs_sl5x5_alternate_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_Squat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_BenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_PullUps", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
        BaseWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_FrontSquat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_InclineBenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_SumoDeadlift", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    isLegacy = false,
    hasThuesdayOffProperty = true,
    websiteUrl = "https://workouts.example/five-by-five/lite/",
    isLite = true,
)

/**
 * Workout A keeps the standard squat, bench and deadlift. Workout B uses the paused squat and
 * bench plus a lever row, so every A lift has a different exercise on B. The nameId strings here,
 * such as "SL_PauseSquat" and "SL_PausedBenchPress", differ in wording. Copy them exactly rather
 * than making them consistent, because the code stores them as given.
 */
val SL5x5_Lite_PauseLifts = BaseTemplateSpec(
    name = "SL_5x5_Lite_PauseLifts",
    description = R.string.programs_sl5x5_pause_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_Squat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_BenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_Deadlift", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
        BaseWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_PauseSquat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_PausedBenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_LeverRow", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    isLegacy = false,
    hasThuesdayOffProperty = true,
    websiteUrl = "https://workouts.example/five-by-five/lite/",
    isLite = true,
)

/**
 * Workout A is identical to PauseLifts' A (squat, bench press and deadlift). Only Workout B
 * differs, and all three of its lifts are dumbbell exercises. Keep "SL_DumbbellLunch" spelled
 * exactly as written, since it is an identifier string and not display text; the displayed names
 * come from string resources elsewhere.
 */
val SL5x5_Lite_DumbbellLifts = BaseTemplateSpec(
    name = "SL_5x5_Lite_DumbbellLifts",
    description = R.string.programs_sl5x5_dumbbell_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            name = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_Squat", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_BenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_Deadlift", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
        BaseWorkoutSpec(
            name = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(nameId = "SL_DumbbellLunch", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_DumbbellBenchPress", intensityHints = listOf(5, 5), progress = true),
                BaseExerciseSpec(nameId = "SL_DumbbellRow", intensityHints = listOf(5, 5), progress = true),
            ),
        ),
    ),
    assistanceTemplates = listOf(SL5x5_Assistance_ChestBack, SL5x5_Assistance_BicepsAbs, SL5x5_Assistance_GlutesAbs),
    isLegacy = false,
    hasThuesdayOffProperty = true,
    websiteUrl = "https://workouts.example/five-by-five/lite/",
    isLite = true,
)
