/*
 * Defines eight fixed training program templates as module-internal values, each built from nested
 * spec constructors. A BaseTemplateSpec holds base workouts; each workout lists BaseExerciseSpec
 * entries keyed by an exerciseId string with a list of rep values. A template may also carry
 * AssistanceTemplateSpec entries whose exercises name an AssistanceGroup instead of an exercise
 * id. Assistance workouts reuse the ids SL_WorkoutA, SL_WorkoutB and SL_WorkoutC of the base
 * workouts in the same template, so each assistance day matches a base day by id. Every value is a
 * literal, a string resource id or one of the private rep constants below, so changes here are
 * data edits with nothing computed at run time.
 */
package com.belvaro.feat2.programwizard.internal

import com.belvaro.compose.R

/**
 * A private const is inlined at compile time and visible only in this file. It fills every base
 * rep list in SL_Mini, SL_Lite and SL_Basic, workouts A and B of SL_Plus, all of workouts A and B
 * in the SL_Madcow templates, and the first four entries of their six-entry workout C lists.
 * Changing it therefore shifts all of those lists at once. To alter a single template, edit that
 * template's list instead.
 */
private const val five = 5
/**
 * Appears only as the fifth entry of the six-entry workout C lists in the four SL_Madcow
 * templates. For example, SL_Squat in SL_Madcow_Original workout C is five, five, five, five,
 * three, eight. No other template or assistance list uses it, so changing it affects only those
 * twelve lists.
 */
private const val three = 3
/**
 * Fills the three-entry lists of all SL_Plus workout C exercises except SL_Planks. It is the sixth
 * entry of every SL_Madcow workout C list. It also fills the three-entry assistance lists for the
 * BICEPS, TRICEPS, CHEST and BACK groups, except where twelve is written out.
 */
private const val eight = 8
/**
 * Used only in assistance lists. It gives every ABS exercise its three entries. It also fills the
 * second BICEPS and TRICEPS exercises of SL_Assist_MoreArmsAndAbs in SL_Basic, and both exercises
 * of workout C in each SL_Madcow ArmsAndAbs assistance.
 */
private const val twelve = 12
/**
 * Used once: the three entries of SL_Planks in SL_Plus workout C. It is the only rep value above
 * twelve in the file, and the only one that differs from eight in that workout.
 */
private const val thirty = 30

/**
 * Smallest template: two base workouts of two exercises each, every exercise with a two-entry list
 * of five. The assistance list is empty, so no assistance choices exist for this program. Workout
 * A holds SL_Squat and SL_BenchPress; workout B holds SL_OverheadPress and SL_Deadlift. Exercise
 * ids are plain strings, so a misspelled id compiles without error. lastSetOnly is not passed, so
 * this template takes the constructor's default for it; only SL_Basic sets it explicitly.
 */
internal val SL_Mini = BaseTemplateSpec(
    id = "SL_Mini",
    name = R.string.program_mini,
    description = R.string.program_mini_desc,
    assistance = emptyList(),
    setText = false,
    articleUrl = "https://lifting-app.example/5x5/mini/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five)),
            ),
        ),
    ),
)

/**
 * Extends SL_Mini's layout to three exercises per workout while keeping two-entry lists of five.
 * SL_Squat now appears in both workouts, so it occurs twice across a two-workout cycle.
 * SL_BarbellRow is added to workout A. Like SL_Mini, it has no assistance, setText is false, and
 * lastSetOnly falls back to the constructor default.
 */
internal val SL_Lite = BaseTemplateSpec(
    id = "SL_Lite",
    name = R.string.program_lite,
    description = R.string.program_lite_desc,
    assistance = emptyList(),
    setText = false,
    articleUrl = "https://lifting-app.example/5x5/lite/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five)),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five)),
            ),
        ),
    ),
)

