/*
 * Captures ten values, including a RangeSliderState and two composable function values, and when
 * called with a DrawScope forwards them plus that scope to a static function on SliderDefaults,
 * returning its result.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.drawscope.DrawScope

class `SliderDefaults$$ExternalSyntheticLambda21`(@JvmField val `f$0`: Float, @JvmField val `f$1`: RangeSliderState, @JvmField val `f$2`: Long, @JvmField val `f$3`: Long, @JvmField val `f$4`: Long, @JvmField val `f$5`: Long, @JvmField val `f$6`: Float, @JvmField val `f$7`: Float, @JvmField val `f$8`: Function2<Composer, Int, Unit?>, @JvmField val `f$9`: Function3<RangeSliderState, Composer, Int, Unit>) : Function1<DrawScope, Any?> {

   // Forwards the captured values together with the draw scope.
   override operator fun invoke(p1: DrawScope): Any? {
      // The four Long fields f$2 to f$5 are told apart only by their position in this call.
      return SliderDefaults.`$r8$lambda$5w_zBDDWpKzbKbSGYqSrTFJTc8I`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, p1)
   }
}
