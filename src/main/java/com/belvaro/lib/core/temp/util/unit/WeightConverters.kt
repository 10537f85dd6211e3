/*
 * Converts weights between kilograms and pounds with fixed factors, and offers a receiver form
 * that delegates to the plain function.
 */
package com.belvaro.lib.core.temp.util.unit

import com.belvaro.lib.core.temp.data.model.base.Weight

private const val KG_TO_LB_FACTOR = 2.20462
private const val LB_TO_KG_FACTOR = 0.453592

/**
 * A weight already in the target unit is returned unchanged; otherwise its value is taken to be in
 * the other unit, so 10 kg to pounds gives 22.0462.
 */
fun convertWeight(weight: Weight, targetUnit: Weight.Unit): Weight =
    weight.takeIf { it.unit == targetUnit } ?: when (targetUnit) {
        Weight.Unit.POUNDS -> Weight(
            Weight.Unit.POUNDS,
            weight.value * KG_TO_LB_FACTOR,
        )

        Weight.Unit.KILOGRAMS -> Weight(
            Weight.Unit.KILOGRAMS,
            weight.value * LB_TO_KG_FACTOR,
        )
    }

/**
 * The receiver form of [convertWeight], for callers that write `weight.convertWeight(unit)`.
 */
@JvmName("convertWeightTo")
fun Weight.convertWeight(targetUnit: Weight.Unit): Weight = convertWeight(this, targetUnit)
