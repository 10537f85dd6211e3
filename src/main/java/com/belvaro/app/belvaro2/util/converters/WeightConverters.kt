/*
 * Converts a nullable Weight between kilograms and pounds; a null receiver is returned as null and
 * a matching unit is returned unchanged. convertPlated first checks for an exact plate size and
 * maps it to the plate at the same position in the other unit's list. Any other value is
 * multiplied by a factor, passed to roundToFactorOf, then rounded to one decimal. convertRaw skips
 * the plate lookup and rounds only to one decimal.
 */
package com.belvaro.app.belvaro2.util.converters

import com.belvaro.app.belvaro2.util.rounders.roundToFactorOf
import com.belvaro.app.belvaro2.util.rounders.roundToOneDecimal
import com.belvaro.lib.core.temp.data.model.base.Weight

fun Weight?.convertPlated(
    targetUnit: Weight.Unit,
    roundingFactor: Double? = null,
): Weight? {
    this?.let {
        if (it.unit == targetUnit) return it
        // checkNotNull throws IllegalStateException if a unit has no entry in PLATES_PER_UNIT_MAP.
        val source = checkNotNull(PLATES_PER_UNIT_MAP[it.unit]) { "Conversion error: Plates not found." }
        val target = checkNotNull(PLATES_PER_UNIT_MAP[targetUnit]) { "Conversion error: Plates not found." }
        // This is exact Double equality, so 20.0 kg is found at index 2 and maps to 45.0 lb rather
        // than the computed 44.09.
        val index = source.indexOf(it.value)

        if (index > -1) return Weight(targetUnit, target[index])

        // Without a caller-supplied factor, pounds use 5.0 and kilograms use 2.5.
        return if (roundingFactor != null) {
            when (targetUnit) {
                Weight.Unit.POUNDS -> Weight(Weight.Unit.POUNDS, (it.value * KG_TO_LB).roundToFactorOf(roundingFactor).roundToOneDecimal())
                Weight.Unit.KILOGRAMS -> Weight(Weight.Unit.KILOGRAMS, (it.value * LB_TO_KG).roundToFactorOf(roundingFactor).roundToOneDecimal())
            }
        } else {
            when (targetUnit) {
                Weight.Unit.POUNDS -> Weight(Weight.Unit.POUNDS, (it.value * KG_TO_LB).roundToFactorOf(5.0).roundToOneDecimal())
                Weight.Unit.KILOGRAMS -> Weight(Weight.Unit.KILOGRAMS, (it.value * LB_TO_KG).roundToFactorOf(2.5).roundToOneDecimal())
            }
        }
    }
    // Reached only for a null receiver, because every path inside let returns.
    return this
}

fun Weight?.convertRaw(
    targetUnit: Weight.Unit,
): Weight? {
    this?.let {
        if (it.unit == targetUnit) return it
        return when (targetUnit) {
            Weight.Unit.POUNDS -> Weight(Weight.Unit.POUNDS, (it.value * KG_TO_LB).roundToOneDecimal())
            Weight.Unit.KILOGRAMS -> Weight(Weight.Unit.KILOGRAMS, (it.value * LB_TO_KG).roundToOneDecimal())
        }
    }

    return this
}

/**
 * The two lists are paired by index and must stay the same length and order, or plates would map
 * to the wrong counterpart.
 */
val PLATES_PER_UNIT_MAP: Map<Weight.Unit, List<Double>> = mapOf(
    Weight.Unit.KILOGRAMS to listOf(40.0, 30.0, 20.0, 10.0, 5.0, 2.5, 1.25, 1.0),
    Weight.Unit.POUNDS to listOf(90.0, 65.0, 45.0, 25.0, 10.0, 5.0, 2.5, 2.0),
)
/**
 * These factors are not exact reciprocals, so converting there and back can differ slightly from
 * the start value.
 */
const val LB_TO_KG = 0.453592
const val KG_TO_LB = 2.20462
