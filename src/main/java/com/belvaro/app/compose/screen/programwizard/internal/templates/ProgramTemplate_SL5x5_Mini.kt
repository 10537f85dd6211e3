/*
 * Declares workout program templates as constant data, with no logic of its own. Five public
 * BaseTemplateSpec values each list workouts of exercises with per-exercise rep lists and flags.
 * Four of them also point at the same three private AssistanceTemplateSpec values. Each assistance
 * template adds one exercise group to workout A and one to workout B. The assistance workouts are
 * tied to the base workouts only by matching workoutId strings, so the ids "SL_WorkoutA" and
 * "SL_WorkoutB" must stay spelled the same on both sides.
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
 * Adds back work to workout A and chest work to workout B, each with setsReps of two entries of 8
 * and useBackoff enabled. This single instance is shared by four base templates, so editing it
 * changes the assistance offered by all four at once. Its workoutId strings repeat the base
 * workout ids exactly rather than referencing them.
 */
private val SL5x5_Assistance_ChestBack = AssistanceTemplateSpec(
    "SL_Assist_ChestAndBack",
    name = R.string.programs_assistance_chest_back,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BACK,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
    ),
)

/**
 * Same shape as the chest and back template: biceps on workout A and abs on workout B, each as two
 * entries of 8 with backoff. Any edit here reaches every base template that lists it.
 */
private val SL5x5_Assistance_BicepsAbs = AssistanceTemplateSpec(
    "SL_Assist_BicepsAndAbs",
    name = R.string.programs_assistance_biceps_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BICEPS,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.ABS,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
    ),
)

/**
 * Glutes on workout A and abs on workout B, each as two entries of 8 with backoff. The abs entry
 * repeats the one in the biceps and abs template, so both copies need the same change if abs
 * assistance is altered.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    "SL_Assist_GlutesAndAbs",
    name = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.GLUTES,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.ABS,
                    setsReps = listOf(8, 8),
                    useBackoff = true,
                ),
            ),
        ),
    ),
)

/**
 * A two-workout template with squat and bench press on A and deadlift and overhead press on B.
 * Each exercise has two entries of 5 and true as its third positional argument. usesMadcowLogic is
 * false, and requiresPro and usesBackoffSets are true. daysPerWeek is not passed, so it takes
 * whatever default BaseTemplateSpec declares.
 */
val SL5x5_Mini_Basic = BaseTemplateSpec(
    id = "SL_5x5_Mini_Basic",
    name = R.string.programs_sl5x5_basic,
    workouts = listOf(
        BaseWorkoutSpec(
            "SL_WorkoutA",
            R.string.workout_a,
            listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5), true),
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5), true),
            )
        ),
        BaseWorkoutSpec(
            "SL_WorkoutB",
            R.string.workout_b,
            listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5), true),
                BaseExerciseSpec("SL_OverheadPress", listOf(5, 5), true),
            )
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://program-guide.example/5x5/mini/",
    usesBackoffSets = true,
)

/**
 * Matches the basic template in structure, flags, link and assistance list, and swaps each main
 * lift for a variant. Every exercise still has two entries of 5.
 */
val SL5x5_Mini_AlternateLifts = BaseTemplateSpec(
    id = "SL_5x5_Mini_AlternateLifts",
    name = R.string.programs_sl5x5_alternate_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            "SL_WorkoutA",
            R.string.workout_a,
            listOf(
                BaseExerciseSpec("SL_FrontSquat", listOf(5, 5), true),
                BaseExerciseSpec("SL_InclineBenchPress", listOf(5, 5), true),
            )
        ),
        BaseWorkoutSpec(
            "SL_WorkoutB",
            R.string.workout_b,
            listOf(
                BaseExerciseSpec("SL_SumoDeadlift", listOf(5, 5), true),
                BaseExerciseSpec("SL_PushPress", listOf(5, 5), true),
            )
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://program-guide.example/5x5/mini/",
    usesBackoffSets = true,
)

/**
 * A third variant with the same structure and flags, using high-bar squat, close-grip bench, trap
 * bar deadlift and seated overhead press.
 */
val SL5x5_Mini_AlternateLifts2 = BaseTemplateSpec(
    id = "SL_5x5_Mini_AlternateLifts2",
    name = R.string.programs_sl5x5_alternate_lifts_2,
    workouts = listOf(
        BaseWorkoutSpec(
            "SL_WorkoutA",
            R.string.workout_a,
            listOf(
                BaseExerciseSpec("SL_HighBarSquat", listOf(5, 5), true),
                BaseExerciseSpec("SL_CloseGripBenchPress", listOf(5, 5), true),
            )
        ),
        BaseWorkoutSpec(
            "SL_WorkoutB",
            R.string.workout_b,
            listOf(
                BaseExerciseSpec("SL_TrapBarDeadlift", listOf(5, 5), true),
                BaseExerciseSpec("SL_OverheadPressSeated", listOf(5, 5), true),
            )
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://program-guide.example/5x5/mini/",
    usesBackoffSets = true,
)

/**
 * Uses pause variants on workout A and paused deadlift plus feet-up bench on B. Its structure,
 * flags and three shared assistance templates match the other two-workout templates.
 */
val SL5x5_Mini_PauseLifts = BaseTemplateSpec(
    id = "SL_5x5_Mini_PauseLifts",
    name = R.string.programs_sl5x5_pause_lifts,
    workouts = listOf(
        BaseWorkoutSpec(
            "SL_WorkoutA",
            R.string.workout_a,
            listOf(
                BaseExerciseSpec("SL_PauseSquat", listOf(5, 5), true),
                BaseExerciseSpec("SL_PausedBenchPress", listOf(5, 5), true),
            )
        ),
        BaseWorkoutSpec(
            "SL_WorkoutB",
            R.string.workout_b,
            listOf(
                BaseExerciseSpec("SL_PauseDeadliftHigh", listOf(5, 5), true),
                BaseExerciseSpec("SL_BenchFeetUp", listOf(5, 5), true),
            )
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://program-guide.example/5x5/mini/",
    usesBackoffSets = true,
)

/**
 * The only template here with a single workout. All four main lifts sit in that one session, each
 * with four entries of 5 instead of the two used elsewhere. It is also the only one that sets
 * daysPerWeek explicitly, to 1, and the only one with an empty assistance list. Its lone workout
 * keeps the id "SL_WorkoutA" used by the other templates.
 */
val SL5x5_Mini_OnceAWeek = BaseTemplateSpec(
    id = "SL_5x5_Mini_OnceAWeek",
    name = R.string.programs_sl5x5_once_a_week,
    workouts = listOf(
        BaseWorkoutSpec(
            "SL_WorkoutA",
            R.string.workout_a,
            listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5), true),
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5), true),
                BaseExerciseSpec("SL_OverheadPress", listOf(5, 5, 5, 5), true),
            )
        ),
    ),
    assistanceTemplates = emptyList(),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://program-guide.example/5x5/mini/",
    daysPerWeek = 1,
    usesBackoffSets = true,
)
