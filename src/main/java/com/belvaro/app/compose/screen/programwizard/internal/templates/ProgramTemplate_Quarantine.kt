/*
 * Defines three dumbbell program templates as top-level BaseTemplateSpec values: Intro, Build and
 * Advance. Each has two workouts, "SL_WorkoutA" and "SL_WorkoutB", with four exercises in each.
 * Every exercise gets a list of repeated numbers taken from the private constants below. The first
 * three exercises in each workout have five entries, and the last has three. All three templates
 * share the same workout ids and the same programUrl value, have empty assistance lists, and set
 * both usesMadcowLogic and requiresPro to false. They differ in template id, name resource,
 * exercise ids and which constant fills the lists.
 */
package com.belvaro.app.compose.screen.programwizard.internal.templates

import com.belvaro.app.R
import com.belvaro.app.compose.screen.programwizard.internal.BaseExerciseSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.screen.programwizard.internal.BaseWorkoutSpec

/**
 * Fills every list entry in the Intro template, so each of its exercises gets 12 repeated five or
 * three times.
 */
private const val introReps = 12
/**
 * Fills every list entry in the Build template except its plank exercise, for example five entries
 * of 10 for "SL_DumbbellSplitSquat".
 */
private const val buildReps = 10
/**
 * Used only for the final exercise of workout B in Build ("SL_Planks") and Advance
 * ("SL_SidePlanks"), in place of that template's rep constant, giving three entries of 30.
 */
private const val plankTime = 30
/**
 * Fills every Advance list entry except the side-plank exercise, giving five or three entries of
 * 8.
 */
private const val advanceReps = 8

/**
 * Every exercise passes false as its third argument, and the assistance list is empty. Workout A
 * and workout B are built the same way, five entries for each main exercise and three for the
 * last.
 */
val SL5x5_Quarantine_Intro = BaseTemplateSpec(
  id = "SL_5x5_Quarantine_Intro",
  name = R.string.programs_sl5x5_intro,
  description = null,
  workouts = listOf(
    BaseWorkoutSpec(workoutId = "SL_WorkoutA", workoutName = R.string.workout_a, baseExercises = listOf(
      BaseExerciseSpec("SL_DumbbellLunch", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_DumbbellBenchPress", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_DumbbellRow", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_DumbbellCurl", listOf(introReps, introReps, introReps), false),
    )),
    BaseWorkoutSpec(workoutId = "SL_WorkoutB", workoutName = R.string.workout_b, baseExercises = listOf(
      BaseExerciseSpec("SL_DumbbellRomanianDeadlift", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_InclineDumbbellBench", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_DumbbellOHPress", listOf(introReps, introReps, introReps, introReps, introReps), false),
      BaseExerciseSpec("SL_Situp", listOf(introReps, introReps, introReps), false),
    )),
  ),
  assistanceTemplates = listOf(
  ),
  usesMadcowLogic = false,
  requiresPro = false,
  programUrl = "https://fitness.example/quarantine/",
)

/**
 * Reuses the Intro template's workout ids, so only the template id tells the two apart. Workout B
 * ends with plankTime instead of buildReps.
 */
val SL5x5_Quarantine_Build = BaseTemplateSpec(
  id = "SL_5x5_Quarantine_Build",
  name = R.string.programs_sl5x5_build,
  description = null,
  workouts = listOf(
    BaseWorkoutSpec(workoutId = "SL_WorkoutA", workoutName = R.string.workout_a, baseExercises = listOf(
      BaseExerciseSpec("SL_DumbbellSplitSquat", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_DumbbellBenchPause", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_DumbbellPullover", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_DumbbellCurl", listOf(buildReps, buildReps, buildReps), false),
    )),
    BaseWorkoutSpec(workoutId = "SL_WorkoutB", workoutName = R.string.workout_b, baseExercises = listOf(
      BaseExerciseSpec("SL_DBHipThrust", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_DumbbellBenchFeetUp", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_DumbbellOverheadPressSeated", listOf(buildReps, buildReps, buildReps, buildReps, buildReps), false),
      BaseExerciseSpec("SL_Planks", listOf(plankTime, plankTime, plankTime), false),
    )),
  ),
  assistanceTemplates = listOf(),
  usesMadcowLogic = false,
  requiresPro = false,
  programUrl = "https://fitness.example/quarantine/",
)

/**
 * Takes its name from R.string.advance rather than a programs_sl5x5_ resource like the other two
 * templates. Workout B ends with plankTime instead of advanceReps.
 */
val SL5x5_Quarantine_Advance = BaseTemplateSpec(
  id = "SL_5x5_Quarantine_Advance",
  name = R.string.advance,
  description = null,
  workouts = listOf(
    BaseWorkoutSpec(workoutId = "SL_WorkoutA", workoutName = R.string.workout_a, baseExercises = listOf(
      BaseExerciseSpec("SL_DumbbellBulgarianSplitSquat", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_DumbbellBench1Arm", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_RearDeltRaise", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_DumbbellPreacherCurl", listOf(advanceReps, advanceReps, advanceReps), false),
    )),
    BaseWorkoutSpec(workoutId = "SL_WorkoutB", workoutName = R.string.workout_b, baseExercises = listOf(
      BaseExerciseSpec("SL_DumbbellRomanianDeadlift1Leg", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_DumbbellFly", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_DumbbbellPushPress", listOf(advanceReps, advanceReps, advanceReps, advanceReps, advanceReps), false),
      BaseExerciseSpec("SL_SidePlanks", listOf(plankTime, plankTime, plankTime), false),
    )),
  ),
  assistanceTemplates = listOf(),
  usesMadcowLogic = false,
  requiresPro = false,
  programUrl = "https://fitness.example/quarantine/",
)
