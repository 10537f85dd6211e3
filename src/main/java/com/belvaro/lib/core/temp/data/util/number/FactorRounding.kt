package com.belvaro.lib.core.temp.data.util.number

/**
 * Rounds [value] to a multiple of [factor]: to the nearest one when [round] is true (a tie takes
 * the upper multiple), otherwise down to the multiple at or below it. For example 92.0 with 2.5
 * gives 92.5 when rounding and 90.0 when not.
 */
fun roundToFactorOf(value: Double, factor: Double, round: Boolean): Double =
    value.roundToFactorOf(factor, roundDown = !round)
