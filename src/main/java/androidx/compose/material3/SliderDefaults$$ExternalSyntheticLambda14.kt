/*
 * Captures twelve values, among them a SliderState and two composable function values, and when
 * given a DrawScope forwards all of them plus that scope to a static function on SliderDefaults,
 * returning what it returns.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.drawscope.DrawScope

class `SliderDefaults$$ExternalSyntheticLambda14`(@JvmField val `f$0`: Float, @JvmField val `f$1`: SliderState, @JvmField val `f$2`: Long, @JvmField val `f$3`: Long, @JvmField val `f$4`: Long, @JvmField val `f$5`: Long, @JvmField val `f$6`: Float, @JvmField val `f$7`: Float, @JvmField val `f$8`: Function2<Composer, Int, Unit?>, @JvmField val `f$9`: Function3<SliderState, Composer, Int, Unit>, @JvmField val `f$10`: Boolean, @JvmField val `f$11`: Boolean) : Function1<DrawScope, Any?> {

   // Forwards the captured values together with the draw scope.
   override operator fun invoke(p1: DrawScope): Any? {
      // The Floats f$0, f$6 and f$7 share a type, as do the Booleans f$10 and f$11, so only their
      // position tells the target which is which.
      return SliderDefaults.`$r8$lambda$AMxlwQ8zVn8lShZK31I3Lur5fhM`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, p1)
   }
}
