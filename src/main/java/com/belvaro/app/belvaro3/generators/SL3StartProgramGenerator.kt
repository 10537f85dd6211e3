package com.belvaro.app.belvaro3.generators

import com.belvaro.app.compose.data.util.roundToFactorOf
import com.belvaro.app.compose.data.util.updateWeight
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.app.belvaro3.util.convert.convertPlated
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.math.max
import kotlin.math.min

/**
 * Index i holds the percentage of e1RM liftable for i + 1 reps at RPE 9, so the values fall as
 * reps rise.
 */
private val RPE_9_MULTIPLIERS = listOf(95.5, 92.2, 89.2, 86.3, 83.7, 81.1, 78.6, 76.2, 73.9, 70.7, 68.0, 65.3)

/**
 * Calculates the estimated one-rep maximum (e1RM) based on the lifted weight and number of reps performed.
 * Uses a predefined set of multipliers corresponding to the rate of perceived exertion (RPE) at an RPE of 9.
 *
 * @param reps The number of repetitions performed in the set.
 * @param liftedWeightInKg The weight lifted, in kilograms.
 * @return The estimated one-rep max in kilograms.
 */
private fun calculateE1rmKg(reps: Int, liftedWeightInKg: Double): Double {
    // reps must be 1..12 since RPE_9_MULTIPLIERS has 12 entries; 0 or 13+ throws
    // IndexOutOfBoundsException. Example: 100 kg for 5 reps gives 100 / 0.837 ≈ 119.5 kg.
    return liftedWeightInKg / (RPE_9_MULTIPLIERS[reps - 1] / 100)
}

/**
 * Generates a 12-week strength progression forecast based on the user's body weight, height, biological sex, and base lifts.
 *
 * The method calculates the expected strength increments for major compound lifts (e.g., squat, bench press, deadlift,
 * overhead press, and barbell row) over 12 weeks, applying specified progression rates and limits. Adjustments are made
 * depending on the user's body composition (body weight and height) and biological sex.
 *
 * @param weightInKg The user's body weight in kilograms.
 * @param heightInCm The user's height in centimeters.
 * @param sex The user's biological sex, used for applying gender-specific scaling factors.
 * @return A `SL3KgWeightBundle` containing the projected weights for the specified lifts after 12 weeks.
 */
