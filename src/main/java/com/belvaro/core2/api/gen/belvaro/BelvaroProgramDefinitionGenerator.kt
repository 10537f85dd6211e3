/*
 * Builds a two-workout program definition from the user's weight unit, two option flags, the
 * chosen assistance work, the workout history and the exercise catalogue. It first converts
 * weights and narrows the catalogue to a fixed list of ids. It then takes the last done set for
 * each tracked exercise from the history, newest workout first. Those last sets seed straight-set
 * blocks for Workout A and Workout B, some scaled by a fixed factor, and each workout lists its
 * main lifts before its assistance exercises. The two workouts are then wrapped into one program,
 * A before B.
 */
package com.belvaro.core2.api.gen.belvaro

import com.belvaro.core2.api.gen.BelvaRoAssistanceWorkType
import com.belvaro.core2.internal.gen.extractLastDoneExerciseSet
import com.belvaro.core2.internal.gen.generateExercise
import com.belvaro.core2.internal.gen.generateProgramDefinition
import com.belvaro.core2.internal.gen.generateWorkoutDefinition
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.core2.internal.util.createStraightSets
import com.belvaro.core2.internal.util.multiplyWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * moreDeadlifts and frontSquatInB only affect Workout B, while assistanceWork affects both
 * workouts. An empty assistanceWork set leaves each workout with its three main lifts only.
 */
