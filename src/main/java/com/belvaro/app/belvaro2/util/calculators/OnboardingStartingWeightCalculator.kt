/*
 * Builds starting sets for an exercise from the user's squat or bench press e1RM, scaled by a
 * per-exercise ratio, a strength-level percentage and a rep-range factor. An exercise found in
 * neither map is returned unchanged. The weight is rounded to a factor of 5 in kilograms, then
 * plate-converted with a rounding factor of 5 for kilograms or 10 for other units, and written as
 * numberOfSets identical sets. TOP_BACKOFF then derives back-off sets at 10% from those sets.
 */
package com.belvaro.app.belvaro2.util.calculators

import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

fun Exercise.calculateStartingWeight(
    weightUnit: Weight.Unit,
    strengthLevelForSquat: StrengthLevel,
    strengthLevelForBenchPress: StrengthLevel,
    squatE1rmInKg: Double,
    benchPressE1rmInKg: Double,
    repRange: Int,
    setType: StartingWeightSetType,
    numberOfSets: Int = 5,
    bodyweightInKg: Double,
): Exercise {
    val id = id

    val roundingFactor = when (weightUnit) {
        Weight.Unit.KILOGRAMS -> 5.0
        else -> 10.0
    }

    // Adjusts the starting weight to the chosen rep range
    val repRangeFactor = when(repRange) {
        // Only 3 and 8 change the weight; 1, 5 and any unlisted rep range keep a factor of 1.0.
        1 -> 1.0
        3 -> 1.059
        5 -> 1.0
        8 -> 0.923
        else -> 1.0
    }

    // The squat map is checked first; e.g. SL_Deadlift with a 100 kg squat e1RM at BEGINNER and 5
    // reps gives 1.15 × 100 × 0.5 × 1.0 = 57.5 kg before roundToFactorOf(5.0).
    val resultWeight = if (id in SUPPORTED_EXERCISES_DEPENDENT_ON_SQUAT) {
        val rawWeight = (SUPPORTED_EXERCISES_DEPENDENT_ON_SQUAT[id] ?: 1.0) *
            squatE1rmInKg *
            getPercentageForSquat(strengthLevelForSquat) *
            repRangeFactor

        val convertedWeight = when (weightType) {
            // For bodyweight exercises the computed value counts as total load, so bodyweight is
            // subtracted to leave only the added load.
            Exercise.WeightType.BODYWEIGHT -> (rawWeight - bodyweightInKg).coerceAtLeast(0.0) // Prevent negative weight
            else -> rawWeight
        }

        Weight(
            Weight.Unit.KILOGRAMS,
            convertedWeight.roundToFactorOf(5.0)
        ).convertPlated(weightUnit, roundingFactor)
    } else if (id in SUPPORTED_EXERCISES_DEPENDENT_ON_BENCH_PRESS) {
        val rawWeight = (SUPPORTED_EXERCISES_DEPENDENT_ON_BENCH_PRESS[id] ?: 1.0) *
            benchPressE1rmInKg *
            getPercentageForBenchPress(strengthLevelForBenchPress) *
            repRangeFactor

        val convertedWeight = when (weightType) {
            Exercise.WeightType.BODYWEIGHT -> (rawWeight - bodyweightInKg).coerceAtLeast(0.0) // Prevent negative weight
            else -> rawWeight
        }

        Weight(
            Weight.Unit.KILOGRAMS,
            convertedWeight.roundToFactorOf(5.0)
        ).convertPlated(weightUnit, roundingFactor)
    } else {
        return this
    }

    // A null from convertPlated leaves the exercise untouched.
    if (resultWeight == null) {
        return this
    }

    val startingSets = ArrayList<Exercise.Set>().apply {
        for (i in 0 until numberOfSets) {
            add(Exercise.Set(
                resultWeight,
                repRange,
                null
            ))
        }
    }

    // The sets are replaced after convertWeight, so the new sets, already in the user's unit, are
    // not converted a second time. incrementFrequency is reset to 1.
    var result = convertWeight(weightUnit).copy(
        sets = startingSets,
        incrementFrequency = 1
    )

    when (setType) {
        StartingWeightSetType.STRAIGHT -> { }
        StartingWeightSetType.TOP_BACKOFF -> {
            result = result.copy(
                backOffPercentage = 10
            ).regenerateBackoffSets(
                capToNumberOfSets = numberOfSets,
            )
        }
    }
    return result
}

private val SUPPORTED_EXERCISES_DEPENDENT_ON_SQUAT = mapOf(
    "SL_Squat" to 1.0,
    "SL_Deadlift" to 1.15,
    "SL_PauseDeadliftHigh" to 0.95,
    "SL_PauseSquat" to 0.8,
    "SL_RomanianDeadlift" to 0.8,
)

private val SUPPORTED_EXERCISES_DEPENDENT_ON_BENCH_PRESS = mapOf(
    "SL_BenchPress" to 1.0,
    "SL_BarbellRow" to 0.8,
    "SL_Chinups" to 1.0,
    "SL_Dips" to 1.0,
    "SL_DumbbellBenchPress" to 0.3,
    "SL_DumbbellRow" to 0.4,
    "SL_InclineBenchPress" to 0.8,
    "SL_OverheadPress" to 0.6,
    "SL_PausedBenchPress" to 0.8,
)

/**
 * NEW and BEGINNER share the lower percentage and INTERMEDIATE and ADVANCED the higher; bench
 * press uses 0.6 rather than 0.5 for the lower pair.
 */
private fun getPercentageForSquat(strengthLevelForSquat: StrengthLevel) = when (strengthLevelForSquat) {
    StrengthLevel.NEW -> 0.5
    StrengthLevel.BEGINNER -> 0.5
    StrengthLevel.INTERMEDIATE -> 0.75
    StrengthLevel.ADVANCED -> 0.75
}

private fun getPercentageForBenchPress(strengthLevelForBenchPress: StrengthLevel) = when (strengthLevelForBenchPress) {
    StrengthLevel.NEW -> 0.6
    StrengthLevel.BEGINNER -> 0.6
    StrengthLevel.INTERMEDIATE -> 0.75
    StrengthLevel.ADVANCED -> 0.75
}

enum class StartingWeightSetType {
    STRAIGHT,
    TOP_BACKOFF,
}
