/*
 * Assembles a two-workout starting program for onboarding from the user's strength data and chosen
 * training days. generateStartingProgram asks generateBelvaro5x5Workouts for the workouts, then
 * wraps them with the mapped weekdays into a ProgramDefinition. generateBelvaro5x5Workouts loads
 * every exercise from the repository once, picks five by fixed id and sizes each one through
 * straightSets. straightSets hands the same strength inputs to calculateStartingWeight, varying
 * only the set and rep counts.
 */
package com.belvaro.app.belvaro2.util.generators

import com.belvaro.app.belvaro2.util.calculators.StartingWeightSetType
import com.belvaro.app.belvaro2.util.calculators.StrengthLevel
import com.belvaro.app.belvaro2.util.calculators.calculateStartingWeight
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Builds the onboarding program of Workout A and Workout B, scheduled
 * on the chosen weekdays and starting at startDate.
 */
suspend fun generateStartingProgram(
    databaseRepository: DatabaseRepository,
    newProgramId: String,
    newProgramName: String,
    weightUnit: Weight.Unit,
    strengthLevelForSquat: StrengthLevel,
    strengthLevelForBenchPress: StrengthLevel,
    squatE1rmInKg: Double,
    benchPressE1rmInKg: Double,
    bodyweightInKg: Double,
    onboardingDataDaysInWeek: List<SL3WorkoutDay>,
    startDate: Long
) : ProgramDefinition {

    // Every exercise in both workouts gets the same squat, bench and bodyweight inputs, so one set
    // of values sizes the whole program.
    val workouts = generateBelvaro5x5Workouts(
        databaseRepository = databaseRepository,
        weightUnit = weightUnit,
        strengthLevelForSquat = strengthLevelForSquat,
        strengthLevelForBenchPress = strengthLevelForBenchPress,
        squatE1rmInKg = squatE1rmInKg,
        benchPressE1rmInKg = benchPressE1rmInKg,
        bodyweightInKg = bodyweightInKg
    )

    // The map keeps order and duplicates, so the weekday list mirrors the user's selection
    // exactly.
    val days = onboardingDataDaysInWeek.map {
        it.toWeekdayType()
    }

    // scheduledDaysPerWeek is just the count of chosen days, so three selected days give 3, and a
    // duplicated day would count twice.
    return ProgramDefinition(
        id = newProgramId,
        name = newProgramName,
        scheduledDaysPerWeek = days.size,
        workoutDays = days,
        workoutIds = workouts.map { it.id },
        workouts = workouts,
        startDate = startDate
    )
}

/**
 * Returns Workout A followed by Workout B, and the caller keeps that order in workoutIds.
 */
private suspend fun generateBelvaro5x5Workouts(
    databaseRepository: DatabaseRepository,
    weightUnit: Weight.Unit,
    strengthLevelForSquat: StrengthLevel,
    strengthLevelForBenchPress: StrengthLevel,
    squatE1rmInKg: Double,
    benchPressE1rmInKg: Double,
    bodyweightInKg: Double
) : List<WorkoutDefinition> {
    // Loads the full exercise list once and reuses it for all five lookups below.
    val exercises = databaseRepository.getAllExercises()

    // first throws NoSuchElementException if an id is absent, so onboarding fails unless the
    // repository holds all five ids.
    val squat = exercises.first { it.id == "SL_Squat" }
    val bench = exercises.first { it.id == "SL_BenchPress" }
    val row = exercises.first { it.id == "SL_BarbellRow" }
    val ohp = exercises.first { it.id == "SL_OverheadPress" }
    val deadlift = exercises.first { it.id == "SL_Deadlift" }

    // Workout A is squat, bench and row, each at 5 sets of 5 reps.
    val workoutA = listOf(
        squat.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 5, repsPerSet = 5),
        bench.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 5, repsPerSet = 5),
        row.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 5, repsPerSet = 5)
    )

    // Workout B swaps in overhead press for bench, and deadlift gets a single set of 5 where the
    // other lifts get five.
    val workoutB = listOf(
        squat.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 5, repsPerSet = 5),
        ohp.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 5, repsPerSet = 5),
        deadlift.straightSets(weightUnit, strengthLevelForSquat, strengthLevelForBenchPress, squatE1rmInKg, benchPressE1rmInKg, bodyweightInKg, sets = 1, repsPerSet = 5),
    )

    // The literal exerciseIds must stay in the same order as the exercise lists built above, since
    // the two are written separately.
    return listOf(
        WorkoutDefinition(
            id = "SL_WorkoutA",
            name = "Workout A",
            nickname = null,
            exerciseIds = listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
            exercises = workoutA
        ),
        WorkoutDefinition(
            id = "SL_WorkoutB",
            name = "Workout B",
            nickname = null,
            exerciseIds = listOf("SL_Squat", "SL_OverheadPress", "SL_Deadlift"),
            exercises = workoutB
        ),
    )
}

/**
 * Gives a straight-set prescription of sets × repsPerSet, for example 5 × 5, with the working
 * weight coming from calculateStartingWeight.
 */
private fun Exercise.straightSets(
    weightUnit: Weight.Unit,
    strengthLevelForSquat: StrengthLevel,
    strengthLevelForBenchPress: StrengthLevel,
    squatE1rmInKg: Double,
    benchPressE1rmInKg: Double,
    bodyweightInKg: Double,
    sets: Int,
    repsPerSet: Int
) : Exercise {
    // repsPerSet is passed as repRange, and the set type is always STRAIGHT here.
    return calculateStartingWeight(
        weightUnit = weightUnit,
        strengthLevelForSquat = strengthLevelForSquat,
        strengthLevelForBenchPress = strengthLevelForBenchPress,
        squatE1rmInKg = squatE1rmInKg,
        benchPressE1rmInKg = benchPressE1rmInKg,
        repRange = repsPerSet,
        setType = StartingWeightSetType.STRAIGHT,
        numberOfSets = sets,
        bodyweightInKg = bodyweightInKg
    )
}
