/*
 * Defines four fixed Madcow workout programs as constant data for the program wizard, plus four
 * assistance plans that each of them offers. Each base template lists three workouts, A, B and C,
 * and each workout lists three exercises by exerciseId string with a setsReps list, useBackoff set
 * to false and usesMadcowLogic set to true. Each assistance plan adds work to the same three
 * workout ids, naming an AssistanceGroup instead of a concrete exercise. Nothing here runs logic;
 * other code reads these values. The private plans must stay declared above the base templates,
 * because top-level properties initialize in file order.
 */
package com.belvaro.app.compose.screen.programwizard.internal

import com.belvaro.app.R

/**
 * Assistance plan whose workouts differ most in size: A has a MADCOW_LB entry with two values of 8
 * and a MADCOW_ABS1 entry with four, B has only MADCOW_ABS2 with three, and C has CHEST, BICEPS
 * and MADCOW_TRICEPS with three each. That gives 6, 3 and 9 setsReps values, or 48, 24 and 72 reps
 * at 8 apiece. The workoutId strings repeat the base templates' ids exactly. Renaming either side
 * means the two no longer compare equal.
 */
private val SL5x5_Assistance_AbsArms = AssistanceTemplateSpec(
    id = "SL_Assist_ArmsAndAbs",
    name = R.string.assistance_work,
    description = R.string.arms_and_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.MADCOW_LB,
                    setsReps = listOf(8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.MADCOW_ABS1,
                    setsReps = listOf(8, 8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.MADCOW_ABS2,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BICEPS,
                    setsReps = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.MADCOW_TRICEPS,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * Second arms-and-abs plan, built only from the plain groups CHEST, ABS, BACK, BICEPS and TRICEPS,
 * with no MADCOW_ variants. C uses TRICEPS where the plan above uses MADCOW_TRICEPS. Every workout
 * has two entries of three 8s, so each gets 6 values and 48 reps. All four plans share the same
 * name resource, assistance_work. The description resource and the id are what tell them apart, so
 * ids like this one must stay distinct across the list.
 */
private val SL5x5_Assistance_AbsArms2 = AssistanceTemplateSpec(
    id = "SL_Assist_MoreArmsAndAbs",
    name = R.string.assistance_work,
    description = R.string.more_arms_and_abs,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.ABS,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BACK,
                    setsReps = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.ABS,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BICEPS,
                    setsReps = listOf(8, 8, 8),
                ),
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.TRICEPS,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * Plan with one entry per workout, each listing three 8s. It uses CHEST on A and C and BACK on B.
 * It matches the deadlift plan below on workouts A and B and differs only on C. Editing A or B in
 * one of the two therefore does not change the other, since each builds its own spec objects.
 */
private val SL5x5_Assistance_Chest = AssistanceTemplateSpec(
    id = "SL_Assist_MoreChest",
    name = R.string.assistance_work,
    description = R.string.more_chest,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BACK,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

/**
 * Same shape as the chest plan above, but workout C uses MADCOW_DL instead of CHEST, so it is the
 * only one of the four plans that draws on that group. Like the other three, it is private. It
 * reaches the rest of the program only through the assistanceTemplates lists of the four public
 * base templates, which all hold these plans in the same order.
 */
private val SL5x5_Assistance_Deadlift = AssistanceTemplateSpec(
    id = "SL_Assist_MoreDeadlift",
    name = R.string.assistance_work,
    description = R.string.more_deadlift,
    workouts = listOf(
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.CHEST,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.BACK,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
        AssistanceWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            assistanceExercises = listOf(
                AssistanceExerciseSpec(
                    assistanceGroup = AssistanceGroup.MADCOW_DL,
                    setsReps = listOf(8, 8, 8),
                ),
            ),
        ),
    ),
)

// ---------------------------------------------------------------------------
// Base templates
// ---------------------------------------------------------------------------

val SL_Madcow_Original = BaseTemplateSpec(
    id = "SL_Madcow_Original",
    name = R.string.program_madcow_original,
    description = R.string.program_madcow_original_desc,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_InclineBenchPress",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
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
    usesMadcowLogic = true,
    programUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * Copies the Original template's workouts A and C exactly. Only workout B changes, to SL_Deadlift,
 * SL_OverheadPress and SL_FrontSquat. As in every template here, the setsReps length sets the
 * day's shape: five 5s on A is 25 reps per exercise, four 5s on B is 20, and C's 5, 5, 5, 5, 3, 8
 * sums to 31. C is the only workout whose list mixes values, and B is the shortest.
 */
val SL_Madcow_Angus = BaseTemplateSpec(
    id = "SL_Madcow_Angus",
    name = R.string.program_madcow_angus,
    description = R.string.program_madcow_angus_desc,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_FrontSquat",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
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
    usesMadcowLogic = true,
    programUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * Same as the Angus template except in workout B, which uses SL_PausedBenchPress and SL_PauseSquat
 * after SL_Deadlift. Workouts A and C remain squat, bench press and barbell row, with the usual
 * five, four and six entry lists. The ids in exerciseId are plain strings with no compile-time
 * check, so an id that matches no defined exercise is not caught here.
 */
val SL_Madcow_Devon = BaseTemplateSpec(
    id = "SL_Madcow_Devon",
    name = R.string.program_madcow_devon,
    description = R.string.program_madcow_devon_desc,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_PausedBenchPress",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_PauseSquat",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Squat",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BenchPress",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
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
    usesMadcowLogic = true,
    programUrl = "https://liftingapp.example/madcow-5x5/",
)

/**
 * The only template here that drops squat and bench from workouts A and C. It uses SL_Deadlift,
 * SL_OverheadPress and SL_BarbellRow on both. Workout B uses SL_FrontSquat, SL_DumbbellOHPress and
 * SL_Chinups. The setsReps shapes stay the same as in the other three templates: five 5s, four 5s,
 * then 5, 5, 5, 5, 3, 8. It also offers the same four assistance plans and the same programUrl
 * value, so only the exercise choices set it apart.
 */
val SL_Madcow_Bradford = BaseTemplateSpec(
    id = "SL_Madcow_Bradford",
    name = R.string.program_madcow_bradford,
    description = R.string.program_madcow_bradford_desc,
    workouts = listOf(
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutA",
            workoutName = R.string.workout_a,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutB",
            workoutName = R.string.workout_b,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_FrontSquat",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_DumbbellOHPress",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_Chinups",
                    setsReps = listOf(5, 5, 5, 5),
                    useBackoff = false,
                ),
            ),
        ),
        BaseWorkoutSpec(
            workoutId = "SL_WorkoutC",
            workoutName = R.string.workout_c,
            baseExercises = listOf(
                BaseExerciseSpec(
                    exerciseId = "SL_Deadlift",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_OverheadPress",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
                ),
                BaseExerciseSpec(
                    exerciseId = "SL_BarbellRow",
                    setsReps = listOf(5, 5, 5, 5, 3, 8),
                    useBackoff = false,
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
    usesMadcowLogic = true,
    programUrl = "https://liftingapp.example/madcow-5x5/",
)
