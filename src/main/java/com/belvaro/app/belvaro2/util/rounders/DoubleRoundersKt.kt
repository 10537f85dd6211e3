package com.belvaro.app.belvaro2.util.rounders

import kotlin.math.round

fun Double.roundToFactorOf(roundToNumber: Double, roundDown : Boolean = false) : Double {
    // Picks the nearer of the two surrounding multiples; ties go to the higher one unless roundDown is set
    val lowerFactorOf = kotlin.math.floor(this / roundToNumber).toInt() * roundToNumber
    // With 12.3 and a factor of 2.5, lower is 10.0 and higher is 12.5, so 12.5 is chosen; with
    // roundDown it is 10.0.
    val higherFactorOf = (1 + kotlin.math.floor(this / roundToNumber).toInt()) * roundToNumber

    val shouldChooseLower = (this - lowerFactorOf < higherFactorOf-this) || roundDown

    if (shouldChooseLower) {
        return lowerFactorOf
    }

    return higherFactorOf
}

fun Double.roundToOneDecimal() : Double {
    // For example, 2.46 becomes 24.6, rounds to 25.0, and gives 2.5.
    return round(this * 10.0) / 10.0
}
