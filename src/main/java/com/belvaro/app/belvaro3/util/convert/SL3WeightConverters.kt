package com.belvaro.app.belvaro3.util.convert

import com.belvaro.app.belvaro3.util.round.roundToDecimals
import com.belvaro.app.belvaro3.util.round.roundToFactorOf
import com.belvaro.app.belvaro3.util.round.roundToOneDecimal
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.KILOGRAMS
import com.belvaro.lib.core.temp.data.model.base.Weight.Unit.POUNDS
import java.math.BigDecimal

private const val KG_TO_LB = 2.20462
private const val LB_TO_KG = 0.453592

private val PLATES_PER_UNIT_MAP = mapOf(
  KILOGRAMS to listOf(40.0, 30.0, 20.0, 10.0, 5.0, 2.5, 1.25, 1.0),
  POUNDS to listOf(90.0, 65.0, 45.0, 25.0, 10.0, 5.0, 2.5, 2.0),
)

/**
 * Converts a weight from its current unit to the specified [targetUnit], considering whether the
 * record was made with plates. Optionally applies rounding using a [roundingFactor].
 */
fun Weight.convertPlated(
  targetUnit: Weight.Unit,
  roundingFactor: Double? = null,
): Weight = if(this.unit == targetUnit) this else {
  // error() throws IllegalStateException for a unit missing from the map.
  val plates = PLATES_PER_UNIT_MAP[this.unit] ?: error("Conversion error: Plates not found.")
  val correspondingPlates = PLATES_PER_UNIT_MAP[targetUnit] ?: error("Conversion error: Plates not found.")
  // Exact Double match. The lists are parallel by position, so a 20 kg plate maps to 45 lb.
  val index = plates.indexOf(this.value)

  if(index > -1)
    Weight(targetUnit, correspondingPlates[index])
  else
  // If no corresponding plate is found, use rounding if wanted or turn into a raw conversion
    if(roundingFactor != null)
      when (targetUnit) {
        // Values that are not a listed plate are scaled and then snapped to a multiple of
        // roundingFactor.
        KILOGRAMS -> Weight(KILOGRAMS, (this.value * LB_TO_KG).roundPlated(roundingFactor))
        POUNDS -> Weight(POUNDS, (this.value * KG_TO_LB).roundPlated(roundingFactor))
      }
    else
      convertRaw(targetUnit)
}

/**
 * Converts a weight to the specified [targetUnit] via [convertPlated], rounding to 2.5 for
 * kilograms and 5.0 for pounds.
 */
fun Weight.convertPlatedWithAutomaticRounding(targetUnit: Weight.Unit): Weight =
  convertPlated(
    targetUnit,
    roundingFactor = if(targetUnit == KILOGRAMS) 2.5 else 5.0,
  )

/** Converts between kilograms and pounds, rounded to one decimal. */
fun Weight.convertRaw(targetUnit: Weight.Unit): Weight = if(this.unit == targetUnit) this else
  when(targetUnit) {
    // 100 kg is 220.462 lb, stored as 220.5.
    KILOGRAMS -> Weight(KILOGRAMS, (this.value * LB_TO_KG).roundToOneDecimal())
    POUNDS -> Weight(POUNDS, (this.value * KG_TO_LB).roundToOneDecimal())
  }

// region Plated rounding

/**
 * Computes the number of decimal places present in a floating-point number.
 */
private fun Double.fractionDigits(): Int {
  // valueOf goes through Double.toString, so 2.5 has scale 1 rather than a long binary expansion.
  val bd = BigDecimal.valueOf(this).stripTrailingZeros()
  // scale() == 0  -> integer or trailing zero after strip
  // scale() > 0   -> number of decimal places
  // scale() < 0   -> a value like 1E+5 (no decimal part)
  return if(bd.scale() < 0) 0 else bd.scale()
}

/**
 * Rounds the [Double] to the nearest multiple of the [roundingFactor] and then
 * trims floating-point artifacts so only the factor's natural decimal precision remains.
 */
private fun Double.roundPlated(roundingFactor: Double): Double {
  // Throws IllegalArgumentException for zero or negative factors.
  require(roundingFactor > 0) { "roundingFactor must be positive." }
  // 2.5 gives 1 decimal, and 5.0 strips to 0 but is raised to 1.
  val targetDecimals = roundingFactor.fractionDigits().coerceAtLeast(1)
  return this
    .roundToFactorOf(roundingFactor)
    .roundToDecimals(targetDecimals)
}

// endregion
