/*
 * Rounding helpers for doubles: to one or a set number of decimals, and to a multiple of a
 * positive step.
 */
package com.belvaro.app.belvaro3.util.round

import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.round

/**
 * kotlin.math.round sends ties to the even integer, so 0.25 becomes 2.5, rounds to 2 and returns
 * 0.2.
 */
fun Double.roundToOneDecimal(): Double =
    round(this * 10) / 10

fun Double.roundToDecimals(decimals: Int): Double {
    require(decimals >= 0) {
        "decimals must be non-negative."
    }

    val multiplier = 10.0.pow(decimals.toDouble())

    return round(this * multiplier) / multiplier
}

fun Double.roundToFactorOf(
    roundToNumber: Double,
    roundDown: Boolean = false
): Double {
    require(roundToNumber > 0.0) {
        "roundToNumber must be positive."
    }

    val baseRounded = roundToNumber * floor(this / roundToNumber)
    val roundUp = baseRounded + roundToNumber

    // Ties go up: 2.5 with step 1.0 is equally far from 2 and 3, so the else branch gives 3;
    // roundDown always returns the lower multiple.
    return when {
        roundDown -> baseRounded
        (this - baseRounded) < (roundUp - this) -> baseRounded
        else -> roundUp
    }
}
