/*
 * Holds a SliderDefaults receiver, a SliderState and twelve further values, and on each invoke
 * forwards all fourteen, then the Composer and Int, to a static function on SliderDefaults,
 * handing back its result.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Fields never change after construction, so calling the function again reuses the same state
 * object and the same function values.
 */
class `SliderDefaults$$ExternalSyntheticLambda15`(@JvmField val `f$0`: SliderDefaults, @JvmField val `f$1`: SliderState, @JvmField val `f$2`: Float, @JvmField val `f$3`: Modifier, @JvmField val `f$4`: Boolean, @JvmField val `f$5`: SliderColors, @JvmField val `f$6`: Function2<Composer, Int, Unit?>, @JvmField val `f$7`: Function3<SliderState, Composer, Int, Unit>, @JvmField val `f$8`: Float, @JvmField val `f$9`: Float, @JvmField val `f$10`: Boolean, @JvmField val `f$11`: Boolean, @JvmField val `f$12`: Int, @JvmField val `f$13`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      return SliderDefaults.`$r8$lambda$JfXmFJEgEyTagXrvkud_7q7RAp4`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, composer, i)
   }
}
