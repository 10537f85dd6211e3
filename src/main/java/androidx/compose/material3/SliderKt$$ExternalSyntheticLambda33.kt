/*
 * Stores fourteen values, among them a Float, a (Float) -> Unit callback, a
 * ClosedFloatingPointRange<Float> and two composable functions of SliderState, and on each invoke
 * forwards them, then the Composer and Int, to a static function on SliderKt, returning its
 * result.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Here the MutableInteractionSource is non-null, so a value must be supplied at construction.
 */
class `SliderKt$$ExternalSyntheticLambda33`(@JvmField val `f$0`: Float, @JvmField val `f$1`: (Float) -> Unit, @JvmField val `f$2`: Modifier, @JvmField val `f$3`: Boolean, @JvmField val `f$4`: Function0<Unit?>, @JvmField val `f$5`: SliderColors, @JvmField val `f$6`: MutableInteractionSource, @JvmField val `f$7`: Int, @JvmField val `f$8`: Function3<SliderState, Composer, Int, Unit>, @JvmField val `f$9`: Function3<SliderState, Composer, Int, Unit>, @JvmField val `f$10`: ClosedFloatingPointRange<Float>, @JvmField val `f$11`: Int, @JvmField val `f$12`: Int, @JvmField val `f$13`: Int) : Function2<Composer?, Int, Any?> {

   // Forwards the captured values together with the invocation arguments.
   override operator fun invoke(composer: Composer?, i: Int): Any? {
      // The Int f$7 sits mid-list, apart from the three trailing Ints, so moving it would shift
      // every later argument.
      return SliderKt.`$r8$lambda$JBs72E4uGh73n8gWSZp2m6zfVSE`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, composer, i)
   }
}