/**
 * The only template that passes lastSetOnly, here false; every other template relies on the
 * constructor's default. Base lists have five entries of five, except SL_Deadlift in workout B,
 * which has a single entry. It offers three assistance options whose workout ids match the two
 * base workout ids. SL_Assist_MoreArmsAndAbs repeats a group within one workout: BICEPS appears
 * twice in A, once with eight and once with twelve, and TRICEPS does the same in B. The exercises
 * are therefore listed separately rather than keyed by group. SL_Assist_MoreChest uses CHEST in
 * both of its workouts.
 */
internal val SL_Basic = BaseTemplateSpec(
    id = "SL_Basic",
    name = R.string.program_basic,
    description = R.string.program_basic_desc,
    setText = false,
    lastSetOnly = false,
    articleUrl = "https://lifting-app.example/5x5/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five)),
            ),
        ),
    ),
    assistance = listOf(
        AssistanceTemplateSpec(
            id = "SL_Assist_ArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.more_arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreChest",
            category = R.string.assistance_work,
            name = R.string.more_chest,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
            ),
        ),
    ),
)

/**
 * Keeps workouts A and B identical to SL_Basic's base workouts, including the single-entry
 * SL_Deadlift. It adds a third workout, SL_WorkoutC, with nine exercises of three entries each;
 * all use eight except SL_Planks, which uses thirty. It has no assistance list. Because workout C
 * exists only here among the non-SL_Madcow templates, any assistance added later would need an
 * SL_WorkoutC entry to cover that day by id.
 */
internal val SL_Plus = BaseTemplateSpec(
    id = "SL_Plus",
    name = R.string.program_plus,
    description = R.string.program_plus_desc,
    assistance = emptyList(),
    setText = false,
    articleUrl = "https://lifting-app.example/5x5/plus/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutC", name = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_DumbbellBenchPress", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_DumbbellRow", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_DumbbellOHPress", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_Chinups", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_Dips", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_BarbellCurls", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_StandingCalfRaises", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_HangingLegRaise", reps = listOf(eight, eight, eight)),
                BaseExerciseSpec(exerciseId = "SL_Planks", reps = listOf(thirty, thirty, thirty)),
            ),
        ),
    ),
)

/**
 * First of four templates with setText true; each of the four has three workouts and two
 * assistance options. Workout A uses five-entry lists. Workout B uses four-entry lists with
 * SL_InclineBenchPress in place of the flat press. Workout C uses six-entry lists ending in three
 * and eight, so its list sizes differ from A's by one. The assistance ids match SL_Basic's, but
 * the contents differ: SL_Assist_MoreChest here uses BACK in workout B where SL_Basic uses CHEST.
 * The assistance ids alone do not identify the exercises they hold.
 */
internal val SL_Madcow_Original = BaseTemplateSpec(
    id = "SL_Madcow_Original",
    name = R.string.program_madcow_original,
    description = R.string.program_madcow_original_desc,
    setText = true,
    articleUrl = "https://lifting-app.example/madcow-5x5/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_InclineBenchPress", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutC", name = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, three, eight)),
            ),
        ),
    ),
    assistance = listOf(
        AssistanceTemplateSpec(
            id = "SL_Assist_ArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreChest",
            category = R.string.assistance_work,
            name = R.string.more_chest,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BACK, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
            ),
        ),
    ),
)

/**
 * Shares workouts A and C with SL_Madcow_Original exactly. It differs only in workout B, which
 * holds SL_Deadlift, SL_OverheadPress and SL_FrontSquat with four entries of five each. Its
 * assistance block is identical to SL_Madcow_Original's, entry for entry. An edit to the shared
 * assistance therefore has to be repeated in each SL_Madcow template to keep them aligned. The
 * articleUrl string is the same in all four SL_Madcow templates.
 */
internal val SL_Madcow_Angus = BaseTemplateSpec(
    id = "SL_Madcow_Angus",
    name = R.string.program_madcow_angus,
    description = R.string.program_madcow_angus_desc,
    setText = true,
    articleUrl = "https://lifting-app.example/madcow-5x5/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_FrontSquat", reps = listOf(five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutC", name = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, three, eight)),
            ),
        ),
    ),
    assistance = listOf(
        AssistanceTemplateSpec(
            id = "SL_Assist_ArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreChest",
            category = R.string.assistance_work,
            name = R.string.more_chest,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BACK, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
            ),
        ),
    ),
)

