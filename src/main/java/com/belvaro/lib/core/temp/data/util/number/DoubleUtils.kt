/*
 * Extension helpers that snap doubles to multiples of five, to multiples of a given step or down
 * by a fixed increment, round to one decimal, and convert between doubles and US-formatted strings
 * without grouping.
 */
package com.belvaro.lib.core.temp.data.util.number

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

// Searches outward from the rounded value; on a tie the lower multiple of five wins.
fun Double.roundToClosestFive(): Double {
    // up is bumped before the checks, so it probes one step further out than down; e.g. 7.2 rounds
    // to 7 and returns 5.0 on the third pass.
    var down = this.roundToInt()
    var up = this.roundToInt()
    while (true) {
        up++
        if (down % 5 == 0) return down.toDouble()
        if (up % 5 == 0) return up.toDouble()
        down--
    }
}

fun Double.roundToFactorOf(roundToNumber: Double, roundDown: Boolean = false): Double {
    // E.g. 7.0 by 5.0 gives lastFactor 5.0 and factor 10.0 and returns 5.0; an exact midpoint
    // returns factor.
    val factorIndex = kotlin.math.floor(this / roundToNumber).toInt()
    val lastFactor = factorIndex * roundToNumber
    val factor = roundToNumber * (factorIndex + 1)

    if (this - lastFactor < factor - this || roundDown)
        return lastFactor
    else
        return factor
}

fun Double.roundToIncrement(initialValue: Double, incrementValue: Double): Double {
    // Below initialValue it steps down until at or below, e.g. 7.0 from 10.0 by 2.0 gives 6.0.
    if (this >= initialValue) return this
    var incrementedValue = initialValue
    do incrementedValue -= incrementValue while (incrementedValue > this)
    return incrementedValue
}

fun Double.roundToOneDecimal(): Double {
    return kotlin.math.round(this * 10) / 10
}

fun String.toLocaleDouble(): Double {
    val format = NumberFormat.getInstance(Locale.US)
    format.isGroupingUsed = false
    var value = 0.0
    try {
        // Commas become dots so either decimal mark parses; failures yield 0.0.
        value = format.parse(this.replace(",", "."))?.toDouble() ?: 0.0
    } catch (ignored: Exception) {
    }

    return value
}

fun Double.toStringReduced(maxFractionDigits: Int = 2): String {
    val decimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    decimalFormat.isGroupingUsed = false
    // Trailing zeros drop, so 2.0 formats as "2".
    decimalFormat.minimumFractionDigits = 0
    decimalFormat.maximumFractionDigits = maxFractionDigits
    return decimalFormat.format(this)
}
