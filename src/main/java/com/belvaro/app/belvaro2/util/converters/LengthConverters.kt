/*
 * Converts lengths between metric and imperial forms: centimeters and meters, inches and
 * feet-plus-inches, meters split into whole meters and centimeters, and a Length between inches
 * and meters. All of them are stateless and use the private constants at the bottom. @JvmName
 * fixes the name each function has when called from Java.
 */
package com.belvaro.app.belvaro2.util.converters

import com.belvaro.lib.core.temp.data.model.base.Length
import kotlin.math.roundToInt

@JvmName("centimetersToMeters")
fun centimetersToMeters(centimeters: Int): Double {
    return centimeters / CM_IN_M.toDouble()
}

@JvmName("metersToCentimeters")
fun metersToCentimeters(meters: Double): Int {
    // Rounds to the nearest centimeter, so 1.234 m gives 123.
    return (meters * CM_IN_M).roundToInt()
}

@JvmName("inchesToFeetInches")
fun inchesToFeetInches(inches: Double): Pair<Int, Int> {
    // Both parts truncate toward zero: 70.9 inches gives 5 feet and 10 inches, and the fractional
    // inch is dropped.
    val feet = (inches / IN_IN_F).toInt()
    val remainingInches = (inches - (feet * IN_IN_F)).toInt()
    return Pair(feet, remainingInches)
}

@JvmName("feetInchesToInches")
fun feetInchesToInches(feet: Int, inches: Int): Int {
    return feet * IN_IN_F + inches
}

@JvmName("metersToMetersCentimeters")
fun metersToMetersCentimeters(meters: Double): Pair<Int, Int> {
    val wholeMeters = meters.toInt()
    val centimeters =
        ((meters - wholeMeters) * CM_IN_M).roundToInt()
    return Pair(wholeMeters, centimeters)
}

@JvmName("convertLength")
fun convertLength(
    length: Length,
    targetUnit: Length.Unit,
): Length {
    if (length.unit == targetUnit) return length
    // Once the early return is past, the source unit is the other one, so each branch only needs
    // one factor; for example, 2 m becomes 78.7402 inches.
    return when (targetUnit) {
        Length.Unit.INCHES -> Length(unit = Length.Unit.INCHES, value = length.value * M_TO_IN_FACTOR)
        Length.Unit.METERS -> Length(unit = Length.Unit.METERS, value = length.value * IN_TO_M_FACTOR)
    }
}

private const val IN_TO_M_FACTOR = 0.0254
private const val M_TO_IN_FACTOR = 39.3701
private const val IN_IN_F = 12
private const val CM_IN_M = 100
