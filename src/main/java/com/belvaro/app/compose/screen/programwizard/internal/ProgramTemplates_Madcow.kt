package com.belvaro.app.compose.screen.programwizard.internal

import com.belvaro.app.R

/**
 * Each assistance template lists one workout per training day, and every trainingDayId here
 * ("SL_WorkoutA", "SL_WorkoutB", "SL_WorkoutC") matches a trainingDayId in the base templates
 * below. An id that matches no base day has no shown day to attach to, so renaming a base day
 * means renaming it in every assistance template too. Workouts may hold different numbers of
 * exercises: here A has two, B one and C three.
 */
private val SL5x5_Assistance_AbsArms = AssistanceTemplateSpec(
    templateId = "SL_Assist_ArmsAndAbs",
    nameRes = R.string.assistance_work,
    shortNameRes = R.string.arms_and_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.MADCOW_LB,
                    repsPerSet = listOf(8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.MADCOW_ABS1,
                    repsPerSet = listOf(8, 8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.MADCOW_ABS2,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.CHEST,
                    repsPerSet = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.BICEPS,
                    repsPerSet = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.MADCOW_TRICEPS,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * This template uses the plain ABS, BACK and TRICEPS groups, while SL5x5_Assistance_AbsArms uses
 * the MADCOW_ variants of similar groups. The two templates are told apart by templateId and
 * shortNameRes. Both share nameRes, so the generic name alone can't identify which one was chosen.
 */
private val SL5x5_Assistance_AbsArms2 = AssistanceTemplateSpec(
    templateId = "SL_Assist_MoreArmsAndAbs",
    nameRes = R.string.assistance_work,
    shortNameRes = R.string.more_arms_and_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.CHEST,
                    repsPerSet = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.ABS,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.BACK,
                    repsPerSet = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.ABS,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.BICEPS,
                    repsPerSet = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    group = AssistanceGroup.TRICEPS,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * Workouts A and C both use CHEST. This is the only reason this template differs from
 * SL5x5_Assistance_Deadlift, which puts MADCOW_DL on workout C instead.
 */
private val SL5x5_Assistance_Chest = AssistanceTemplateSpec(
    templateId = "SL_Assist_MoreChest",
    nameRes = R.string.assistance_work,
    shortNameRes = R.string.more_chest,
    workouts = listOf(
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.CHEST,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.BACK,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.CHEST,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * Only workout C differs from SL5x5_Assistance_Chest. Its templateId must stay unique among the
 * assistance templates offered by one base, because the same nameRes is shared by all four.
 */
private val SL5x5_Assistance_Deadlift = AssistanceTemplateSpec(
    templateId = "SL_Assist_MoreDeadlift",
    nameRes = R.string.assistance_work,
    shortNameRes = R.string.more_deadlift,
    workouts = listOf(
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.CHEST,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.BACK,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                AssistanceExerciseSpec(
                    group = AssistanceGroup.MADCOW_DL,
                    repsPerSet = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

// ---------------------------------------------------------------------------
// Base templates
// ---------------------------------------------------------------------------

val SL_Madcow_Original = BaseTemplateSpec(
    programId = "SL_Madcow_Original",
    nameRes = R.string.program_madcow_original,
    descriptionRes = R.string.program_madcow_original_desc,
    trainingDays = listOf(
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_InclineBenchPress",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_AbsArms,
        SL5x5_Assistance_AbsArms2,
        SL5x5_Assistance_Chest,
        SL5x5_Assistance_Deadlift,
    ),
    hasInfo = true,
    sourceUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * Differs from SL_Madcow_Original only in workout B, which uses deadlift, overhead press and front
 * squat. Workouts A and C and the assistance list are identical, so a change meant for every
 * variant has to be repeated in each base template.
 */
val SL_Madcow_Angus = BaseTemplateSpec(
    programId = "SL_Madcow_Angus",
    nameRes = R.string.program_madcow_angus,
    descriptionRes = R.string.program_madcow_angus_desc,
    trainingDays = listOf(
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_FrontSquat",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_AbsArms,
        SL5x5_Assistance_AbsArms2,
        SL5x5_Assistance_Chest,
        SL5x5_Assistance_Deadlift,
    ),
    hasInfo = true,
    sourceUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * Same structure as the other Madcow bases: workouts A, B and C; A and C share squat, bench press
 * and barbell row; C uses the 5,5,5,5,3,8 set scheme. Workout B here uses paused variants, so
 * exercise ids differ from the ones in other variants, and any id-based lookup must know
 * "SL_PausedBenchPress" and "SL_PauseSquat".
 */
val SL_Madcow_Devon = BaseTemplateSpec(
    programId = "SL_Madcow_Devon",
    nameRes = R.string.program_madcow_devon,
    descriptionRes = R.string.program_madcow_devon_desc,
    trainingDays = listOf(
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_PausedBenchPress",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_PauseSquat",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_AbsArms,
        SL5x5_Assistance_AbsArms2,
        SL5x5_Assistance_Chest,
        SL5x5_Assistance_Deadlift,
    ),
    hasInfo = true,
    sourceUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * This variant swaps the main movers: deadlift and overhead press take the squat and bench press
 * slots in workouts A and C, and B uses front squat, dumbbell overhead press and chin-ups. The set
 * counts per day stay 5, 4 and 6, matching the other bases.
 */
val SL_Madcow_Bradford = BaseTemplateSpec(
    programId = "SL_Madcow_Bradford",
    nameRes = R.string.program_madcow_bradford,
    descriptionRes = R.string.program_madcow_bradford_desc,
    trainingDays = listOf(
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutA",
            nameRes = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutB",
            nameRes = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_FrontSquat",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_DumbbellOHPress",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_Chinups",
                    repsPerSet = listOf(5, 5, 5, 5),
                    progressionEnabled = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            trainingDayId = "SL_WorkoutC",
            nameRes = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    repsPerSet = listOf(5, 5, 5, 5, 3, 8),
                    progressionEnabled = false,
                ),
            ),
        ),
    ),
    assistanceTemplates = listOf(
        SL5x5_Assistance_AbsArms,
        SL5x5_Assistance_AbsArms2,
        SL5x5_Assistance_Chest,
        SL5x5_Assistance_Deadlift,
    ),
    hasInfo = true,
    sourceUrl = "https://liftingapp.example/madcow-5x5/",
)
