/*
 * Captures four Long values and a SliderPositions, and when invoked with a DrawScope forwards them
 * plus that scope to a static function on SliderDefaults, returning its result.
 */
package androidx.compose.material3

import androidx.compose.ui.graphics.drawscope.DrawScope

class `SliderDefaults$$ExternalSyntheticLambda1`(@JvmField val `f$0`: Long, @JvmField val `f$1`: SliderPositions, @JvmField val `f$2`: Long, @JvmField val `f$3`: Long, @JvmField val `f$4`: Long) : Function1<DrawScope, Any?> {

   // Forwards the captured values together with the draw scope.
   override operator fun invoke(p1: DrawScope): Any? {
      // The four Longs are told apart only by position, so their order here must match the target.
      return SliderDefaults.`$r8$lambda$s7tuY6gz01Y_V5Qk9L9HcPaRnSo`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, p1)
   }
}
