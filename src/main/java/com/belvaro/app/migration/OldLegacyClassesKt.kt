/*
 * Converts WeightUnit to and from the integer codes used by the older format, where KG is 1 and LB
 * is 2.
 */
package com.belvaro.app.migration

import com.belvaro.common.entities.WeightUnit

fun WeightUnit.toLegacyUnitCode(): Int {
    return unitToLegacyCode(this)
}

private fun unitToLegacyCode(unit: WeightUnit): Int {
    return when (unit) {
        WeightUnit.KG -> 1
        WeightUnit.LB -> 2
    }
}

private fun legacyCodeToUnit(code: Int): WeightUnit {
    // Any other code, such as 0 or -1, falls back to KG.
    return when (code) {
        1 -> WeightUnit.KG
        2 -> WeightUnit.LB
        else -> WeightUnit.KG
    }
}

fun Int.fromLegacyUnitCode(): WeightUnit {
    return legacyCodeToUnit(this)
}