suspend fun SL3KgWeightBundle.generate12WeekProjection(
    weightInKg: Double,
    heightInCm: Int,
    sex: SL3BiologicalSex,
): SL3KgWeightBundle {
    // Applied to squat, bench and deadlift caps alike.
    val sexMultiplier = if (sex == SL3BiologicalSex.MALE) 1.0 else 0.8
    // Removes an estimated fat share of body weight: 20% for MALE, 25% otherwise. Example: 80 kg
    // male gives 64 kg.
    val leanMassKg = weightInKg - (if (sex == SL3BiologicalSex.MALE) 0.2 else 0.25) * weightInKg
    val leanMassHeightRatio = leanMassKg / heightInCm
    // Linear estimates from lean mass per cm of height. Example: 64 kg at 180 cm gives a ratio of
    // about 0.356, so maxSquat ≈ 207 and maxBench ≈ 137 for MALE.
    val maxSquat = (611.19 * leanMassHeightRatio - 10.43) * sexMultiplier
    val maxBench = (427.14 * leanMassHeightRatio - 14.75) * sexMultiplier

    // The 12-week caps are scaled down from the estimated maximums
    val maxCapModifier = 0.8
    // Together with maxCapModifier, limits are 48% of the estimated maximums, about 99 kg squat
    // for the example above.
    val limitScale = 0.6
    // Once the current weight is close to the cap, this is added on top of it
    val limitReachedAdditionWeight = 15.0
    // Squat gets 35 workouts at 2.5 kg each, at most 87.5 kg added before the cap.
    val squatWorkoutsIn12Weeks = 35

    // This defines how much weight the user should add in kg each time per attempt
    val deadliftWeightIncrement = 2.5
    val barbellRowWeightMultiplier = 0.9
    val overheadPressRollover = if (sex == SL3BiologicalSex.MALE) 1.6 else 1.4
    val benchPressRollover = 1.5

    // The deadlift base is computed here rather than from maxSquat, and scaled by sexMultiplier
    // in deadliftLimit.
    val deadliftW1 = (410.2 * leanMassHeightRatio) + 102.5

    val squatLimit = maxSquat * maxCapModifier * limitScale
    val benchLimit = maxBench * maxCapModifier * limitScale
    val deadliftLimit = deadliftW1 * sexMultiplier * maxCapModifier * limitScale
    // Overhead press is scaled down from the bench estimate by the same sex-dependent divisor used
    // for starting weights.
    val overheadPressLimit = maxBench / overheadPressRollover * maxCapModifier * limitScale
    val barbellRowLimit = maxBench * barbellRowWeightMultiplier * maxCapModifier * limitScale


    // Evaluates to 17.0 workouts, so bench, press, row and deadlift can gain at most 42.5 kg at
    // 2.5 kg each.
    val amountOfWorkoutsIn12Weeks = (12 * benchPressRollover) - 1

    // Squat projection
    val cruise12WeekSquat = if (squatKg >= squatLimit - limitReachedAdditionWeight) {
        // Near or above the cap, the result is the current weight plus a fixed step, so it can
        // exceed squatLimit. Without this branch, min() would project a drop for lifts already
        // past the cap.
        squatKg + limitReachedAdditionWeight
    } else {
        // Min keeps a normal projection from passing the cap.
        min(squatLimit, squatKg + squatWorkoutsIn12Weeks * 2.5)
    }
    // Round to a multiple of 2.5 kg
    val cruise12WeekSquatRounded = cruise12WeekSquat.roundToFactorOf(2.5)

    // Bench press projection
    val cruise12WeekBenchPress = if (benchPressKg >= benchLimit - limitReachedAdditionWeight / 2) {
        // Bench uses half the fixed step, 7.5 kg, both as the threshold margin and the addition.
        benchPressKg + (limitReachedAdditionWeight / 2)
    } else {
        min(benchLimit, benchPressKg + amountOfWorkoutsIn12Weeks * 2.5)
    }
    // Round to a multiple of 2.5 kg
    val cruise12WeekBenchPressRounded = cruise12WeekBenchPress.roundToFactorOf(2.5)

    // Generic deadlift increment
    val dlWeightIncrement = if (deadliftKg < 0.8 * deadliftLimit) {
        // Far below the cap the deadlift goes up 5 kg per workout, doubling the base step.
        deadliftWeightIncrement * 2
    } else {
        deadliftWeightIncrement
    }

    // Deadlift projection
    val cruise12WeekDeadlift = if (deadliftKg >= deadliftLimit - limitReachedAdditionWeight) {
        deadliftKg + limitReachedAdditionWeight
    } else {
        min(deadliftLimit, deadliftKg + (amountOfWorkoutsIn12Weeks * dlWeightIncrement))
    }
    // Round to a multiple of 2.5 kg
    val cruise12WeekDeadliftRounded = cruise12WeekDeadlift.roundToFactorOf(2.5)

    // Overhead press projection
    val cruise12WeekOverheadPress = if (overheadPressKg >= overheadPressLimit - (limitReachedAdditionWeight / 3)) {
        // Overhead press uses a third of the step, 5 kg.
        overheadPressKg + (limitReachedAdditionWeight / 3)
    } else {
        min(overheadPressLimit, overheadPressKg + amountOfWorkoutsIn12Weeks * 2.5)
    }
    // Round to a multiple of 2.5 kg
    val cruise12WeekOverheadPressRounded = cruise12WeekOverheadPress.roundToFactorOf(2.5)

    // Barbell row projection
    val cruise12BarbellRow = if (barbellRowKg >= barbellRowLimit - (limitReachedAdditionWeight / 2)) {
        // Row uses half the step, 7.5 kg.
        barbellRowKg + (limitReachedAdditionWeight / 2)
    } else {
        min(barbellRowLimit, barbellRowKg + amountOfWorkoutsIn12Weeks * 2.5)
    }
    // Round to a multiple of 2.5 kg
    val cruise12BarbellRowRounded = cruise12BarbellRow.roundToFactorOf(2.5)

    // Argument order is squat, bench, deadlift, overhead press, row; this must match the
    // SL3KgWeightBundle constructor.
    return SL3KgWeightBundle(
        cruise12WeekSquatRounded,
        cruise12WeekBenchPressRounded,
        cruise12WeekDeadliftRounded,
        cruise12WeekOverheadPressRounded,
        cruise12BarbellRowRounded
    )
}

/**
 * Generates the starting weights for 5x5 workout programs based on the user's sex, a set of squats,
 * and bench press. The method estimates the one-rep maximum (1RM) for squats and bench press using the RPE 9
 * multiplier table and applies gender-specific modifiers to derive the other lifts.
 *
 * @param sex The biological sex of the user, which determines the scaling factors for weight estimates.
 * @param squatWeightKg The weight lifted during the squat set, in kilograms.
 * @param squatReps The number of repetitions performed during the squat set.
 * @param benchPressWeightKg The weight lifted during the bench press set, in kilograms.
 * @param benchPressReps The number of repetitions performed during the bench press set.
 * @return A [SL3KgWeightBundle] containing the estimated starting weights for squat, bench press, deadlift,
 * overhead press, and barbell row, in kilograms.
 */
