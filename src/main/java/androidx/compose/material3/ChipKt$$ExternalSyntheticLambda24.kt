/*
 * Stores sixteen arguments for a selectable chip and replays them into a ChipKt method whenever it
 * is invoked with a Composer and an Int. They include three optional composable slots,
 * SelectableChipColors and SelectableChipElevation.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Compared with ChipKt$$ExternalSyntheticLambda18, this class carries one more optional composable
 * slot, f$7. Every later field, up to the three trailing Ints, therefore sits one index higher,
 * and the target method's parameter list is longer to match.
 */
public class `ChipKt$$ExternalSyntheticLambda24` public constructor(
  @JvmField val `f$0`: Boolean,
  @JvmField val `f$1`: () -> Unit,
  @JvmField val `f$2`: @Composable () -> Unit,
  @JvmField val `f$3`: Modifier,
  @JvmField val `f$4`: Boolean,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: @Composable (() -> Unit)?,
  @JvmField val `f$7`: @Composable (() -> Unit)?,
  @JvmField val `f$8`: Shape,
  @JvmField val `f$9`: SelectableChipColors,
  @JvmField val `f$10`: SelectableChipElevation,
  @JvmField val `f$11`: BorderStroke?,
  @JvmField val `f$12`: MutableInteractionSource,
  @JvmField val `f$13`: Int,
  @JvmField val `f$14`: Int,
  @JvmField val `f$15`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    return ChipKt.`$r8$lambda$waqX9laY77jJmpJLXUro66M4BIA`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, p1, p2)
  }
}
