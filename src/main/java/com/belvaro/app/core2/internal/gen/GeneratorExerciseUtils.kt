/*
 * Derives working weights from ExerciseGeneratorParams and writes them into copies of an Exercise.
 * Every generator starts from the same base weight. That base is the best lift divided by
 * rpePercentage and scaled by RPE_9_FIVE_REPS, then reduced by exerciseIncrement times
 * onRampWeeks, floored at 10 and rounded. generateBelvaroRegular stamps that base weight onto the
 * exercise's existing sets. The four Madcow variants build a fresh list of ramping sets in steps
 * of setInterval percent, adding two more sets whenever the exercise has a non-null
 * madcowBackOffPercentage. The functions share no state, return new Exercise copies and can be
 * called in any order.
 */
package com.belvaro.app.core2.internal.gen

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.app.core2.api.program_generator.rpePercentage
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.math.max

/**
 * Gives every existing set the same base weight and keeps each set's target and result. A null
 * sets list stays null.
 */
fun Exercise.generateBelvaroRegular(
    weightUnit: Weight.Unit,
    generatorParams: ExerciseGeneratorParams,
): Exercise {
    val bestLiftWeight = generatorParams.bestLiftWeight
    val rpePercentage = generatorParams.rpePercentage
    val exerciseIncrement = generatorParams.exerciseIncrement

    // Worked example: a best lift of 100 with an rpePercentage of 0.9 gives 100 / 0.9 * 0.837 =
    // 93.0.
    var calculatedWeight = bestLiftWeight.value / rpePercentage * RPE_9_FIVE_REPS
    // With an increment of 2.5 and 2 onRampWeeks, 5.0 is subtracted, turning 93.0 into 88.0.
    // Without an increment nothing is taken off.
    calculatedWeight -= exerciseIncrement?.let { exerciseIncrement.value * generatorParams.onRampWeeks } ?: 0.0
    // The floor keeps a large on-ramp reduction or a tiny best lift from producing a weight below
    // 10, or a negative one.
    calculatedWeight = max(calculatedWeight, 10.0)
    // Only the unit label is replaced with weightUnit; the number is not converted. It is rounded
    // to a multiple of 2.5 for kilograms and 5.0 for any other unit.
    val weight = bestLiftWeight.copy(
        unit = weightUnit,
        value = calculatedWeight.roundToFactorOf(
            roundToNumber = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0,
        ),
    )

    // Only the weights change; the set layout itself is untouched.
    return copy(
        sets = sets?.map { set ->
            set.copy(
                weight = weight,
            )
        },
    )
}

/**
 * Builds four ramp sets at 4, 3, 2 and 1 steps of weekPercentage below the base, then a top set at
 * the base. When madcowBackOffPercentage is non-null, two back-off sets follow, for five or seven
 * sets, each targeting 5 reps. Any sets the exercise already had are discarded.
 */
