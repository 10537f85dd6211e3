/*
 * Declares the program wizard's template data for one family of 5x5 programs as top-level values.
 * Four public base templates each pair a workout A with a workout B. Each exercise gives an id
 * string, a list of rep counts and a false flag, and each template and workout uses a string
 * resource for its display name. Three private assistance templates are built first, and the same
 * three instances are attached to every base template, so editing one changes the choices offered
 * by all four. The base templates differ in their exercise ids and in the requiresPro flag.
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
 * Assistance option with back and triceps on workout A and chest and biceps on workout B. Each
 * exercise names an AssistanceGroup rather than a specific exercise id, and each has three entries
 * of 8 reps. Its workout ids are the same strings as the base templates' workout ids,
 * "SL_WorkoutA" and "SL_WorkoutB".
 */
private val SL5x5_Assistance_ChestBack = AssistanceTemplateSpec(
    id = "SL_Assist_ChestAndBack",
    name = R.string.programs_assistance_chest_back,
    workouts = listOf(
        AssistanceWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            AssistanceExerciseSpec(AssistanceGroup.BACK, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.TRICEPS, listOf(8, 8, 8)),
        )),
        AssistanceWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            AssistanceExerciseSpec(AssistanceGroup.CHEST, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(8, 8, 8)),
        )),
    ),
)

/**
 * Same shape as the chest-and-back option, but workout A lists back and abs and workout B lists
 * biceps and abs, so abs appears in both workouts.
 */
private val SL5x5_Assistance_BicepsAbs = AssistanceTemplateSpec(
    id = "SL_Assist_BicepsAndAbs",
    name = R.string.programs_assistance_biceps_abs,
    workouts = listOf(
        AssistanceWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            AssistanceExerciseSpec(AssistanceGroup.BACK, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8)),
        )),
        AssistanceWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8)),
        )),
    ),
)

/**
 * Both workouts list the same two groups, glutes then abs, so workouts A and B get identical
 * assistance.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    id = "SL_Assist_GlutesAndAbs",
    name = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            AssistanceExerciseSpec(AssistanceGroup.GLUTES, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8)),
        )),
        AssistanceWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            AssistanceExerciseSpec(AssistanceGroup.GLUTES, listOf(8, 8, 8)),
            AssistanceExerciseSpec(AssistanceGroup.ABS, listOf(8, 8, 8)),
        )),
    ),
)

/**
 * The only base template of the four with requiresPro set to false. Squat appears in both
 * workouts. Each lift has five entries of 5 except the deadlift, whose list holds a single 5. All
 * four templates set usesMadcowLogic to false.
 */
val SL5x5_Basic = BaseTemplateSpec(
    id = "SL_5x5_Basic",
    name = R.string.programs_sl5x5_basic,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_BarbellRow", listOf(5, 5, 5, 5, 5), false),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_OverheadPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_Deadlift", listOf(5), false),
        )),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = false,
    programUrl = "https://lifting-guide.example/5x5/",
)

/**
 * Variant that swaps in pull-ups, front squat, incline bench and sumo deadlift ids, and the sumo
 * deadlift keeps the deadlift's single-entry list. Unlike Basic, workouts A and B share no
 * exercise id. Marked requiresPro.
 */
val SL5x5_AlternateLifts = BaseTemplateSpec(
    id = "SL_5x5_AlternateLifts",
    name = R.string.programs_sl5x5_alternate_lifts,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_PullUps", listOf(5, 5, 5, 5, 5), false),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_FrontSquat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_SumoDeadlift", listOf(5), false),
        )),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://lifting-guide.example/5x5/",
)

/**
 * Moves the deadlift, with its single entry, into workout A. Workout B holds the paused squat,
 * paused bench and lever row ids, each with five entries of 5. Marked requiresPro.
 */
val SL5x5_PauseLifts = BaseTemplateSpec(
    id = "SL_5x5_PauseLifts",
    name = R.string.programs_sl5x5_pause_lifts,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_Deadlift", listOf(5), false),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_PauseSquat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_PausedBenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_LeverRow", listOf(5, 5, 5, 5, 5), false),
        )),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://lifting-guide.example/5x5/",
)

/**
 * Same workout A as the pause variant, while workout B uses the dumbbell ids and has no deadlift.
 * Marked requiresPro and shares the three assistance templates.
 */
val SL5x5_DumbbellLifts = BaseTemplateSpec(
    id = "SL_5x5_DumbbellLifts",
    name = R.string.programs_sl5x5_dumbbell_lifts,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_Deadlift", listOf(5), false),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_DumbbellLunch", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_DumbbellBenchPress", listOf(5, 5, 5, 5, 5), false),
            BaseExerciseSpec("SL_DumbbellRow", listOf(5, 5, 5, 5, 5), false),
        )),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBack,
        SL5x5_Assistance_BicepsAbs,
        SL5x5_Assistance_GlutesAbs,
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://lifting-guide.example/5x5/",
)
