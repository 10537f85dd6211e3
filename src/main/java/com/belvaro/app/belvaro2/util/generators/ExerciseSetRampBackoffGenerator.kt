/*
 * Rebuilds an exercise's set weights from one reference set. Backoff sets drop a fixed percentage
 * below the first (or heaviest) set, and ramp sets climb toward the last (or heaviest) set in
 * equal percentage steps. Both functions pick the reference, derive the unit and rounding
 * increment, and map the sets to copies with new weights. They return a copied exercise passed
 * through clampToMinWeight. Null or empty sets return the exercise unchanged.
 */
package com.belvaro.app.belvaro2.util.generators

import com.belvaro.app.core2.internal.util.clampToMinWeight
import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

fun Exercise.regenerateBackoffSets(
    useHeaviestSetAsFirstOne: Boolean = false,
    capToNumberOfSets: Int? = null
): Exercise {
    val reference = if (useHeaviestSetAsFirstOne) {
        // A set with no weight counts as 0.0 when looking for the heaviest.
        sets?.maxByOrNull { it.weight?.value ?: 0.0 } ?: return this
    } else {
        sets?.firstOrNull() ?: return this
    }
    val unit = reference.weight?.unit ?: Weight.Unit.KILOGRAMS
    // A missing exercise increment falls back to 5.0 for kilograms and 10.0 for any other unit.
    val exerciseIncrement = increments?.value ?: if (unit == Weight.Unit.KILOGRAMS) {
        5.0
    } else {
        10.0
    }
    // A null, zero or negative backOffPercentage becomes 10, so a 100 kg reference gives 90 kg
    // before rounding.
    val decrement = (backOffPercentage?.takeIf { it > 0 } ?: 10) / 100.0
    val heaviest = reference.weight
    // The cap only trims through take, so a cap larger than the set list keeps every set and adds
    // none.
    val setCount = capToNumberOfSets ?: sets.orEmpty().size

    val update = if (weightType == Exercise.WeightType.BODYWEIGHT) {
        sets.orEmpty().take(setCount).mapIndexed { index, it ->
            it.copy(
                weight = Weight(
                    unit,
                    if (index > 0) {
                        // Every set after the first gets the same reduced weight. For 225 lb at
                        // 10%, 202.5 minus the 45 lb bar leaves 157.5, which is rounded by the
                        // increment before the bar is added back.
                        heaviest?.value?.let {
                            // In pounds, only the plates (excluding the 45 lb bar) are rounded
                            val adjusted = if (unit == Weight.Unit.POUNDS) {
                                (it * (1.0 - decrement)) - 45.0
                            } else {
                                it * (1.0 - decrement)
                            }

                            val round = adjusted.roundToFactorOf(exerciseIncrement, false)
                            if (unit == Weight.Unit.POUNDS) {
                                round + 45.0
                            } else {
                                round
                            }
                        } ?: 0.0
                    } else {
                        // The first set keeps the reference weight exactly, or 0.0 if the
                        // reference has no weight.
                        heaviest?.value ?: 0.0
                    }
                )
            )
        }
    } else {
        sets.orEmpty().take(setCount).mapIndexed { index, it ->
            it.copy(
                weight = Weight(
                    unit,
                    if (index > 0) {
                        heaviest?.value?.let {
                            // In pounds, only the plates (excluding the 45 lb bar) are rounded
                            val adjusted = if (unit == Weight.Unit.POUNDS) {
                                (it * (1.0 - decrement)) - 45.0
                            } else {
                                it * (1.0 - decrement)
                            }

                            val round = adjusted.roundToFactorOf(exerciseIncrement, false)
                            if (unit == Weight.Unit.POUNDS) {
                                round + 45.0
                            } else {
                                round
                            }
                        } ?: 0.0
                    } else {
                        heaviest?.value ?: 0.0
                    }
                )
            )
        }
    }

    // Weights are clamped only after all sets are rebuilt, so the clamp can change the computed
    // values.
    return copy(sets = update).clampToMinWeight()
}

fun Exercise.regenerateRampSets(
    useHeaviestSetAsLastOne: Boolean = false,
    capToNumberOfSets: Int? = null
): Exercise {
    val reference = if (useHeaviestSetAsLastOne) {
        sets?.maxByOrNull { it.weight?.value ?: 0.0 } ?: return this
    } else {
        sets?.lastOrNull() ?: return this
    }
    val unit = reference.weight?.unit ?: Weight.Unit.KILOGRAMS
    val exerciseIncrement = increments?.value ?: if (unit == Weight.Unit.KILOGRAMS) {
        5.0
    } else {
        10.0
    }
    // A null, zero or negative rampSetIncrement becomes 12.5% per step.
    val setIncrements = (rampSetIncrement?.takeIf { it > 0.0 } ?: 12.5) / 100.0
    val heaviest = reference.weight
    // Bounding the cap by the real size makes the top step land on the last set that is kept.
    val setCountTotal = minOf(capToNumberOfSets ?: sets.orEmpty().size, sets.orEmpty().size)
    val setIndices = sets.orEmpty().indices
    val setCount = capToNumberOfSets ?: sets.orEmpty().size
    // A set at index setCountTotal-1 or later is replaced by the unrounded reference weight.
    val update = sets.orEmpty().take(setCount).mapIndexed { index, it ->
        it.copy(
            weight = Weight(
                unit,
                 (heaviest?.value?.let {
                    // In pounds, only the plates (excluding the 45 lb bar) are rounded
                    val current = if (unit == Weight.Unit.POUNDS) {
                        (it * (1.0 - (setIncrements * ((setCountTotal-1) - index)))) - 45.0
                    } else {
                        // With 4 sets at 12.5%, indices 0 to 3 get 62.5%, 75%, 87.5% and 100% of
                        // the reference.
                        it * (1.0 - (setIncrements * ((setCountTotal-1) - index)))
                    }
                    // The rounding flag compares against the last index of the full set list, not
                    // the capped one.
                    val round = current.roundToFactorOf(exerciseIncrement, (index < (setIndices.endInclusive)))
                    if (unit == Weight.Unit.POUNDS) {
                        round + 45.0
                    } else {
                        round
                    }
                } ?: 0.0).let { if (index >= (setCountTotal-1)) (heaviest?.value ?: 0.0) else it }
            )
        )
    }

    // Clamping runs after the ramp, as in the backoff version.
    return copy(sets = update).clampToMinWeight()
}
