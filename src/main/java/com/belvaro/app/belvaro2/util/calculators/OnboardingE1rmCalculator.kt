/*
 * Estimates a one-rep max from a set at RPE 9 by dividing the lifted kilograms by that rep count's
 * percentage, then converts the result to the requested unit.
 */
package com.belvaro.app.belvaro2.util.calculators

import com.belvaro.app.belvaro2.util.converters.convertRaw
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Calculates the estimated one rep max with the following assumptions:
 * RPE is 9
 */
fun calculateE1rm(
    weightUnit: Weight.Unit,
    reps: Int,
    liftedWeightInKg: Double
): Weight {
    // reps must be 1 to 10 to index the table; e.g. 100 kg for 5 reps gives 100 / 0.837 ≈ 119.5
    // kg.
    val e1RM = liftedWeightInKg / (RPE_9_MULTIPLIERS[reps - 1] / 100.0)
    val convertedE1RM = Weight(
        Weight.Unit.KILOGRAMS,
        e1RM
    ).convertRaw(weightUnit)

    return convertedE1RM ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
}

private val RPE_9_MULTIPLIERS = listOf(
    95.5,
    92.2,
    89.2,
    86.3,
    83.7,
    81.1,
    78.6,
    76.2,
    73.9,
    70.7
)
