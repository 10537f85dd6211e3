package com.belvaro.app.compose.screen.programwizard.internal

import com.belvaro.app.R

/**
 * Assistance-routine template shared by all SL Intermediate 5×5 variants.
 * Each of the three workouts gets a 2-exercise, 3×12 assistance block.
 */
private val assistanceTemplates: List<AssistanceTemplateSpec> = listOf(
    AssistanceTemplateSpec(
        id = "SL_Assist_MoreChest",
        name = R.string.assistance_work,
        description = R.string.arms_abs_and_back,
        workouts = listOf(
            AssistanceWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
                AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(12, 12, 12), true),
                AssistanceExerciseSpec(AssistanceGroup.ABS,    listOf(12, 12, 12), true),
            )),
            AssistanceWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
                AssistanceExerciseSpec(AssistanceGroup.BACK,   listOf(12, 12, 12), true),
                AssistanceExerciseSpec(AssistanceGroup.BICEPS, listOf(12, 12, 12), true),
            )),
            AssistanceWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
                AssistanceExerciseSpec(AssistanceGroup.CHEST,  listOf(12, 12, 12), true),
                AssistanceExerciseSpec(AssistanceGroup.ABS,    listOf(12, 12, 12), true),
            )),
        ),
    ),
)

// ── Pause Lifts ────────────────────────────────────────────────────────────

val SL_Intermediate_PauseLifts = BaseTemplateSpec(
    id = "SL_Intermediate_PauseLifts",
    name = R.string.program_intermediate_pause_lifts,
    description = R.string.program_intermediate_pause_lifts_desc,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BarbellRow", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_BenchFeetUp", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
            BaseExerciseSpec("SL_PauseSquat", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_PausedBenchPress", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_PauseDeadliftHigh", listOf(3, 3), true),
        )),
    ),
    assistanceTemplates = assistanceTemplates,
    false,
    true,
    programUrl = "https://liftingapp.example/program-5x5/intermediate/",
    usesBackoffSets = true,
)

// ── Tempo Lifts ─────────────────────────────────────────────────────────────

val SL_Intermediate_TempoLifts = BaseTemplateSpec(
    id = "SL_Intermediate_TempoLifts",
    name = R.string.program_intermediate_tempo_lifts,
    description = R.string.program_intermediate_tempo_lifts_desc,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BarbellRow", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_BenchFeetUp", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
            BaseExerciseSpec("SL_TempoSquat600", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_TempoBench600", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_Deadlift600", listOf(3, 3), true),
        )),
    ),
    assistanceTemplates = assistanceTemplates,
    false,
    true,
    programUrl = "https://liftingapp.example/program-5x5/intermediate/",
    usesBackoffSets = true,
)

// ── Rack Lifts ──────────────────────────────────────────────────────────────

val SL_Intermediate_RackLifts = BaseTemplateSpec(
    id = "SL_Intermediate_RackLifts",
    name = R.string.program_intermediate_rack_lifts,
    description = R.string.program_intermediate_rack_lifts_desc,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BarbellRow", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_BenchFeetUp", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
            BaseExerciseSpec("SL_PinSquat", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_PinPressChest", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_RackPull", listOf(3, 3), true),
        )),
    ),
    assistanceTemplates = assistanceTemplates,
    false,
    true,
    programUrl = "https://liftingapp.example/program-5x5/intermediate/",
    usesBackoffSets = true,
)

// ── Alternate Lifts ────────────────────────────────────────────────────────

val SL_Intermediate_AlternateLifts = BaseTemplateSpec(
    id = "SL_Intermediate_AlternateLifts",
    name = R.string.program_intermediate_alternate_lifts,
    description = R.string.program_intermediate_alternate_lifts_desc,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BarbellRow", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_BenchFeetUp", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
            BaseExerciseSpec("SL_FrontSquat", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_OverheadPress", listOf(3, 3, 3, 3, 3), true),
            BaseExerciseSpec("SL_SumoDeadlift", listOf(3, 3), true),
        )),
    ),
    assistanceTemplates = assistanceTemplates,
    false,
    true,
    programUrl = "https://liftingapp.example/program-5x5/intermediate/",
    usesBackoffSets = true,
)

// ── Dumbbell Lifts ──────────────────────────────────────────────────────────

val SL_Intermediate_DumbbellLifts = BaseTemplateSpec(
    id = "SL_Intermediate_DumbbellLifts",
    name = R.string.program_intermediate_dumbbell_lifts,
    description = R.string.program_intermediate_dumbbell_lifts_desc,
    workouts = listOf(
        BaseWorkoutSpec("SL_WorkoutA", R.string.workout_a, listOf(
            BaseExerciseSpec("SL_Squat", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BenchPress", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_BarbellRow", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutB", R.string.workout_b, listOf(
            BaseExerciseSpec("SL_Deadlift", listOf(5, 5, 5, 5, 5), true),
            BaseExerciseSpec("SL_InclineBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_BenchFeetUp", listOf(8, 8, 8, 8, 8), true),
        )),
        BaseWorkoutSpec("SL_WorkoutC", R.string.workout_c, listOf(
            BaseExerciseSpec("SL_DumbbellLunch", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_DumbbellBenchPress", listOf(8, 8, 8, 8, 8), true),
            BaseExerciseSpec("SL_DumbbellRomanianDeadlift", listOf(8, 8), true),
        )),
    ),
    assistanceTemplates = assistanceTemplates,
    false,
    true,
    programUrl = "https://liftingapp.example/program-5x5/intermediate/",
    usesBackoffSets = true,
)
