/*
 * Keeps a SliderDefaults receiver, a RangeSliderState and ten other values, and each invoke
 * forwards all twelve, then the Composer and Int it receives, to a static function on
 * SliderDefaults, returning that result unchanged.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class `SliderDefaults$$ExternalSyntheticLambda4`(@JvmField val `f$0`: SliderDefaults, @JvmField val `f$1`: RangeSliderState, @JvmField val `f$2`: Float, @JvmField val `f$3`: Modifier, @JvmField val `f$4`: Boolean, @JvmField val `f$5`: SliderColors, @JvmField val `f$6`: Function2<Composer, Int, Unit?>, @JvmField val `f$7`: Function3<RangeSliderState, Composer, Int, Unit>, @JvmField val `f$8`: Float, @JvmField val `f$9`: Float, @JvmField val `f$10`: Int, @JvmField val `f$11`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // f$10, f$11 and the incoming i are all Ints, so their order alone keeps them apart for the
      // target.
      return SliderDefaults.`$r8$lambda$1vVvhxBSiGfNT0C9ZojlfqcOHTo`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, composer, i)
   }
}
