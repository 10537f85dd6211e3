/*
 * Builds lists of Exercise.Set for Madcow workouts A, B and C from one set whose weight is the top
 * weight, and adds small helpers that copy, scale, convert and clear single sets. Each plan
 * function works in the same order. It picks a rounding step from the unit, easyLoading and
 * forcedRoundingValue, and turns the ramp percentage into a fraction. It then lists ramp weights
 * below the top weight and appends two extra sets when topBackOffPercentage is non-null. Finally
 * it maps each weight to a new set with a rep target and no result. The given-starting-set
 * variants first derive their top weight from the percentageRpe8 and percentageRpe9 tables. No
 * state is shared, so calls need no order.
 */
package com.belvaro.core2.internal.util

import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.math.max

/**
 * Returns `sets` copies of the receiver, each with target set to `reps`. Weight and result are
 * kept, so a done result carries over unless it is cleared first. Zero or a negative `sets` gives
 * an empty list.
 */
internal fun Exercise.Set.createStraightSets(sets: Int, reps: Int): List<Exercise.Set> {
    return (0 until sets).map { copy(target = reps) }
}

/**
 * Multiplies the weight value by `factor` and passes it to roundToFactorOf(5.0) whatever the unit,
 * keeping the unit. If the weight or its value is null, the receiver is returned unchanged.
 * Example: 100 × 0.9 = 90 is what gets rounded.
 */
fun Exercise.Set.multiplyWeight(factor: Double): Exercise.Set {
    return weight?.value?.let {
        copy(weight = weight?.copy(value = (it * factor).roundToFactorOf(5.0)))
    } ?: this
}

/**
 * Passes step 2.5 to convertPlated when converting to kilograms and 5.0 for any other unit. A null
 * weight stays null, and target and result are kept.
 */
internal fun Exercise.Set.convertWeight(weightUnit: Weight.Unit): Exercise.Set {
    return copy(weight = weight?.convertPlated(
        weightUnit,
        if(weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
    ))
}

/**
 * Keeps weight and target and drops only the result, so the set can be planned again.
 */
internal fun Exercise.Set.cleanDoneSets(): Exercise.Set {
    return copy(result = null)
}

/**
 * Workout C plan with four ramp sets at 4, 3, 2 and 1 steps below the top, then the unrounded top
 * weight, then one set at 2 steps below. With top 100 kg and the default step, the raw weights are
 * 50, 62.5, 75, 87.5, 100 and 75 before rounding. This gives 6 sets, or 8 with the extra sets.
 */
internal fun Exercise.Set.recalculateMadcowForWorkoutC(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double?,
    topBackOffPercentage: Int?
) : List<Exercise.Set> {
    // Without a weight the unit falls back to kilograms, and every weight built below becomes 0.0.
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    // The rounding step is chosen in this order. Kilograms without easy loading take
    // forcedRoundingValue or 2.5, and kilograms with easy loading take 5.0. Other units with easy
    // loading take 10.0, and otherwise forcedRoundingValue or 5.0. So forcedRoundingValue has no
    // effect whenever easyLoading is true.
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    // This value is used as is for the top set; every ramp set is a fraction of it.
    val topSetWeight = weight?.value


    // Each ramp weight is top × (1 − n × rampIncrement) for n steps. With a 25% step, the 4-step
    // set is already 0 before rounding.
    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 4 * rampIncrement)?.let {
            // For pounds, 45 is taken off before rounding and added back after, so only the part
            // above 45 is rounded. Example: top 225 lb at 4 steps gives 112.5, so 67.5 goes to
            // roundToFactorOf and then 45 is added.
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 1 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

        Weight(displayUnit, topSetWeight ?: 0.0),

        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
    ).apply {
        // A non-null topBackOffPercentage appends two sets at indexes 6 and 7, both at the same
        // 2-step weight as index 5.
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
                } ?: 0.0),
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
                } ?: 0.0)
            ))
        }
    }.mapIndexed { index, entry ->
        Exercise.Set(
            weight = entry,
            target = when(index) {
                // This works like the C variant from A: index 5 and the optional back-off sets at
                // indexes 6 and 7 get 8 reps.
                4 -> 3
                in 5..7 -> 8
                else -> 5
            },
            result = null
        )
    }

}

