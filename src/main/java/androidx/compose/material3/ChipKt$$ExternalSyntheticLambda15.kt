/*
 * Bundles eighteen values for a selectable chip into one callable object, including
 * SelectableChipColors, SelectableChipElevation, a BorderStroke?, a Dp and PaddingValues. Its
 * invoke forwards them all, in field order, to a ChipKt method together with the Composer and Int
 * it is given.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

public class `ChipKt$$ExternalSyntheticLambda15` public constructor(
  @JvmField val `f$0`: Boolean,
  @JvmField val `f$1`: Modifier,
  @JvmField val `f$2`: () -> Unit,
  @JvmField val `f$3`: Boolean,
  @JvmField val `f$4`: @Composable () -> Unit,
  @JvmField val `f$5`: TextStyle?,
  @JvmField val `f$6`: @Composable (() -> Unit)?,
  @JvmField val `f$7`: @Composable (() -> Unit)?,
  @JvmField val `f$8`: @Composable (() -> Unit)?,
  @JvmField val `f$9`: Shape,
  @JvmField val `f$10`: SelectableChipColors,
  @JvmField val `f$11`: SelectableChipElevation,
  @JvmField val `f$12`: BorderStroke?,
  @JvmField val `f$13`: Dp,
  @JvmField val `f$14`: PaddingValues,
  @JvmField val `f$15`: MutableInteractionSource,
  @JvmField val `f$16`: Int,
  @JvmField val `f$17`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    return ChipKt.`$r8$lambda$lmI3_tANkjhjCkYU8xiGrU1z9cA`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, p1, p2)
  }
}