/**
 * Same as SL_Madcow_Angus except in workout B, which holds SL_Deadlift, SL_PausedBenchPress and
 * SL_PauseSquat, each with four entries of five. Workouts A and C and both assistance options
 * match SL_Madcow_Original entry for entry. As in the other SL_Madcow templates, setText is true
 * and lastSetOnly is left to the constructor default.
 */
internal val SL_Madcow_Devon = BaseTemplateSpec(
    id = "SL_Madcow_Devon",
    name = R.string.program_madcow_devon,
    description = R.string.program_madcow_devon_desc,
    setText = true,
    articleUrl = "https://lifting-app.example/madcow-5x5/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_PausedBenchPress", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_PauseSquat", reps = listOf(five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutC", name = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Squat", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BenchPress", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, three, eight)),
            ),
        ),
    ),
    assistance = listOf(
        AssistanceTemplateSpec(
            id = "SL_Assist_ArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreChest",
            category = R.string.assistance_work,
            name = R.string.more_chest,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BACK, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
            ),
        ),
    ),
)

/**
 * The only SL_Madcow template without SL_Squat or SL_BenchPress. Workout A holds SL_Deadlift,
 * SL_OverheadPress and SL_BarbellRow with five entries of five. Workout B holds SL_FrontSquat,
 * SL_DumbbellOHPress and SL_Chinups with four entries each. Workout C repeats workout A's three
 * exercises with the six-entry list five, five, five, five, three, eight. The assistance block is
 * still the same as SL_Madcow_Original's, so its CHEST and BACK days do not follow these base
 * exercise changes.
 */
internal val SL_Madcow_Bradford = BaseTemplateSpec(
    id = "SL_Madcow_Bradford",
    name = R.string.program_madcow_bradford,
    description = R.string.program_madcow_bradford_desc,
    setText = true,
    articleUrl = "https://lifting-app.example/madcow-5x5/",
    workouts = listOf(
        BaseWorkoutSpec(
            id = "SL_WorkoutA", name = R.string.workout_a,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutB", name = R.string.workout_b,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_FrontSquat", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_DumbbellOHPress", reps = listOf(five, five, five, five)),
                BaseExerciseSpec(exerciseId = "SL_Chinups", reps = listOf(five, five, five, five)),
            ),
        ),
        BaseWorkoutSpec(
            id = "SL_WorkoutC", name = R.string.workout_c,
            exercises = listOf(
                BaseExerciseSpec(exerciseId = "SL_Deadlift", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_OverheadPress", reps = listOf(five, five, five, five, three, eight)),
                BaseExerciseSpec(exerciseId = "SL_BarbellRow", reps = listOf(five, five, five, five, three, eight)),
            ),
        ),
    ),
    assistance = listOf(
        AssistanceTemplateSpec(
            id = "SL_Assist_ArmsAndAbs",
            category = R.string.assistance_work,
            name = R.string.arms_and_abs,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(eight, eight, eight)),
                        AssistanceExerciseSpec(group = AssistanceGroup.ABS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BICEPS, reps = listOf(twelve, twelve, twelve)),
                        AssistanceExerciseSpec(group = AssistanceGroup.TRICEPS, reps = listOf(twelve, twelve, twelve)),
                    ),
                ),
            ),
        ),
        AssistanceTemplateSpec(
            id = "SL_Assist_MoreChest",
            category = R.string.assistance_work,
            name = R.string.more_chest,
            workouts = listOf(
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutA", name = R.string.workout_a,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutB", name = R.string.workout_b,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.BACK, reps = listOf(eight, eight, eight)),
                    ),
                ),
                AssistanceWorkoutSpec(
                    id = "SL_WorkoutC", name = R.string.workout_c,
                    exercises = listOf(
                        AssistanceExerciseSpec(group = AssistanceGroup.CHEST, reps = listOf(eight, eight, eight)),
                    ),
                ),
            ),
        ),
    ),
)
