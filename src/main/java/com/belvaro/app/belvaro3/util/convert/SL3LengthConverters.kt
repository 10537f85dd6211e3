/*
 * Converts Length values between meters and inches, and to or from whole centimeters and
 * feet-and-inches pairs. toCentimeters and toFeetInches first pass through convert, so they accept
 * either stored unit.
 */
package com.belvaro.app.belvaro3.util.convert

import com.belvaro.lib.core.temp.data.model.base.Length
import kotlin.math.roundToInt

private const val M_TO_IN_FACTOR = 39.3701
private const val IN_TO_M_FACTOR = 0.0254

private const val CM_IN_M = 100
private const val IN_IN_F = 12

fun Int.centimetersToLength(): Length {
  // Divides as Double so that 175 cm gives 1.75 m rather than an integer 1.
  val meters = this / CM_IN_M.toDouble()
  return Length(Length.Unit.METERS, meters)
}

/** Converts between `Length` units (meters and inches). */
fun Length.convert(targetUnit: Length.Unit): Length = if(this.unit == targetUnit) this else
  when(targetUnit) {
    // Reached only when the units differ, and the when has just these two branches, so the source
    // here is in inches.
    Length.Unit.METERS -> Length(Length.Unit.METERS, this.value * IN_TO_M_FACTOR)
    Length.Unit.INCHES -> Length(Length.Unit.INCHES, this.value * M_TO_IN_FACTOR)
  }

/** Converts feet and inches to length. */
fun Pair<Int, Int>.feetInchesToLength(): Length {
  val (feet, inches) = this
  val totalInches = feet * IN_IN_F + inches
  return Length(Length.Unit.INCHES, totalInches.toDouble())
}

/** Converts length to centimeters. */
fun Length.toCentimeters(): Int {
  val meters = this.convert(Length.Unit.METERS)
  val centimeters = meters.value * CM_IN_M
  return centimeters.roundToInt()
}

/** Converts length to feet and inches. */
fun Length.toFeetInches(): Pair<Int, Int> {
  val inches = this.convert(Length.Unit.INCHES)
  // Rounds the total inches before splitting, so 70.6 in becomes 71, which gives 5 ft 11 in; for
  // non-negative lengths the inch part stays between 0 and 11.
  val intInches = inches.value.roundToInt()
  val feet = intInches / IN_IN_F
  val inchesPart = intInches - (feet * IN_IN_F)
  return Pair(feet, inchesPart)
}
