package com.belvaro.app.compose.data.util

import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Converts this `Weight` to a target unit using a standard conversion rate.
 *
 * This does not map plates to their counterparts in the target unit.
 * For example, a 20kg plate becomes 44.1lb with this conversion rather than 45lb.
 *
 * @param targetUnit The target unit to convert to (`Weight.Unit.POUNDS` or `Weight.Unit.KILOGRAMS`).
 * @return A new `Weight` instance in the target unit, or `null` if the original weight is null.
 */
fun Weight?.convert(
    targetUnit: Weight.Unit,
): Weight? {
    return when {
        // A weight already in the target unit is returned unchanged, without rounding.
        this == null || unit == targetUnit -> this
        else -> when (targetUnit) {
            Weight.Unit.POUNDS -> Weight(
                Weight.Unit.POUNDS,
                (value * KG_TO_LB).roundToOneDecimal(),
            )
            Weight.Unit.KILOGRAMS -> Weight(
                Weight.Unit.KILOGRAMS,
                (value * LB_TO_KG).roundToOneDecimal(),
            )
        }
    }
}

/**
 * Converts this `Weight` to a target unit, mapping known plate weights to their counterparts
 * in the target unit.
 *
 * @param targetUnit The target unit to convert to (`Weight.Unit.POUNDS` or `Weight.Unit.KILOGRAMS`).
 * @param roundingFactor The optional rounding step to apply to the converted weight. Default is null.
 * @return A new `Weight` instance in the target unit, or `null` if the original weight is null.
 * @throws IllegalStateException if plates for the specified unit are not found in the conversion map.
 */
fun Weight?.convertForExercise(
    targetUnit: Weight.Unit,
    roundingFactor: Double? = null,
): Weight? {
    return when {
        this == null || unit == targetUnit -> this
        else -> {
            // Every unit must have a plate list, otherwise the conversion throws.
            val fromPlates = PLATES_PER_UNIT_MAP[unit]
                ?: error("Conversion error: Plates not found.")
            val toPlates = PLATES_PER_UNIT_MAP[targetUnit]
                ?: error("Conversion error: Plates not found.")
            // Only an exact plate value matches: 20.0 kg maps to 45.0 lb, but 20.01 kg does not.
            val weightIndex = fromPlates.indexOf(value)
            when {
                // returns the matching plate weight in the target unit
                weightIndex > -1 -> {
                    // Plate mapping takes priority over rounding, so 20 kg becomes 45 lb rather
                    // than 45.0 by rounding.
                    Weight(
                        unit = targetUnit,
                        value = toPlates[weightIndex],
                    )
                }

                // converts to the target unit, then rounds to the nearest roundingFactor
                roundingFactor != null -> when (targetUnit) {
                    Weight.Unit.POUNDS -> {
                        // 100 kg gives 220.46 lb, which rounds to 220.0 with a step of 5.
                        val lbConversion = (value * KG_TO_LB).roundToFactorOf(roundingFactor)
                        Weight(
                            unit = Weight.Unit.POUNDS,
                            value = lbConversion.roundToOneDecimal(),
                        )
                    }
                    Weight.Unit.KILOGRAMS -> Weight(
                        unit = Weight.Unit.KILOGRAMS,
                        value = (value * LB_TO_KG).roundToFactorOf(roundingFactor).roundToOneDecimal(),
                    )
                }

                // if rounding factor isn't provided, use the default conversion
                else -> when (targetUnit) {
                    Weight.Unit.POUNDS -> Weight(
                        Weight.Unit.POUNDS,
                        (value * KG_TO_LB).roundToOneDecimal(),
                    )
                    Weight.Unit.KILOGRAMS -> Weight(
                        Weight.Unit.KILOGRAMS,
                        (value * LB_TO_KG).roundToOneDecimal(),
                    )
                }
            }
        }
    }
}

/**
 * These two rates are not exact inverses, so converting twice may drift by 0.1.
 */
private const val KG_TO_LB = 2.20462
private const val LB_TO_KG = 0.453592

/**
 * A map which maps plates to their respective units. Plates at the same index correspond
 * to each other across units.
 */
private val PLATES_PER_UNIT_MAP = mapOf(
    Weight.Unit.KILOGRAMS to listOf(40.0, 30.0, 20.0, 10.0, 5.0, 2.5, 1.25, 1.0),
    Weight.Unit.POUNDS to listOf(90.0, 65.0, 45.0, 25.0, 10.0, 5.0, 2.5, 2.0),
)