/**
 * Workout A plan with ramp sets at 4, 3, 2 and 1 steps below the top, then the top weight
 * unrounded, all for 5 reps. The two optional extra sets are 90% of the top passed to
 * roundToFactorOf(rounding, true), so top 100 kg gives 90 before rounding.
 */
internal fun Exercise.Set.recalculateMadcowWorkoutA(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double?,
    topBackOffPercentage: Int?
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    val topSetWeight = weight?.value


    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 4 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 1 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

        Weight(displayUnit, topSetWeight ?: 0.0),
    ).apply {
        // These extra sets get no 45 lb offset, unlike the ramp sets. A null top feeds 0.0 into
        // the rounding.
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true)),
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true))
            ))
        }
    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Workout B plan with three ramp sets at 3, 2 and 1 steps below the top, then the top weight, all
 * for 5 reps. That makes 4 sets, or 6 with the 90% extra sets built as in workout A.
 */
internal fun Exercise.Set.recalculateMadcowWorkoutB(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double?,
    topBackOffPercentage: Int?
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    val topSetWeight = weight?.value


    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 1 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

        Weight(displayUnit, topSetWeight ?: 0.0),
    ).apply {
        // Example: top 225 lb gives 202.5 for each extra set before rounding, with no 45 offset.
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true)),
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true))
            ))
        }
    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Squat plan for workout B with sets at 2 and 1 steps below the top, then the top weight twice,
 * all for 5 reps. With top 100 kg this gives 75, 87.5, 100 and 100 before rounding. The optional
 * extra sets are 90% of the top, as in workout A.
 */
internal fun Exercise.Set.recalculateMadcowWorkoutBSquat(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double?,
    topBackOffPercentage: Int?
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    val topSetWeight = weight?.value


    // The top weight fills indexes 2 and 3 unrounded; the extra sets follow at 4 and 5.
    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 1 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

        Weight(displayUnit, topSetWeight ?: 0.0),

        Weight(displayUnit, topSetWeight ?: 0.0),
    ).apply {
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true)),
                Weight(displayUnit, ((topSetWeight ?: 0.0) * 0.9).roundToFactorOf(rounding, true))
            ))
        }
    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Workout C plan built from the top set of workout A. It has the same layout and rep targets as
 * recalculateMadcowForWorkoutC. Only the top set is raised by the increment; the ramp and later
 * sets are based on the un-raised weight.
 */
internal fun Exercise.Set.calculateMadcowWorkoutCFromTopSetInWorkoutA(
    easyLoading: Boolean,
    exerciseIncrement: Weight?,
    forcedRoundingValue: Double? = null,
    assumeWorkoutASuccessful: Boolean = true,
    rampSetIncrement: Double? = null,
    topBackOffPercentage: Int? = null
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    val topSetWeight = weight?.value

    // The increment applies when assumeWorkoutASuccessful is true, or when the receiver's result
    // equals its target; a null result never counts. Its value is added without checking its unit.
    // Example: top 100, increment 2.5 and assumption off. A result of 5 against target 5 gives a
    // top of 102.5, while a result of 4 keeps 100. In both cases the 4-step ramp stays 50.
    val add = if (assumeWorkoutASuccessful || ( result != null && result == target)) (exerciseIncrement?.value ?: 0.0) else 0.0
    
    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 4 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 1 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

        Weight(displayUnit, topSetWeight?.plus(add) ?: 0.0),

        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
    ).apply {
        // The extra sets, like index 5, use the 2-step weight of the un-raised top.
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
                } ?: 0.0),
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
                } ?: 0.0)
            ))
        }
    }.mapIndexed { index, entry ->
            
        Exercise.Set(entry, target = when {
            // Index 4 is the top set for 3 reps. Index 5 and the extra sets at 6 and 7 get 8 reps;
            // every earlier index gets 5.
            index == 4 -> 3
            index >= 5 -> 8
            else -> 5
        }, result = null)
            
    }
    
}

