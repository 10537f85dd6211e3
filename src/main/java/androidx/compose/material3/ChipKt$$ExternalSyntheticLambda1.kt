/*
 * Holds fourteen chip arguments captured once and exposes them as a (Composer?, Int) -> Any?
 * function, so that each invoke replays the same stored values into one ChipKt method.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

public class `ChipKt$$ExternalSyntheticLambda1` public constructor(
  @JvmField val `f$0`: () -> Unit,
  @JvmField val `f$1`: @Composable () -> Unit,
  @JvmField val `f$2`: Modifier,
  @JvmField val `f$3`: Boolean,
  @JvmField val `f$4`: @Composable (() -> Unit)?,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: Shape,
  @JvmField val `f$7`: ChipColors,
  @JvmField val `f$8`: ChipElevation?,
  @JvmField val `f$9`: ChipBorder?,
  @JvmField val `f$10`: MutableInteractionSource,
  @JvmField val `f$11`: Int,
  @JvmField val `f$12`: Int,
  @JvmField val `f$13`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // Arguments go out as f$0 through f$13 in order, then p1 and p2, and the method's result is
    // returned unchanged. The field list matches ChipKt$$ExternalSyntheticLambda25, but the two
    // call different ChipKt methods.
    return ChipKt.`$r8$lambda$ydCbn3fjnbzRR_7SJBPZbIP6A_s`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, p1, p2)
  }
}
