/*
 * Holds onboarding input bounds for body weight and squat or bench as kilogram constants, and
 * converts each one into the caller's weight unit on request.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.util.convert.convertPlatedWithAutomaticRounding
import com.belvaro.app.belvaro3.util.convert.convertRaw
import com.belvaro.lib.core.temp.data.model.base.Weight

object SL3OnboardingInputLimits {
  private const val MIN_BODY_WEIGHT_KG = 20.0
  private const val MAX_BODY_WEIGHT_KG = 250.0
  private const val MAX_SQUAT_AND_BENCH_KG = 400.0

  fun maxBodyWeight(unit: Weight.Unit): Double =
    Weight(Weight.Unit.KILOGRAMS, MAX_BODY_WEIGHT_KG).convertRaw(unit).value

  fun minBodyWeight(unit: Weight.Unit): Double =
    Weight(Weight.Unit.KILOGRAMS, MIN_BODY_WEIGHT_KG).convertRaw(unit).value

  /**
   * Unlike the body-weight bounds, this converts with plated rounding instead of raw conversion,
   * then narrows the result to Float.
   */
  fun maxSquatOrBench(unit: Weight.Unit): Float =
    Weight(Weight.Unit.KILOGRAMS, MAX_SQUAT_AND_BENCH_KG).convertPlatedWithAutomaticRounding(unit).value.toFloat()
}