/**
 * Workout B plan from the top set of workout A, with sets at 4, 3, 2 and 2 steps below that top,
 * all for 5 reps. Since the step is always positive, no set reaches the top weight. Example: top
 * 100 kg gives 50, 62.5, 75 and 75 before rounding.
 */
internal fun Exercise.Set.calculateMadcowWorkoutBFromTopSetInWorkoutA(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double?,
    topBackOffPercentage: Int?
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val rounding = when {
        displayUnit == Weight.Unit.KILOGRAMS && !easyLoading -> forcedRoundingValue ?: 2.5
        displayUnit == Weight.Unit.KILOGRAMS -> 5.0
        easyLoading -> 10.0
        forcedRoundingValue != null -> forcedRoundingValue
        else -> 5.0
    }

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0

    val topSetWeight = weight?.value


    return mutableListOf(
        Weight(displayUnit, topSetWeight?.times(1.0 - 4 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
        Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),
    ).apply {
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    // The extra sets take 90% of the 2-step weight; for pounds, only the part
                    // above 45 is scaled and rounded. Example: top 225 lb gives 168.75 at 2 steps.
                    // Then (168.75 − 45) × 0.9 = 111.375 goes to roundToFactorOf, and 45 is added
                    // back.
                    if(displayUnit == Weight.Unit.POUNDS) { ((it - 45) * 0.9).roundToFactorOf(rounding, true) + 45.0 } else { (it * 0.9).roundToFactorOf(rounding, true) }
                } ?: 0.0),
                Weight(displayUnit, topSetWeight?.times(1.0 - 2 * rampIncrement)?.let {
                    if(displayUnit == Weight.Unit.POUNDS) { ((it - 45) * 0.9).roundToFactorOf(rounding, true) + 45.0 } else { (it * 0.9).roundToFactorOf(rounding, true) }
                } ?: 0.0)
            ))
        }
    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Workout A plan whose top weight is first derived from the receiver. It is either scaled by the
 * ratio of percentageRpe9 to percentageRpe8, or only lowered by four increments. Then come the
 * workout A layout and the two optional 90% sets, all for 5 reps.
 */
