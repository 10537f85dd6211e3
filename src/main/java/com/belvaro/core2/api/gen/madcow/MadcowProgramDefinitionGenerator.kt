/*
 * Builds a three-workout Madcow 5×5 program definition from the user's settings and training
 * history. Past workouts are converted and sorted newest first, then searched for the last done
 * set of each lift. Those sets, with each lift's increment, feed the calculateMadcowWorkout
 * helpers that produce the main-lift sets. Workout A is built first, and its squat, bench and row
 * at positions 0, 1 and 2 supply the top sets from which Workout C and the back-squat variant of
 * Workout B are derived, so A's lift order is a precondition for the rest. Optional assistance
 * exercises follow the main lifts, and the three workouts are wrapped in one program.
 */
package com.belvaro.core2.api.gen.madcow

import com.belvaro.core2.api.gen.MadcowAssistanceWorkType
import com.belvaro.core2.internal.gen.extractLastDoneExerciseSet
import com.belvaro.core2.internal.gen.generateExercise
import com.belvaro.core2.internal.gen.generateProgramDefinition
import com.belvaro.core2.internal.gen.generateWorkoutDefinition
import com.belvaro.core2.internal.util.calculateMadcowWorkoutAFromGivenStartingSet
import com.belvaro.core2.internal.util.calculateMadcowWorkoutBFromGivenStartingSet
import com.belvaro.core2.internal.util.calculateMadcowWorkoutBSquatFromTopSetInWorkoutA
import com.belvaro.core2.internal.util.calculateMadcowWorkoutCFromTopSetInWorkoutA
import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.core2.internal.util.createStraightSets
import com.belvaro.core2.internal.util.multiplyWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * The flags only pick exercise variants and their order in Workout B, and easyLoading is forwarded
 * to every set calculator. A null assistanceWork, like any value other than the two handled below,
 * adds no assistance exercises.
 */