fun Exercise.generateMadcowA(
    weightUnit: Weight.Unit,
    easyLoading: Boolean,
    generatorParams: ExerciseGeneratorParams,
): Exercise {
    val bestLiftWeight = generatorParams.bestLiftWeight
    val rpePercentage = generatorParams.rpePercentage
    val exerciseIncrement = generatorParams.exerciseIncrement
    // easyLoading forces a coarse step of 5 (kilograms) or 10 (pounds). Otherwise the exercise's
    // own increment is used whatever the unit, falling back to 2.5 or 5.0 only when it is null.
    val weightUnitFactor = if (weightUnit == Weight.Unit.KILOGRAMS) {
        if (easyLoading) 5.0
        else generatorParams.exerciseIncrement?.value ?: 2.5
    } else {
        if (easyLoading) 10.0
        else generatorParams.exerciseIncrement?.value ?: 5.0
    }
    // A setInterval of 12.5 gives 0.125, so a base of 100 ramps through 50, 62.5, 75 and 87.5
    // before the top set.
    val weekPercentage = generatorParams.setInterval / 100.0

    var calculatedWeight = bestLiftWeight.value / rpePercentage * RPE_9_FIVE_REPS
    calculatedWeight -= exerciseIncrement?.let { exerciseIncrement.value * generatorParams.onRampWeeks } ?: 0.0
    calculatedWeight = max(calculatedWeight, 10.0)
    val weight = bestLiftWeight.copy(
        unit = weightUnit,
        value = calculatedWeight.roundToFactorOf(
            roundToNumber = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0,
        ),
    )
    val weights = mutableListOf<Weight>()

    // For pounds the 45 offset is removed before rounding and restored after. With a base of 200,
    // a step of 10 and weekPercentage 0.125, 100 becomes 55. That is rounded to a multiple of 10
    // and 45 is added back, so the weight is always 45 plus a multiple of the step.
    weights.add(
        Weight(
            weightUnit,
            (weight.value * (1.0 - 4 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { it.roundToFactorOf(weightUnitFactor) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }
        )
    )
    weights.add(Weight(weightUnit, (weight.value * (1.0 - 3 * weekPercentage))
        .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
        .let { it.roundToFactorOf(weightUnitFactor) }
        .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(weightUnit, (weight.value * (1.0 - 2 * weekPercentage))
        .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
        .let { it.roundToFactorOf(weightUnitFactor) }
        .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(weightUnit, (weight.value * (1.0 - 1 * weekPercentage))
        .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
        .let { it.roundToFactorOf(weightUnitFactor) }
        .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    // The top set rounds the base to the exercise increment, or 2.5 when there is none, regardless
    // of unit or easyLoading, and skips the 45 offset.
    weights.add(Weight(weightUnit, weight.value.roundToFactorOf(generatorParams.exerciseIncrement?.value ?: 2.5)))
    // Only the nullness of madcowBackOffPercentage matters here. Its value is not read, and both
    // extra sets use a fixed 0.9 of the base, rounded down to the step.
    if (madcowBackOffPercentage != null) {
        weights.add(Weight(weightUnit, (0.9 * weight.value).roundToFactorOf(weightUnitFactor, roundDown = true)))
        weights.add(Weight(weightUnit, (0.9 * weight.value).roundToFactorOf(weightUnitFactor, roundDown = true)))
    }

    // Each weight becomes a new Set targeting 5 reps with no result, in the order the weights were
    // added.
    return copy(
        sets = weights.map {
            Exercise.Set(weight = it, target = 5, result = null)
        },
    )
}

/**
 * Like generateMadcowA but with three ramp sets, at 3, 2 and 1 steps below the base, then the top
 * set and the optional pair at 0.9 of the base. That gives four or six sets of 5.
 */
fun Exercise.generateMadcowBIndependent(
    weightUnit: Weight.Unit,
    easyLoading: Boolean,
    generatorParams: ExerciseGeneratorParams,
): Exercise {
    val bestLiftWeight = generatorParams.bestLiftWeight
    val rpePercentage = generatorParams.rpePercentage
    val exerciseIncrement = generatorParams.exerciseIncrement
    val weightUnitFactor = if (weightUnit == Weight.Unit.KILOGRAMS) {
        if (easyLoading) 5.0
        else generatorParams.exerciseIncrement?.value ?: 2.5
    } else {
        if (easyLoading) 10.0
        else generatorParams.exerciseIncrement?.value ?: 5.0
    }
    val weekPercentage = generatorParams.setInterval / 100.0

    var calculatedWeight = bestLiftWeight.value / rpePercentage * RPE_9_FIVE_REPS
    calculatedWeight -= exerciseIncrement?.let { exerciseIncrement.value * generatorParams.onRampWeeks } ?: 0.0
    calculatedWeight = max(calculatedWeight, 10.0)
    val weight = bestLiftWeight.copy(
        unit = weightUnit,
        value = calculatedWeight.roundToFactorOf(
            roundToNumber = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0,
        ),
    )
    val weights = mutableListOf<Weight>()

    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 3 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 2 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(weightUnit, (weight.value * (1.0 - 1 * weekPercentage))
        .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
        .let { it.roundToFactorOf(weightUnitFactor) }
        .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    // Unlike generateMadcowA, the top set here is rounded to weightUnitFactor, so easyLoading also
    // coarsens it.
    weights.add(Weight(weightUnit, weight.value.roundToFactorOf(weightUnitFactor)))
    if (madcowBackOffPercentage != null) {
        weights.add(Weight(weightUnit, (0.9 * weight.value).roundToFactorOf(weightUnitFactor, roundDown = true)))
        weights.add(Weight(weightUnit, (0.9 * weight.value).roundToFactorOf(weightUnitFactor, roundDown = true)))
    }

    return copy(
        sets = weights.map {
            Exercise.Set(weight = it, target = 5, result = null)
        },
    )
}

/**
 * Builds sets at 4, 3, 2 and again 2 steps below the base, so none reaches the base itself. When
 * madcowBackOffPercentage is non-null, two sets at 0.9 of the 2-step weight follow, for four or
 * six sets of 5.
 */
fun Exercise.generateMadcowBDependent(
    weightUnit: Weight.Unit,
    easyLoading: Boolean,
    generatorParams: ExerciseGeneratorParams,
): Exercise {
    val bestLiftWeight = generatorParams.bestLiftWeight
    val rpePercentage = generatorParams.rpePercentage
    val exerciseIncrement = generatorParams.exerciseIncrement
    val weightUnitFactor = if (weightUnit == Weight.Unit.KILOGRAMS) {
        if (easyLoading) 5.0
        else generatorParams.exerciseIncrement?.value ?: 2.5
    } else {
        if (easyLoading) 10.0
        else generatorParams.exerciseIncrement?.value ?: 5.0
    }
    val weekPercentage = generatorParams.setInterval / 100.0

    var calculatedWeight = bestLiftWeight.value / rpePercentage * RPE_9_FIVE_REPS
    calculatedWeight -= exerciseIncrement?.let { exerciseIncrement.value * generatorParams.onRampWeeks } ?: 0.0
    calculatedWeight = max(calculatedWeight, 10.0)
    val weight = bestLiftWeight.copy(
        unit = weightUnit,
        value = calculatedWeight.roundToFactorOf(
            roundToNumber = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0,
        ),
    )
    val weights = mutableListOf<Weight>()

    weights.add(
        Weight(
            weightUnit,
            (weight.value * (1.0 - 4 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { it.roundToFactorOf(weightUnitFactor) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }
        )
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 3 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 2 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 2 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    // Here 0.9 is applied after the 45 offset is removed. With a base of 200 and weekPercentage
    // 0.125, 150 minus 45 gives 105, and 0.9 of that is 94.5. That rounds down to 90 with a step
    // of 10, and adding 45 back gives 135.
    if (madcowBackOffPercentage != null) {
        weights.add(Weight(
            weightUnit,
            (weight.value * (1.0 - 2 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { (it * 0.9).roundToFactorOf(weightUnitFactor, roundDown = true) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
        )
        weights.add(Weight(
            weightUnit,
            (weight.value * (1.0 - 2 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { (it * 0.9).roundToFactorOf(weightUnitFactor, roundDown = true) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
        )
    }

    return copy(
        sets = weights.map {
            Exercise.Set(weight = it, target = 5, result = null)
        },
    )
}

/**
 * Builds four ramp sets at 4 to 1 steps below the base, then a triple at the base plus one
 * increment. An eight-rep set at 2 steps below follows, plus two more at that weight when
 * madcowBackOffPercentage is non-null.
 */
fun Exercise.generateMadcowC(
    weightUnit: Weight.Unit,
    easyLoading: Boolean,
    generatorParams: ExerciseGeneratorParams,
): Exercise {
    val bestLiftWeight = generatorParams.bestLiftWeight
    val rpePercentage = generatorParams.rpePercentage
    val exerciseIncrement = generatorParams.exerciseIncrement
    val weightUnitFactor = if (weightUnit == Weight.Unit.KILOGRAMS) {
        if (easyLoading) 5.0
        else generatorParams.exerciseIncrement?.value ?: 2.5
    } else {
        if (easyLoading) 10.0
        else generatorParams.exerciseIncrement?.value ?: 5.0
    }
    val weekPercentage = generatorParams.setInterval / 100.0

    var calculatedWeight = bestLiftWeight.value / rpePercentage * RPE_9_FIVE_REPS
    calculatedWeight -= exerciseIncrement?.let { exerciseIncrement.value * generatorParams.onRampWeeks } ?: 0.0
    calculatedWeight = max(calculatedWeight, 10.0)
    // Unlike the other generators, the base here is rounded to weightUnitFactor, so easyLoading
    // makes the base coarser too.
    val weight = bestLiftWeight.copy(
        unit = weightUnit,
        value = calculatedWeight.roundToFactorOf(
            roundToNumber = weightUnitFactor,
        ),
    )
    val weights = mutableListOf<Weight>()

    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 4 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 3 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 2 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    weights.add(Weight(
        weightUnit,
        (weight.value * (1.0 - 1 * weekPercentage))
            .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
            .let { it.roundToFactorOf(weightUnitFactor) }
            .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    // The top set adds the raw increment to the already rounded base and is not rounded again.
    // With no increment it equals the base.
    weights.add(Weight(
        weightUnit,
        (weight.value + (exerciseIncrement?.value ?: 0.0)),
    ))
    weights.add(Weight(weightUnit, (weight.value * (1.0 - 2 * weekPercentage))
        .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
        .let { it.roundToFactorOf(weightUnitFactor) }
        .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
    )
    if (madcowBackOffPercentage != null) {
        weights.add(Weight(
            weightUnit,
            (weight.value * (1.0 - 2 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { it.roundToFactorOf(weightUnitFactor) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
        )
        weights.add(Weight(
            weightUnit,
            (weight.value * (1.0 - 2 * weekPercentage))
                .let { if (weightUnit == Weight.Unit.POUNDS) it - 45 else it }
                .let { it.roundToFactorOf(weightUnitFactor) }
                .let { if (weightUnit == Weight.Unit.POUNDS) it + 45 else it }),
        )
    }

    // Targets depend on position, matching the order weights were added: indices 0 to 3 are ramp
    // sets of 5, index 4 is the top triple, and index 5 onward are sets of 8.
    return copy(
        sets = weights
            .mapIndexed { index, weight ->
                Exercise.Set(
                    weight = weight,
                    target = when {
                        index == 4 -> 3
                        index >= 5 -> 8
                        else -> 5
                    },
                    result = null,
                )
            },
    )
}

/**
 * A shared multiplier applied to every generator's base weight before the on-ramp reduction, so
 * changing it shifts all generated weights proportionally.
 */
private const val RPE_9_FIVE_REPS = 0.837
