/*
 * Keeps a SliderDefaults receiver, a RangeSliderState and nine other values, and on each invoke
 * forwards all eleven, then the Composer and Int, to a static function on SliderDefaults,
 * returning its result.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class `SliderDefaults$$ExternalSyntheticLambda10`(@JvmField val `f$0`: SliderDefaults, @JvmField val `f$1`: RangeSliderState, @JvmField val `f$2`: Modifier, @JvmField val `f$3`: Boolean, @JvmField val `f$4`: SliderColors, @JvmField val `f$5`: Function2<Composer, Int, Unit?>, @JvmField val `f$6`: Function3<RangeSliderState, Composer, Int, Unit>, @JvmField val `f$7`: Float, @JvmField val `f$8`: Float, @JvmField val `f$9`: Int, @JvmField val `f$10`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // f$0 goes first, so the target receives the SliderDefaults instance as an ordinary leading
      // argument.
      return SliderDefaults.`$r8$lambda$IiZG0Qibd8WovOrNy_LS8tJdUD0`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, composer, i)
   }
}
