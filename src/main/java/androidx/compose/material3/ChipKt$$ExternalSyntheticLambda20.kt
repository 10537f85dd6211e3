/*
 * Collects seventeen chip arguments and exposes them as one (Composer?, Int) -> Any? function that
 * forwards them to a ChipKt method. They run from a Modifier through TextStyle, Color, Shape and
 * ChipColors to an optional ChipElevation and BorderStroke, a Dp and PaddingValues.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

public class `ChipKt$$ExternalSyntheticLambda20` public constructor(
  @JvmField val `f$0`: Modifier,
  @JvmField val `f$1`: () -> Unit,
  @JvmField val `f$2`: Boolean,
  @JvmField val `f$3`: @Composable () -> Unit,
  @JvmField val `f$4`: TextStyle,
  @JvmField val `f$5`: Color,
  @JvmField val `f$6`: @Composable (() -> Unit)?,
  @JvmField val `f$7`: @Composable (() -> Unit)?,
  @JvmField val `f$8`: Shape,
  @JvmField val `f$9`: ChipColors,
  @JvmField val `f$10`: ChipElevation?,
  @JvmField val `f$11`: BorderStroke?,
  @JvmField val `f$12`: Dp,
  @JvmField val `f$13`: PaddingValues,
  @JvmField val `f$14`: MutableInteractionSource,
  @JvmField val `f$15`: Int,
  @JvmField val `f$16`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // Only f$6, f$7, f$10 and f$11 are nullable, so those are the slots that may carry null; the
    // rest are non-null by type. The two trailing Ints, f$15 and f$16, go out just before p1 and
    // p2.
    return ChipKt.`$r8$lambda$ybYd_3boMvTBvSLHZCHuXE8wf2Q`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, p1, p2)
  }
}