internal fun Exercise.Set.calculateMadcowWorkoutAFromGivenStartingSet(
    easyLoading: Boolean,
    calculateFromStartingWeight: Boolean = true,
    increment: Double? = null,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double? = null,
    topBackOffPercentage: Int? = null
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS

    // Same choice as the when blocks above, written as nested ifs: forcedRoundingValue counts only
    // without easy loading.
    val rounding = if(displayUnit == Weight.Unit.KILOGRAMS) {
        if(easyLoading) 5.0 else (forcedRoundingValue ?: 2.5)
    } else {
        if(easyLoading) 10.0 else (forcedRoundingValue ?: 5.0)
    }
    
    val rpe9Percentage = percentageRpe9(5)
    // The receiver's result picks the divisor, and a null result reads as 5 reps. The ratio 0.837
    // / percentageRpe8(result) is about 1.032 for 5 reps. It is exactly 1 for 4 reps, since
    // percentageRpe8(4) is 0.837.
    val rpe8Percentage = percentageRpe8(result)

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0


    val startingWeight = if(calculateFromStartingWeight) {
        // On this branch the top set is rounded to the plate step of the unit (2.5 kg or 5 lb),
        // not to the rounding step. On the other branch it is not rounded at all.
        weight?.copy(
            unit = displayUnit, value = (weight?.value?.div(rpe8Percentage)?.times(rpe9Percentage))?.let {
                // Four increments are taken off, then the value is floored at 10.0 before
                // rounding. Example: 100 kg done for 5 reps gives 100 / 0.811 × 0.837 ≈ 103.21.
                // Minus 4 × 2.5 that is 93.21, which goes to roundToFactorOf(2.5).
                max(if(increment != null) it - 4 * increment else it, 10.0)
                    .roundToFactorOf(if(displayUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0)
            } ?: 0.0
        )
    } else {
        // Only the increments are taken off here, so 100 with increment 2.5 gives 90 with no
        // floor. A null value becomes 0.0. On either branch a null weight leaves startingWeight
        // null, so every set gets 0.0.
        weight?.copy(
            value = (weight?.value
                ?.let { if(increment != null)
                    it - 4 * increment
                else it } ?: 0.0)
        )
    }

    return mutableListOf(
        Weight(displayUnit, startingWeight?.value?.times(1.0 - 4 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

            Weight(displayUnit, startingWeight?.value?.times(1.0 - 3 * rampIncrement)?.let {
                if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
            } ?: 0.0),

            Weight(displayUnit, startingWeight?.value?.times(1.0 - 2 * rampIncrement)?.let {
                if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
            } ?: 0.0),

            Weight(displayUnit, startingWeight?.value?.times(1.0 - 1 * rampIncrement)?.let {
                if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
            } ?: 0.0),

            Weight(displayUnit, (startingWeight?.value ?: 0.0)),
    ).apply {
        // Example: a startingWeight of 90 gives 81 for both extra sets before
        // roundToFactorOf(rounding, true).
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, ((startingWeight?.value ?: 0.0) * 0.9).roundToFactorOf(rounding, true)),

                Weight(displayUnit, ((startingWeight?.value ?: 0.0) * 0.9).roundToFactorOf(rounding, true))
            ))
        }

    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Workout B version of calculateMadcowWorkoutAFromGivenStartingSet with the same startingWeight
 * derivation. It then gives ramp sets at 3, 2 and 1 steps below and the top, all for 5 reps,
 * making 4 or 6 sets.
 */
internal fun Exercise.Set.calculateMadcowWorkoutBFromGivenStartingSet(
    easyLoading: Boolean,
    calculateFromStartingWeight: Boolean = true,
    increment: Double? = null,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double? = null,
    topBackOffPercentage: Int? = null
) : List<Exercise.Set> {
    val displayUnit = weight?.unit ?: Weight.Unit.KILOGRAMS

    val rounding = if(displayUnit == Weight.Unit.KILOGRAMS) {
        if(easyLoading) 5.0 else (forcedRoundingValue ?: 2.5)
    } else {
        if(easyLoading) 10.0 else (forcedRoundingValue ?: 5.0)
    }
    
    val rpe9Percentage = percentageRpe9(5)
    val rpe8Percentage = percentageRpe8(result)

    // Ramp-up step as a fraction of the top set, 12.5% unless a positive value is given
    val rampIncrement = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0


    // The branches match the workout A version. The first scales by the table ratio, subtracts
    // four increments, floors at 10.0 and rounds to the plate step. The second only subtracts the
    // increments.
    val startingWeight = if(calculateFromStartingWeight) {
        weight?.copy(
            unit = displayUnit, value = (weight?.value?.div(rpe8Percentage)?.times(rpe9Percentage))?.let {
                max(if(increment != null) it - 4 * increment else it, 10.0)
                    .roundToFactorOf(if(displayUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0)
            } ?: 0.0
        )
    } else {
        weight?.copy(
            value = (weight?.value
                ?.let { if(increment != null)
                    it - 4 * increment
                else it } ?: 0.0)
        )
    }

    return mutableListOf(
        Weight(displayUnit, startingWeight?.value?.times(1.0 - 3 * rampIncrement)?.let {
            if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
        } ?: 0.0),

            Weight(displayUnit, startingWeight?.value?.times(1.0 - 2 * rampIncrement)?.let {
                if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
            } ?: 0.0),

            Weight(displayUnit, startingWeight?.value?.times(1.0 - 1 * rampIncrement)?.let {
                if(displayUnit == Weight.Unit.POUNDS) { (it - 45).roundToFactorOf(rounding) + 45.0 } else { it.roundToFactorOf(rounding) }
            } ?: 0.0),

            Weight(displayUnit, startingWeight?.value
                ?.roundToFactorOf(if(displayUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0) ?: 0.0),
    ).apply {
        // Here the top set and both extra sets are rounded with the plate step of the unit, 2.5 kg
        // or 5 lb, not with the chosen rounding step. So easyLoading and forcedRoundingValue
        // change only the ramp sets. Example: startingWeight 90 gives 81 before rounding.
        if(topBackOffPercentage != null) {
            addAll(listOf(
                Weight(displayUnit, startingWeight?.value?.let {
                    (it * 0.9).roundToFactorOf(if(displayUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0, true)
                } ?: 0.0),

                Weight(displayUnit, startingWeight?.value?.let {
                    (it * 0.9).roundToFactorOf(if(displayUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0, true)
                } ?: 0.0),
            ))
        }

    }.map {
        Exercise.Set(
            weight = it,
            target = 5,
            result = null
        )
    }

}

/**
 * Maps a rep count to a factor that falls as reps rise, from 0.922 at 1 rep down to 0.626. Null is
 * read as 5 reps. Twelve or more reps, zero and negative counts all take the else value.
 */
internal fun percentageRpe8(reps: Int?): Double {
    return when(reps) {
        1 -> 0.922
        2 -> 0.892
        3 -> 0.863
        4 -> 0.837
        null,
        5 -> 0.811
        6 -> 0.786
        7 -> 0.762
        8 -> 0.739
        9 -> 0.707
        10 -> 0.688
        11 -> 0.653
        else -> 0.626
    }
}

/**
 * Same table as percentageRpe8 shifted by one rep: for 2 to 12 reps each value equals
 * percentageRpe8 of one rep fewer. For example, percentageRpe9(5) and percentageRpe8(4) are both
 * 0.837. Null again reads as 5.
 */
internal fun percentageRpe9(reps: Int?): Double {
    return when(reps) {

        1 -> 0.955
        2 -> 0.922
        3 -> 0.892
        4 -> 0.863
        null,
        5 -> 0.837
        6 -> 0.811
        7 -> 0.786
        8 -> 0.762
        9 -> 0.739
        10 -> 0.707
        11 -> 0.688
        else -> 0.653
    }
}

/**
 * Makes [setCount] sets of [repeats] reps at the weight of [lastSet], with no result.
 */
@JvmName("createStraightSetsFrom")
internal fun createStraightSets(lastSet: Exercise.Set, setCount: Int, repeats: Int): List<Exercise.Set> {
    // The result is cleared first because the extension createStraightSets keeps it. The JvmName
    // is needed because both functions would otherwise compile to the same static signature,
    // taking a set and two ints.
    return lastSet.cleanDoneSets().createStraightSets(setCount, repeats)
}

/**
 * Squat sets of Madcow workout B from the top set of workout A: the ramp sets of workout A up to
 * its third, then the third once more. Workout B squats have no back-off sets.
 */
internal fun Exercise.Set.calculateMadcowWorkoutBSquatFromTopSetInWorkoutA(
    easyLoading: Boolean,
    forcedRoundingValue: Double? = null,
    rampSetIncrement: Double? = null,
) : List<Exercise.Set> = calculateMadcowWorkoutBFromTopSetInWorkoutA(
    easyLoading = easyLoading,
    forcedRoundingValue = forcedRoundingValue,
    rampSetIncrement = rampSetIncrement,
    topBackOffPercentage = null,
)