fun generateMadcowProgramDefinition(
    weightUnit: Weight.Unit,
    isUsingInclineBench: Boolean,
    prioritizeDeadlift: Boolean,
    frontSquatInB: Boolean,
    assistanceWork: MadcowAssistanceWorkType?,
    easyLoading: Boolean,
    previousWorkouts: List<Workout>,
    allExercises: List<Exercise>,
): ProgramDefinition {
    // Only exercise definitions whose id is in this set reach exerciseDefinitions, so an id left
    // out here gets a null increment below. It would also be missing from the definitions handed
    // to generateExercise.
    val exercisesInMadcowProgram = setOf(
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
        "SL_Situp",
        "SL_Hyperextension",
        "SL_TricepsExtension",
    )
    // Each past workout goes through convertWeight with weightUnit and KILOGRAMS, then is ordered
    // by start descending, so the newest workout comes first for the last-set lookups.
    val prevWorkouts = previousWorkouts.map { it.convertWeight(weightUnit, Weight.Unit.KILOGRAMS) }
        .sortedByDescending { it.start }
    // Holds the ids of every exercise that appears in any previous workout. An id being present is
    // what makes calculateFromStartingWeight true; a null exercise list counts as empty.
    val doneExercises = prevWorkouts.flatMap { it.exercises.orEmpty() }.map { it.id }
    // Unlike prevWorkouts, definitions are converted with weightUnit alone and then filtered to
    // the program's ids.
    val exerciseDefinitions = allExercises
        .map { exercise -> exercise.convertWeight(weightUnit) }
        .filter { it.id in exercisesInMadcowProgram }

    // Store increments
    val squatInc = exerciseDefinitions.find { it.id == "SL_Squat" }?.increments?.value
    // Each increment is null when its id is absent from exerciseDefinitions or its increments are
    // null, and that null is passed on as is to the set calculators.
    val benchInc = exerciseDefinitions.find { it.id == "SL_BenchPress" }?.increments?.value
    val rowInc = exerciseDefinitions.find { it.id == "SL_BarbellRow" }?.increments?.value
    val pressInc = exerciseDefinitions.find { it.id == "SL_OverheadPress" }?.increments?.value
    val deadliftInc = exerciseDefinitions.find { it.id == "SL_Deadlift" }?.increments?.value
    val frontInc = exerciseDefinitions.find { it.id == "SL_FrontSquat" }?.increments?.value
    val inclineBenchInc = exerciseDefinitions.find { it.id == "SL_InclineBenchPress" }?.increments?.value

    // Last done set of each exercise used below
    val lastSquatSet = extractLastDoneExerciseSet("SL_Squat", prevWorkouts, exerciseDefinitions)
    // All lookups share the same newest-first prevWorkouts and the same filtered definitions, so
    // every lift is resolved against one consistent history.
    val lastBenchPressSet = extractLastDoneExerciseSet("SL_BenchPress", prevWorkouts, exerciseDefinitions)
    val lastBarbellRowSet = extractLastDoneExerciseSet("SL_BarbellRow", prevWorkouts, exerciseDefinitions)
    val lastOverheadPressSet = extractLastDoneExerciseSet("SL_OverheadPress", prevWorkouts, exerciseDefinitions)
    val lastDeadliftSet = extractLastDoneExerciseSet("SL_Deadlift", prevWorkouts, exerciseDefinitions)
    val lastChinUpsSet = extractLastDoneExerciseSet("SL_Chinups", prevWorkouts, exerciseDefinitions)
    val lastHyperextensionSet = extractLastDoneExerciseSet("SL_Hyperextension", prevWorkouts, exerciseDefinitions)
    val lastSitupSet = extractLastDoneExerciseSet("SL_Situp", prevWorkouts, exerciseDefinitions)
    val lastDipSet = extractLastDoneExerciseSet("SL_Dips", prevWorkouts, exerciseDefinitions)
    val lastBarbellCurlSet = extractLastDoneExerciseSet("SL_BarbellCurls", prevWorkouts, exerciseDefinitions)
    val lastSkullcrusherSet = extractLastDoneExerciseSet("SL_Skullcrushers", prevWorkouts, exerciseDefinitions)
    val lastTricepsExtensionSet =
        extractLastDoneExerciseSet("SL_TricepsExtension", prevWorkouts, exerciseDefinitions)

    // Assistance work
    val workoutAAssistantExercises = mutableListOf<Exercise>()
    // Only ORIGINAL_MADCOW and ORIGINAL_SL add assistance exercises; any other assistanceWork
    // value leaves the three assistance lists empty.
    if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_MADCOW) {
        // Madcow-style assistance for A is two hyperextension sets and four situp sets, each built
        // from the lift's last done set with createStraightSets(2, 8) and (4, 8).
        workoutAAssistantExercises += generateExercise("SL_Hyperextension", lastHyperextensionSet.createStraightSets(2, 8), exerciseDefinitions)
        workoutAAssistantExercises += generateExercise("SL_Situp", lastSitupSet.createStraightSets(4, 8), exerciseDefinitions)
    } else if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_SL) {
        // The SL-style variant uses three sets per exercise with 12 as the second
        // createStraightSets argument, in place of the Madcow values.
        workoutAAssistantExercises += generateExercise("SL_Dips", lastDipSet.createStraightSets(3, 12), exerciseDefinitions)
        workoutAAssistantExercises += generateExercise("SL_Situp", lastSitupSet.createStraightSets(3, 12), exerciseDefinitions)
    }
    val workoutBAssistantExercises = mutableListOf<Exercise>()
    if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_MADCOW) {
        workoutBAssistantExercises += generateExercise("SL_Situp", lastSitupSet.createStraightSets(3, 8), exerciseDefinitions)
        workoutBAssistantExercises += generateExercise("SL_Dips", lastDipSet.createStraightSets(3, 8), exerciseDefinitions)
    } else if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_SL) {
        workoutBAssistantExercises += generateExercise("SL_BarbellCurls", lastBarbellCurlSet.createStraightSets(3, 12), exerciseDefinitions)
        // Planks take no history: the set is fixed with no weight, target 30 and no result, then
        // expanded with createStraightSets(3, 30).
        workoutBAssistantExercises += generateExercise(
            "SL_Planks",
            Exercise.Set(weight = null, target = 30, result = null).createStraightSets(3, 30),
            exerciseDefinitions,
        )
    }
    val workoutCAssistantExercises = mutableListOf<Exercise>()
    if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_MADCOW) {
        workoutCAssistantExercises += generateExercise("SL_BarbellCurls", lastBarbellCurlSet.createStraightSets(3, 8), exerciseDefinitions)
        workoutCAssistantExercises += generateExercise(
            "SL_TricepsExtension",
            lastTricepsExtensionSet.createStraightSets(3, 8),
            exerciseDefinitions,
        )
    } else if (assistanceWork == MadcowAssistanceWorkType.ORIGINAL_SL) {
        workoutCAssistantExercises += generateExercise("SL_Chinups", lastChinUpsSet.createStraightSets(3, 12), exerciseDefinitions)
        workoutCAssistantExercises += generateExercise("SL_Skullcrushers", lastSkullcrusherSet.createStraightSets(3, 12), exerciseDefinitions)
    }

    // The order squat, bench, row is load-bearing, because Workouts B and C read these entries
    // back by position (first, 1 and 2).
    val workoutAExercisesList = mutableListOf<Exercise>()
    // calculateFromStartingWeight is true only when the lift's id appears in at least one previous
    // workout, so a lift never done before gets false.
    workoutAExercisesList +=
        generateExercise(
            "SL_Squat",
            sets = lastSquatSet.calculateMadcowWorkoutAFromGivenStartingSet(
                easyLoading = easyLoading,
                calculateFromStartingWeight = doneExercises.contains("SL_Squat"),
                increment = squatInc,
            ),
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    workoutAExercisesList +=
        generateExercise(
            "SL_BenchPress",
            sets = lastBenchPressSet.calculateMadcowWorkoutAFromGivenStartingSet(
                easyLoading = easyLoading,
                calculateFromStartingWeight = doneExercises.contains("SL_BenchPress"),
                increment = benchInc,
            ),
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    workoutAExercisesList +=
        generateExercise(
            "SL_BarbellRow",
            sets = lastBarbellRowSet.calculateMadcowWorkoutAFromGivenStartingSet(
                easyLoading = easyLoading,
                calculateFromStartingWeight = doneExercises.contains("SL_BarbellRow"),
                increment = rowInc,
            ),
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    // Assistance goes after the three main lifts so that positions 0 to 2 still hold squat, bench
    // and row when B and C read them.
    workoutAExercisesList += workoutAAssistantExercises
    val workoutA = generateWorkoutDefinition(
        id = "SL_WorkoutA",
        name = "Workout A",
        exercises = workoutAExercisesList,
    )

    val workoutBExercisesList = mutableListOf<Exercise>()
    // prioritizeDeadlift swaps the first and third slots of B: true gives deadlift, press and then
    // squat variant, while false gives squat variant, press and then deadlift.
    if (prioritizeDeadlift) {
        workoutBExercisesList +=
            generateExercise(
                "SL_Deadlift",
                sets = lastDeadliftSet.calculateMadcowWorkoutBFromGivenStartingSet(
                    easyLoading = easyLoading,
                    calculateFromStartingWeight = doneExercises.contains("SL_Deadlift"),
                    increment = deadliftInc,
                ),
                allExercises = exerciseDefinitions,
            ).clampToMinWeight()
    } else {
        // Front squat starts from 0.85 of the last squat set, for example 100 kg becomes 85 kg. It
        // passes no calculateFromStartingWeight flag (default true), unlike the deadlift.
        if (frontSquatInB) {
            workoutBExercisesList +=
                generateExercise(
                    "SL_FrontSquat",
                    sets = requireNotNull(
                        lastSquatSet.multiplyWeight(0.85).calculateMadcowWorkoutBFromGivenStartingSet(
                            easyLoading = easyLoading,
                            increment = frontInc,
                        ),
                    ) { "" },
                    allExercises = exerciseDefinitions,
                ).clampToMinWeight()
        } else {
            // The back squat in B is derived from Workout A's top squat set, which is the last set
            // of A's first exercise. requireNotNull throws IllegalArgumentException with an empty
            // message if that chain yields null.
            workoutBExercisesList +=
                generateExercise(
                    "SL_Squat",
                    sets = requireNotNull(
                        workoutA.exercises?.first()?.sets?.lastOrNull()?.calculateMadcowWorkoutBSquatFromTopSetInWorkoutA(
                            easyLoading = easyLoading,
                        ),
                    ) { "" },
                    allExercises = exerciseDefinitions,
                ).clampToMinWeight()
        }
    }
    // Incline bench starts from 0.85 of the last bench press set, so 80 kg becomes 68 kg. Like the
    // overhead press, it passes no calculateFromStartingWeight flag.
    if (isUsingInclineBench) {
        workoutBExercisesList +=
            generateExercise(
                "SL_InclineBenchPress",
                sets = lastBenchPressSet.multiplyWeight(0.85).calculateMadcowWorkoutBFromGivenStartingSet(
                    easyLoading = easyLoading,
                    increment = inclineBenchInc,
                ),
                allExercises = exerciseDefinitions,
            ).clampToMinWeight()
    } else {
        // Overhead press is computed from its own last done set, with no scaling.
        workoutBExercisesList +=
            generateExercise(
                "SL_OverheadPress",
                sets = lastOverheadPressSet.calculateMadcowWorkoutBFromGivenStartingSet(
                    easyLoading = easyLoading,
                    increment = pressInc,
                ),
                allExercises = exerciseDefinitions,
            ).clampToMinWeight()
    }
    // This block fills the third slot with the squat variant when the deadlift took the first
    // slot. Its two branches match the ones above.
    if (prioritizeDeadlift) {
        if (frontSquatInB) {
            workoutBExercisesList +=
                generateExercise(
                    "SL_FrontSquat",
                    sets = requireNotNull(
                        lastSquatSet.multiplyWeight(0.85).calculateMadcowWorkoutBFromGivenStartingSet(
                            easyLoading = easyLoading,
                            increment = frontInc,
                        ),
                    ) { "" },
                    allExercises = exerciseDefinitions,
                ).clampToMinWeight()
        } else {
            workoutBExercisesList +=
                generateExercise(
                    "SL_Squat",
                    sets = requireNotNull(
                        workoutA.exercises?.first()?.sets?.lastOrNull()?.calculateMadcowWorkoutBSquatFromTopSetInWorkoutA(
                            easyLoading = easyLoading,
                        ),
                    ) { "" },
                    allExercises = exerciseDefinitions,
                ).clampToMinWeight()
        }
    } else {
        // Without deadlift priority the deadlift comes last in B, with the same flag and increment
        // as in the prioritized branch.
        workoutBExercisesList +=
            generateExercise(
                "SL_Deadlift",
                sets = lastDeadliftSet.calculateMadcowWorkoutBFromGivenStartingSet(
                    easyLoading = easyLoading,
                    calculateFromStartingWeight = doneExercises.contains("SL_Deadlift"),
                    increment = deadliftInc,
                ),
                allExercises = exerciseDefinitions,
            ).clampToMinWeight()
    }
    // As in A, assistance is appended only after all three main lifts.
    workoutBExercisesList += workoutBAssistantExercises
    val workoutB = generateWorkoutDefinition(
        id = "SL_WorkoutB",
        name = "Workout B",
        exercises = workoutBExercisesList,
    )

    val workoutCExercisesList = mutableListOf<Exercise>()
    // Workout C's squat comes from A's top squat set, the last set of A's first exercise. Its
    // increment is looked up in allExercises, the list before unit conversion and id filtering,
    // rather than in exerciseDefinitions.
    workoutCExercisesList +=
        generateExercise(
            "SL_Squat",
            sets = requireNotNull(
                workoutA.exercises
                    ?.first()
                    ?.sets
                    ?.lastOrNull()
                    ?.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                        easyLoading = easyLoading,
                        exerciseIncrement = allExercises.find { it.id == "SL_Squat" }?.increments,
                    ),
            ) { "" },
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    // get(1) relies on bench press being A's second exercise. It throws IndexOutOfBoundsException
    // if A has fewer than two exercises, while a null result from the chain fails requireNotNull.
    workoutCExercisesList +=
        generateExercise(
            "SL_BenchPress",
            sets = requireNotNull(
                workoutA.exercises
                    ?.get(1)
                    ?.sets
                    ?.lastOrNull()
                    ?.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                        easyLoading = easyLoading,
                        exerciseIncrement = allExercises.find { it.id == "SL_BenchPress" }?.increments,
                    ),
            ) { "" },
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    // getOrNull(2) yields null rather than throwing when there is no third exercise, so that case
    // ends in requireNotNull's IllegalArgumentException. Otherwise the value must be A's barbell
    // row.
    workoutCExercisesList +=
        generateExercise(
            "SL_BarbellRow",
            sets = requireNotNull(
                workoutA.exercises
                    ?.getOrNull(2)
                    ?.sets
                    ?.lastOrNull()
                    ?.calculateMadcowWorkoutCFromTopSetInWorkoutA(
                        easyLoading = easyLoading,
                        exerciseIncrement = allExercises.find { it.id == "SL_BarbellRow" }?.increments,
                    ),
            ) { "" },
            allExercises = exerciseDefinitions,
        ).clampToMinWeight()
    workoutCExercisesList += workoutCAssistantExercises
    val workoutC = generateWorkoutDefinition(
        id = "SL_WorkoutC",
        name = "Workout C",
        exercises = workoutCExercisesList,
    )

    return generateProgramDefinition(
        id = "SL_Madcow5x5",
        name = "Madcow 5\u00d75",
        workouts = listOf(workoutA, workoutB, workoutC),
    )
}
