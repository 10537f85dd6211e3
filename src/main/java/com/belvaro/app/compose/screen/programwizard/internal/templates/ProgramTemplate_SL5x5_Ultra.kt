/*
 * Defines one four-day strength program, offered in three base templates, plus three assistance
 * templates that each base template offers. Every base template has four workouts, A to D. Each
 * workout pairs a primary lift of five sets of five with a second lift, given either as five sets
 * or as a single set of five. The three assistance templates use the same four workout id strings,
 * "SL_WorkoutA" to "SL_WorkoutD", as the base templates, and each adds three sets of eight for one
 * or two muscle groups with useBackoff set. The first assistance template alternates abs on A and
 * C, chest on B, and back on D. All six specs are built once as top-level values, and the three
 * base templates share the same assistance instances.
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

// Ultra accessories
private val SL5x5_Assistance_ChestBackAbs = AssistanceTemplateSpec(
    id = "SL_Assist_ChestAndBack",
    name = R.string.programs_assistance_chest_back_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.CHEST, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.BACK, setsReps = listOf(8, 8, 8), useBackoff = true))
        )
    )
)

/**
 * Alternates glutes on workouts A and C with abs on B and D, one exercise per workout. Each
 * exercise uses setsReps listOf(8, 8, 8), which is three sets of eight and 24 reps, with
 * useBackoff true. Its workout ids and workout name resources must stay identical to the base
 * templates' A to D entries, so any id change has to be made in every spec in this file.
 */
private val SL5x5_Assistance_GlutesAbs = AssistanceTemplateSpec(
    id = "SL_Assist_GlutesAndAbs",
    name = R.string.programs_assistance_glutes_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.GLUTES, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.GLUTES, setsReps = listOf(8, 8, 8), useBackoff = true))
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true))
        )
    )
)

/**
 * Gives two assistance exercises per workout, where the other two templates give one. That is six
 * sets of eight, or 48 reps, per session, and 192 reps across the four days. Abs appears on A and
 * C, each paired with a lower-body group: quads on A and hips on C. B pairs chest with biceps, and
 * D pairs back with triceps. Exercises are listed in the order they are declared here.
 */
private val SL5x5_Assistance_TotalBody = AssistanceTemplateSpec(
    id = "SL_Assist_TotalBody",
    name = R.string.programs_assistance_total_body,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.QUADS, setsReps = listOf(8, 8, 8), useBackoff = true),
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true)
            )
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.CHEST, setsReps = listOf(8, 8, 8), useBackoff = true),
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.BICEPS, setsReps = listOf(8, 8, 8), useBackoff = true)
            )
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.HIPS, setsReps = listOf(8, 8, 8), useBackoff = true),
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.ABS, setsReps = listOf(8, 8, 8), useBackoff = true)
            )
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.BACK, setsReps = listOf(8, 8, 8), useBackoff = true),
                AssistanceExerciseSpec(assistanceGroup = AssistanceGroup.TRICEPS, setsReps = listOf(8, 8, 8), useBackoff = true)
            )
        )
    )
)

/**
 * Its id string is "SL_5x5_Ultra_Intro", not a form of the value's own name, so anything that
 * looks the template up by id uses that string. A and C mirror each other. A gives squat five sets
 * and deadlift one set, while C gives deadlift five sets and squat one set, so each of those lifts
 * gets six sets a week. Bench press appears on both B and D, for ten sets a week. The third
 * positional argument of BaseExerciseSpec is true for every exercise in all three templates.
 * daysPerWeek is 4, which matches the four workouts listed.
 */
val SL5x5_Ultra_Basic = BaseTemplateSpec(
    id = "SL_5x5_Ultra_Intro",
    name = R.string.programs_sl5x5_intro,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Deadlift", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_BarbellRow", listOf(5, 5, 5, 5, 5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_Squat", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_OverheadPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true)
            )
        )
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://fitness-app.example/program-5x5/ultra/",
    daysPerWeek = 4,
    usesBackoffSets = true
)

val SL5x5_Ultra_Build = BaseTemplateSpec(
    id = "SL_5x5_Ultra_Build",
    name = R.string.programs_sl5x5_build,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_RomanianDeadlift", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_DumbbellRow", listOf(5, 5, 5, 5, 5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_SumoDeadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_FrontSquat", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_InclineBenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_DumbbellBenchPress", listOf(5, 5, 5, 5, 5), true)
            )
        )
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://fitness-app.example/program-5x5/ultra/",
    daysPerWeek = 4,
    usesBackoffSets = true
)

/**
 * Uses the same four-workout layout and flags as the other two base templates, with paused or
 * altered lifts in several slots. A pairs the squat with one set of "SL_PauseDeadliftHigh". C
 * pairs the deadlift's five sets with one set of "SL_PauseSquat". D runs "SL_PausedBenchPress" and
 * "SL_BenchFeetUp" at five sets each. requiresPro is true here, as in the other two base
 * templates. The shared assistance instances mean that editing one assistance template changes it
 * for all three base templates at once.
 */
val SL5x5_Ultra_Advance = BaseTemplateSpec(
    id = "SL_5x5_Ultra_Advance",
    name = R.string.programs_sl5x5_advance,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_PauseDeadliftHigh", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_LeverRow", listOf(5, 5, 5, 5, 5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_PauseSquat", listOf(5), true)
            )
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutD",
            workoutName = R.string.workout_d,
            baseExercises = listOf(
                BaseExerciseSpec("SL_PausedBenchPress", listOf(5, 5, 5, 5, 5), true),
                BaseExerciseSpec("SL_BenchFeetUp", listOf(5, 5, 5, 5, 5), true)
            )
        )
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_ChestBackAbs,
        SL5x5_Assistance_GlutesAbs,
        SL5x5_Assistance_TotalBody
    ),
    usesMadcowLogic = false,
    requiresPro = true,
    programUrl = "https://fitness-app.example/program-5x5/ultra/",
    daysPerWeek = 4,
    usesBackoffSets = true
)