suspend fun generate5x5StartingWeights(
    sex: SL3BiologicalSex,
    squatWeightKg: Double,
    squatReps: Int,
    benchPressWeightKg: Double,
    benchPressReps: Int
): SL3KgWeightBundle {

    // 1 RM estimate based on the RPE 9 table
    val squatE1rmKg = calculateE1rmKg(squatReps, squatWeightKg)
    // Bench e1RM feeds the bench, overhead press, deadlift cap and row estimates below; the squat
    // e1RM feeds squat and deadlift.
    val benchE1rmKg = calculateE1rmKg(benchPressReps, benchPressWeightKg)

    val genderScalingFactor1 = if (sex == SL3BiologicalSex.MALE) {
        1.151
    } else {
        1.288
    }
    val maxSquat1 = squatE1rmKg * genderScalingFactor1
    val maxBench1 = benchE1rmKg / (if (sex == SL3BiologicalSex.MALE) 1.6 else 1.4)
    // The row weight is derived from this value, so it tracks the bench estimate rather than any
    // pulling lift.
    val maxDl1 = benchE1rmKg * 0.9

    val maxCapModifier = 0.6
    val calculatedSquat = squatE1rmKg * 0.5
    val calculatedBench = benchE1rmKg * 0.6
    // Scales the squat estimate twice by the sex factor, once in maxSquat1 and once here. Example:
    // male, squat e1RM 100 gives 115.1 * 0.5755 ≈ 66.2, rounded to 65.
    val calculatedDl = maxSquat1 * (0.5 * genderScalingFactor1)
    // The press divisor is applied twice, once in maxBench1 and once here. Example: male, bench
    // e1RM 100 gives 62.5 * 0.375 ≈ 23.4, rounded to 25.
    val calculatedOhp = maxBench1 * (maxCapModifier / if (sex == SL3BiologicalSex.MALE) 1.6 else 1.4)
    val calculatedBr = maxDl1 * 0.54

    // Rounding to 5 kg happens before the floors below, so a floor replaces any rounded value
    // under it.
    val roundedSquat = calculatedSquat.roundToFactorOf(5.0)
    val roundedBench = calculatedBench.roundToFactorOf(5.0)
    val roundedDl = calculatedDl.roundToFactorOf(5.0)
    val roundedOverhead = calculatedOhp.roundToFactorOf(5.0)
    val roundedBarbell = calculatedBr.roundToFactorOf(5.0)

    // Floors keep every starting weight at or above an empty-bar level; the deadlift floor is 40
    // kg for MALE and 30 kg otherwise.
    return SL3KgWeightBundle(
        max(roundedSquat, 20.0),
        max(roundedBench, 20.0),
        max(roundedDl, if (sex == SL3BiologicalSex.MALE) 40.0 else 30.0),
        max(roundedOverhead, 20.0),
        max(roundedBarbell, 30.0)
    )
}

/**
 * Creates a `ProgramDefinition` object based on the provided exercises, weight unit, and selected workout days.
 *
 * @param allExercises A list of all available exercises that will be filtered and used in the workout program.
 * @param weightUnit The unit of measurement (e.g., kilograms or pounds) used to calculate the weights for exercises.
 * @param workoutDays A set of selected workout days from the `SL3WorkoutDay` enum, determining the days included in the program.
 * @return A `ProgramDefinition` object containing the program's configuration, weight settings, and workout schedule.
 */
suspend fun SL3KgWeightBundle.generateProgramDefinition(
    allExercises: List<Exercise>,
    weightUnit: Weight.Unit,
    workoutDays: Set<SL3WorkoutDay>,
): ProgramDefinition {
    // Order follows the iteration order of the given set.
    val days = workoutDays.map { it.toWeekdayType() }
    // These names serve both as the workout identifiers and as the list referenced by each
    // WorkoutDefinition below.
    val workoutNames = listOf("SL3_WorkoutA", "SL3_WorkoutB")
    // first() throws NoSuchElementException if any required exercise id is absent from
    // allExercises. Deadlift is 1 set of 5; the other lifts are 5 sets of 5. Weights are stored in
    // kg and converted to the chosen unit through convertPlated.
    return ProgramDefinition(
        "SL5x5",
        "BelvaRo 5x5",
        workoutDays = days,
        workoutIds = workoutNames,
        workouts = listOf(
            WorkoutDefinition(
                workoutNames[0],
                "Workout A",
                null,
                listOf(
                    "SL_Squat", "SL_BenchPress", "SL_BarbellRow"
                ),
                listOf(
                    allExercises.first { it.id == "SL_Squat" }.changeSetsReps(5, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, squatKg).convertPlated(weightUnit)),
                    allExercises.first { it.id == "SL_BenchPress" }.changeSetsReps(5, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, benchPressKg).convertPlated(weightUnit)),
                    allExercises.first { it.id == "SL_BarbellRow" }.changeSetsReps(5, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, barbellRowKg).convertPlated(weightUnit)),
                ),
                true
            ),
            WorkoutDefinition(
                workoutNames[1],
                "Workout B",
                null,
                listOf(
                    "SL_Squat", "SL_OverheadPress", "SL_Deadlift"
                ),
                listOf(
                    allExercises.first { it.id == "SL_Squat" }.changeSetsReps(5, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, squatKg).convertPlated(weightUnit)),
                    allExercises.first { it.id == "SL_OverheadPress" }.changeSetsReps(5, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, overheadPressKg).convertPlated(weightUnit)),
                    allExercises.first { it.id == "SL_Deadlift" }.changeSetsReps(1, 5)
                        .updateWeight(Weight(Weight.Unit.KILOGRAMS, deadliftKg).convertPlated(weightUnit)),
                ),
                true
            )
        ),
        isDirty = true,
    )
}
