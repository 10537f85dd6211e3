/*
 * Stores sixteen values, including two ClosedFloatingPointRange<Float> values, a callback taking
 * such a range, two MutableInteractionSource objects and three composable functions of
 * RangeSliderState, and on each invoke forwards them, then the Composer and Int, to a static
 * function on SliderKt, returning its result.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.ranges.ClosedFloatingPointRange

/**
 * f$0 and f$4 share a type, as do f$7 and f$8, so only their order tells the target which is
 * which.
 */
class `SliderKt$$ExternalSyntheticLambda43`(@JvmField val `f$0`: ClosedFloatingPointRange<Float>, @JvmField val `f$1`: (ClosedFloatingPointRange<Float>) -> Unit, @JvmField val `f$2`: Modifier, @JvmField val `f$3`: Boolean, @JvmField val `f$4`: ClosedFloatingPointRange<Float>, @JvmField val `f$5`: Function0<Unit?>, @JvmField val `f$6`: SliderColors, @JvmField val `f$7`: MutableInteractionSource, @JvmField val `f$8`: MutableInteractionSource, @JvmField val `f$9`: Function3<RangeSliderState, Composer, Int, Unit>, @JvmField val `f$10`: Function3<RangeSliderState, Composer, Int, Unit>, @JvmField val `f$11`: Function3<RangeSliderState, Composer, Int, Unit>, @JvmField val `f$12`: Int, @JvmField val `f$13`: Int, @JvmField val `f$14`: Int, @JvmField val `f$15`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // All sixteen captures precede composer and i, giving the target eighteen arguments in this
      // fixed order.
      return SliderKt.`$r8$lambda$mXpqkNcM5QD85Cx3A5Enb9DpkXg`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, composer, i)
   }
}