fun generateBelvaRoProgramDefinition(
  weightUnit: Weight.Unit,
  moreDeadlifts: Boolean,
  frontSquatInB: Boolean,
  assistanceWork: Set<BelvaRoAssistanceWorkType>,
  previousWorkouts: List<Workout>,
  allExercises: List<Exercise>,
): ProgramDefinition {

  // Whitelist for the catalogue: generateExercise only receives exercises whose id is in this set.
  // An exercise id used below but missing here would be looked up in a list that does not contain
  // it.
  val mainExerciseIds = setOf(
    "SL_Squat",
    "SL_BenchPress",
    "SL_BarbellRow",
    "SL_OverheadPress",
    "SL_Deadlift",
    "SL_Chinups",
    "SL_Dips",
    "SL_FrontSquat",
    "SL_BarbellCurls",
    "SL_Skullcrushers",
    "SL_InclineBenchPress",
    "SL_LatPulldown",
    "SL_DumbbellBenchPress",
    "SL_DumbbellRow",
    "SL_Dips",
    "SL_SeatedCalfRaises",
    "SL_StandingCalfRaises",
    "SL_HangingKneeRaises",
    "SL_Planks",
  )

  // Newest workouts first
  val allWorkouts = previousWorkouts
    .map { it.convertWeight(weightUnit, Weight.Unit.KILOGRAMS) }
    .sortedByDescending(Workout::start)

  // Catalogue entries are converted with the chosen unit and cut down to the whitelisted ids. This
  // one filtered list is what both the extraction calls and every generateExercise call look
  // exercises up in.
  val allMainExercises = allExercises
    .map { it.convertWeight(weightUnit) }
    .filter { it.id in mainExerciseIds }

  // Each call searches the newest-first history for one exercise id, and its result becomes the
  // lastSet seed for createStraightSets below. Front squat, incline bench, lat pulldown and the
  // dumbbell lifts get no lookup of their own: they are seeded from squat, bench press or barbell
  // row instead. Planks get a fixed seed.
  val lastSquatSet = extractLastDoneExerciseSet(
    exerciseId = "SL_Squat",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastBenchPressSet = extractLastDoneExerciseSet(
    exerciseId = "SL_BenchPress",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastBarbellRowSet = extractLastDoneExerciseSet(
    exerciseId = "SL_BarbellRow",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastOverheadPressSet = extractLastDoneExerciseSet(
    exerciseId = "SL_OverheadPress",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastDeadliftSet = extractLastDoneExerciseSet(
    exerciseId = "SL_Deadlift",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastChinUpsSet = extractLastDoneExerciseSet(
    exerciseId = "SL_Chinups",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastDipSet = extractLastDoneExerciseSet(
    exerciseId = "SL_Dips",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastBarbellCurlSet = extractLastDoneExerciseSet(
    exerciseId = "SL_BarbellCurls",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastSkullcrusherSet = extractLastDoneExerciseSet(
    exerciseId = "SL_Skullcrushers",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastSeatedCalfRaiseSet = extractLastDoneExerciseSet(
    exerciseId = "SL_SeatedCalfRaises",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastStandingCalfRaiseSet = extractLastDoneExerciseSet(
    exerciseId = "SL_StandingCalfRaises",
    allWorkouts,
    allExercises = allMainExercises,
  )
  val lastHangingKneeRaiseSet = extractLastDoneExerciseSet(
    exerciseId = "SL_HangingKneeRaises",
    allWorkouts,
    allExercises = allMainExercises,
  )

  // Assistance for Workout A is added in a fixed order (chest, back, upper body, arms, calves,
  // abs), whatever the order of the assistanceWork set. Each selected type adds one exercise of 3
  // sets of 12, except that upper body can drop to 8 reps.
  val workoutAAssistantExercises: MutableList<Exercise> = mutableListOf<Exercise>().apply {
    // No incline history is extracted, so incline bench is seeded from the bench press's last set,
    // with factor 0.5 passed to multiplyWeight.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.CHEST)) {
      add(
        generateExercise(
          exerciseId = "SL_InclineBenchPress",
          sets = createStraightSets(
            lastSet = lastBenchPressSet.multiplyWeight(0.5),
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    // Lat pulldown is likewise seeded from the barbell row's last set, with factor 0.5.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.BACK)) {
      add(
        generateExercise(
          exerciseId = "SL_LatPulldown",
          sets = createStraightSets(
            lastSet = lastBarbellRowSet.multiplyWeight(0.5),
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    // The rep count also depends on ARMS. UPPER_BODY with ARMS gives 3 sets of 8 chin-ups followed
    // by curls. UPPER_BODY alone gives 3 sets of 12.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.UPPER_BODY)) {
      add(
        generateExercise(
          exerciseId = "SL_Chinups",
          sets = if (assistanceWork.contains(BelvaRoAssistanceWorkType.ARMS))
            createStraightSets(
              lastSet = lastChinUpsSet,
              setCount = 3,
              repeats = 8,
            )
          else
            createStraightSets(
              lastSet = lastChinUpsSet,
              setCount = 3,
              repeats = 12,
            ),
          allExercises = allMainExercises,
        )
      )
    }
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.ARMS)) {
      add(
        generateExercise(
          exerciseId = "SL_BarbellCurls",
          sets = createStraightSets(
            lastSet = lastBarbellCurlSet,
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.CALVES)) {
      add(
        generateExercise(
          exerciseId = "SL_SeatedCalfRaises",
          sets = createStraightSets(
            lastSet = lastSeatedCalfRaiseSet,
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.ABS)) {
      add(
        generateExercise(
          exerciseId = "SL_HangingKneeRaises",
          sets = createStraightSets(
            lastSet = lastHangingKneeRaiseSet,
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
  }

  // Workout B's assistance mirrors A slot for slot, with one exercise per selected type in the
  // same order, but uses different exercises and factors.
  val workoutBAssistantExercises: MutableList<Exercise> = mutableListOf<Exercise>().apply {
    // Dumbbell bench is seeded from the bench press's last set with factor 0.4, lower than the 0.5
    // used for incline bench in A.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.CHEST)) {
      add(
        generateExercise(
          exerciseId = "SL_DumbbellBenchPress",
          sets = createStraightSets(
            lastSet = lastBenchPressSet.multiplyWeight(0.4),
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    // Dumbbell row uses factor 0.3 on the barbell row's last set, against 0.5 for the lat pulldown
    // in A.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.BACK)) {
      add(
        generateExercise(
          exerciseId = "SL_DumbbellRow",
          sets = createStraightSets(
            lastSet = lastBarbellRowSet.multiplyWeight(0.3),
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    // Dips follow the same ARMS rule as chin-ups in A: 8 reps when arms work is also chosen,
    // otherwise 12.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.UPPER_BODY)) {
      add(
        generateExercise(
          exerciseId = "SL_Dips",
          sets = if (assistanceWork.contains(BelvaRoAssistanceWorkType.ARMS))
            createStraightSets(
              lastSet = lastDipSet,
              setCount = 3,
              repeats = 8,
            )
          else
            createStraightSets(
              lastSet = lastDipSet,
              setCount = 3,
              repeats = 12,
            ),
          allExercises = allMainExercises,
        )
      )
    }
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.ARMS)) {
      add(
        generateExercise(
          exerciseId = "SL_Skullcrushers",
          sets = createStraightSets(
            lastSet = lastSkullcrusherSet,
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.CALVES)) {
      add(
        generateExercise(
          exerciseId = "SL_StandingCalfRaises",
          sets = createStraightSets(
            lastSet = lastStandingCalfRaiseSet,
            setCount = 3,
            repeats = 12,
          ),
          allExercises = allMainExercises,
        )
      )
    }
    // Planks have no history lookup. Their seed set is built here with no weight and no result and
    // a target of 30, and 30 is also passed as the repeat count.
    if (assistanceWork.contains(BelvaRoAssistanceWorkType.ABS)) {
      add(
        generateExercise(
          exerciseId = "SL_Planks",
          sets = createStraightSets(
            lastSet = Exercise.Set(
              weight = null,
              target = 30,
              result = null,
            ),
            setCount = 3,
            repeats = 30,
          ),
          allExercises = allMainExercises,
        )
      )
    }
  }

  // Workout A's main lifts are always squat, bench press and barbell row. Each is 5 sets of 5,
  // seeded from that exercise's own last set.
  val workoutAExercisesList = mutableListOf(
    generateExercise(
      exerciseId = "SL_Squat",
      sets = createStraightSets(
        lastSet = lastSquatSet,
        setCount = 5,
        repeats = 5,
      ),
      allExercises = allMainExercises,
    ),
    generateExercise(
      exerciseId = "SL_BenchPress",
      sets = createStraightSets(
        lastSet = lastBenchPressSet,
        setCount = 5,
        repeats = 5,
      ),
      allExercises = allMainExercises,
    ),
    generateExercise(
      exerciseId = "SL_BarbellRow",
      sets = createStraightSets(
        lastSet = lastBarbellRowSet,
        setCount = 5,
        repeats = 5,
      ),
      allExercises = allMainExercises,
    ),
  )
  // The assistance list is appended after the main lifts, so assistance always comes last in the
  // exercise order.
  workoutAExercisesList += workoutAAssistantExercises

  val workoutADefinition = generateWorkoutDefinition(
    id = "SL_WorkoutA",
    name = "Workout A",
    exercises = workoutAExercisesList,
  )

  // Workout B is built through branches on the two flags, which decide its first three exercises
  // as traced below.
  val workoutBExercisesList = mutableListOf<Exercise>()

  // With moreDeadlifts, deadlift moves to the front as 5 sets of 5, seeded with factor 0.8 on its
  // last set. Overhead press at 5 sets of 5 follows it.
  if (moreDeadlifts) {
    workoutBExercisesList += listOf(
      generateExercise(
        exerciseId = "SL_Deadlift",
        sets = createStraightSets(
          lastSet = lastDeadliftSet.multiplyWeight(0.8),
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      ),
      generateExercise(
        exerciseId = "SL_OverheadPress",
        sets = createStraightSets(
          lastSet = lastOverheadPressSet,
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      ),
    )
    // The third slot is either front squat, seeded from the back squat's last set with factor
    // 0.85, or chin-ups at 3 sets of 12. For example, moreDeadlifts true and frontSquatInB false
    // give Deadlift, OverheadPress, Chinups. If UPPER_BODY is also chosen, B gets chin-ups from
    // this branch plus dips from its assistance, and A adds its own chin-ups.
    if (frontSquatInB) {
      workoutBExercisesList += generateExercise(
        exerciseId = "SL_FrontSquat",
        sets = createStraightSets(
          lastSet = lastSquatSet.multiplyWeight(0.85),
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      )
    } else {
      workoutBExercisesList += generateExercise(
        exerciseId = "SL_Chinups",
        sets = createStraightSets(
          lastSet = lastChinUpsSet,
          setCount = 3,
          repeats = 12,
        ),
        allExercises = allMainExercises,
      )
    }

  } else {
    // Without moreDeadlifts, the order is a squat (back or front), then overhead press, then a
    // single deadlift set of 5 seeded from its unscaled last set. For example, both flags false
    // give Squat, OverheadPress, Deadlift.
    if (!frontSquatInB)
      workoutBExercisesList += generateExercise(
        exerciseId = "SL_Squat",
        sets = createStraightSets(
          lastSet = lastSquatSet,
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      )
    else
      workoutBExercisesList += generateExercise(
        exerciseId = "SL_FrontSquat",
        sets = createStraightSets(
          lastSet = lastSquatSet.multiplyWeight(0.85),
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      )
    workoutBExercisesList += listOf(
      generateExercise(
        exerciseId = "SL_OverheadPress",
        sets = createStraightSets(
          lastSet = lastOverheadPressSet,
          setCount = 5,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      ),
      generateExercise(
        exerciseId = "SL_Deadlift",
        sets = createStraightSets(
          lastSet = lastDeadliftSet,
          setCount = 1,
          repeats = 5,
        ),
        allExercises = allMainExercises,
      )
    )
  }

  // As in A, assistance goes last, after whichever three main lifts the branches chose.
  workoutBExercisesList += workoutBAssistantExercises

  val workoutBDefinition = generateWorkoutDefinition(
    id = "SL_WorkoutB",
    name = "Workout B",
    exercises = workoutBExercisesList,
  )

  // The program id, workout ids and names are fixed literals that do not depend on the inputs;
  // only the exercise lists and their sets vary between calls.
  return generateProgramDefinition(
    id = "SL5x5",
    name = "BelvaRo 5\u00d75",
    workouts = listOf(
      workoutADefinition,
      workoutBDefinition
    ),
  )
}
