/*
 * Holds eleven values: colors, a TextStyle?, a Dp, PaddingValues and optional composable slots.
 * Each time it is invoked as a (Composer?, Int) -> Any? function, it forwards them in field order
 * to a ChipKt method.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

public class `ChipKt$$ExternalSyntheticLambda3` public constructor(
  @JvmField val `f$0`: @Composable () -> Unit,
  @JvmField val `f$1`: TextStyle?,
  @JvmField val `f$2`: Color,
  @JvmField val `f$3`: @Composable (() -> Unit)?,
  @JvmField val `f$4`: @Composable (() -> Unit)?,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: Color,
  @JvmField val `f$7`: Color,
  @JvmField val `f$8`: Dp,
  @JvmField val `f$9`: PaddingValues,
  @JvmField val `f$10`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // Its field list is identical to that of ChipKt$$ExternalSyntheticLambda10, but it calls a
    // different ChipKt method, so the choice of class decides which method runs.
    return ChipKt.`$r8$lambda$LH40e_AifaKXjro2HPIfVY3hvDA`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, p1, p2)
  }
}
