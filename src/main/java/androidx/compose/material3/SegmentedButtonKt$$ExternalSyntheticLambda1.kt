/*
 * Wraps fifteen captured values as a function of a Composer and an Int; each invoke passes them,
 * then both call arguments, to one static function on SegmentedButtonKt and returns its result
 * unchanged.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Fields are read-only values set once at construction, so every invocation forwards the same
 * captured values.
 */
class `SegmentedButtonKt$$ExternalSyntheticLambda1`(@JvmField val `f$0`: SingleChoiceSegmentedButtonRowScope, @JvmField val `f$1`: Boolean, @JvmField val `f$2`: () -> Unit, @JvmField val `f$3`: Shape, @JvmField val `f$4`: Modifier, @JvmField val `f$5`: Boolean, @JvmField val `f$6`: SegmentedButtonColors, @JvmField val `f$7`: BorderStroke, @JvmField val `f$8`: PaddingValues, @JvmField val `f$9`: MutableInteractionSource?, @JvmField val `f$10`: Function2<Composer, Int, Unit?>, @JvmField val `f$11`: Function2<Composer, Int, Unit>, @JvmField val `f$12`: Int, @JvmField val `f$13`: Int, @JvmField val `f$14`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // Arguments are matched by position, so swapping f$1 with f$5, or any of the three trailing
      // Ints, would pass type checks but hand wrong values to the target.
      return SegmentedButtonKt.`$r8$lambda$kCesOVjtguWvXgSqTi_l2Eomisc`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, composer, i)
   }
}
