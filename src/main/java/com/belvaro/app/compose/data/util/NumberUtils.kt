package com.belvaro.app.compose.data.util

import java.text.DecimalFormat
import kotlin.math.round

// Extension functions for rounding and decimal formatting

// Removes trailing zeroes from a number and returns a string
fun Double.removeTrailingZeroes(): String {
    // Gives at most one decimal, so 2.50 becomes "2.5" and 100.0 becomes "100".
    return DecimalFormat("0.#").format(this)
}

// Rounds a number to the nearest factor (ex: 0.5, 1, 1.25, 2.5, 5, etc), or down if roundDown is set
fun Double.roundToFactorOf(
    roundToNumber: Double,
    roundDown: Boolean = false,
): Double {
    // floor keeps the previous factor at or below the value, negative values included.
    val factorCount = kotlin.math.floor(this / roundToNumber).toInt()
    // Example: 12.0 with step 5 gives factorCount 2, prevFactor 10.0 and nextFactor 15.0, so 10.0
    // is returned.
    val prevFactor = factorCount * roundToNumber
    val nextFactor = roundToNumber * (factorCount + 1)
    // A tie goes to nextFactor: 7.5 with step 5 gives 10.0, and with roundDown gives 5.0.
    return if ((this - prevFactor < nextFactor - this) || roundDown) {
        prevFactor
    } else {
        nextFactor
    }
}

// Rounds a number to one decimal place
fun Double.roundToOneDecimal(): Double = round(this * 10) / 10

// Converts a Double into a Pair<Int, Int>, with pairs representing numbers before and after the
// decimal point.
fun Double.toDecimals(): Pair<Int, Int> {
    // Relies on toString giving plain notation with a "."; 1.25 becomes (1, 25), and 1.05 becomes
    // (1, 5), losing the leading zero.
    val decimals = toString().split(".")
    // A negative value keeps its sign only on the whole part, so -1.5 gives (-1, 5). A string with
    // no "." part, or a side that is not an Int, throws.
    return Pair(decimals[0].toInt(), decimals[1].toInt())
}

// Takes a pair of Integers and converts it into one Double
fun Pair<Int, Int>.toNumber(): Double = "$first.$second".toDouble()
