/*
 * Converts lengths between meters and inches with fixed factors, and splits values into feet plus
 * inches or meters plus centimeters and back.
 */
package com.belvaro.lib.core.temp.util.unit

import com.belvaro.lib.core.temp.data.model.base.Length
import kotlin.math.roundToInt

private const val M_TO_IN_FACTOR = 39.3701
private const val IN_TO_M_FACTOR = 0.0254
private const val CM_IN_M = 100
private const val IN_IN_F = 12

/**
 * A length already in the target unit is returned as the same object; otherwise its value is taken
 * to be in the other unit, so 2 meters to inches gives 78.7402.
 */
fun convertLength(length: Length, targetUnit: Length.Unit): Length =
    length.takeIf { it.unit == targetUnit } ?: when (targetUnit) {
        Length.Unit.INCHES -> Length(
            Length.Unit.INCHES,
            length.value * M_TO_IN_FACTOR,
        )

        Length.Unit.METERS -> Length(
            Length.Unit.METERS,
            length.value * IN_TO_M_FACTOR,
        )
    }

/**
 * Both parts are truncated, not rounded: 70.9 inches gives 5 feet and 10 inches.
 */
fun inchesToFeetInches(inches: Double): Pair<Int, Int> =
    (inches / IN_IN_F).toInt().let { feet ->
        feet to (inches - feet * IN_IN_F).toInt()
    }

fun feetInchesToInches(feet: Int, inches: Int): Int = feet * IN_IN_F + inches

/**
 * Whole meters come from integer division, and the remainder is padded to two digits as the
 * fraction: 175 gives 1.75, 5 gives 0.05.
 */
fun centimetersToMeters(centimeters: Int): Double = (centimeters / CM_IN_M)
    .let { meter ->
        "$meter.${(centimeters - meter * CM_IN_M).toString().padStart(2, '0')}".toDouble()
    }

/**
 * Meters are truncated, centimeters rounded: 1.756 gives 1 and 76.
 */
fun metersToMetersCentimeters(meters: Double) = meters.toInt().let { meter ->
    meter to (meters.minus(meter) * CM_IN_M).roundToInt()
}

fun metersToCentimeters(meters: Double): Int = (meters * CM_IN_M).roundToInt()

/**
 * Receiver form of [convertLength], as the callers write it: `height.convertLength(Length.Unit.METERS)`.
 */
@JvmName("convertLengthTo")
fun Length.convertLength(targetUnit: Length.Unit): Length = convertLength(this, targetUnit)

/**
 * Receiver form of [metersToCentimeters]: 1.75 gives 175.
 */
@JvmName("metersToCentimetersOf")
fun Double.metersToCentimeters(): Int = metersToCentimeters(this)
