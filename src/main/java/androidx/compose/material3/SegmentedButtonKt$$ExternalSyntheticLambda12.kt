/*
 * Holds fourteen values, with no PaddingValues among them, and on each invoke passes them, then
 * the Composer and Int arguments, to a static function on SegmentedButtonKt whose result it
 * returns.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * The () -> Unit callback in f$2 is stored but never called here; only the target decides whether
 * and when it runs.
 */
class `SegmentedButtonKt$$ExternalSyntheticLambda12`(@JvmField val `f$0`: SingleChoiceSegmentedButtonRowScope, @JvmField val `f$1`: Boolean, @JvmField val `f$2`: () -> Unit, @JvmField val `f$3`: Shape, @JvmField val `f$4`: Modifier, @JvmField val `f$5`: Boolean, @JvmField val `f$6`: SegmentedButtonColors, @JvmField val `f$7`: BorderStroke, @JvmField val `f$8`: MutableInteractionSource?, @JvmField val `f$9`: Function2<Composer, Int, Unit?>, @JvmField val `f$10`: Function2<Composer, Int, Unit>, @JvmField val `f$11`: Int, @JvmField val `f$12`: Int, @JvmField val `f$13`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // Fourteen captured values come before composer and i, so the target takes sixteen
      // parameters in exactly this order.
      return SegmentedButtonKt.`$r8$lambda$ATUhYPErCu6sYNpsZ4Gca3vYSoM`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, composer, i)
   }
}
