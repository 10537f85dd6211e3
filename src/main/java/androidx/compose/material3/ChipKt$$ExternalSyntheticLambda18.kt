/*
 * Wraps fifteen arguments for a selectable chip, starting with a Boolean and a () -> Unit, and
 * replays them into a ChipKt method each time the object is called as a (Composer?, Int) -> Any?
 * function.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

public class `ChipKt$$ExternalSyntheticLambda18` public constructor(
  @JvmField val `f$0`: Boolean,
  @JvmField val `f$1`: () -> Unit,
  @JvmField val `f$2`: @Composable () -> Unit,
  @JvmField val `f$3`: Modifier,
  @JvmField val `f$4`: Boolean,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: @Composable (() -> Unit)?,
  @JvmField val `f$7`: Shape,
  @JvmField val `f$8`: SelectableChipColors,
  @JvmField val `f$9`: SelectableChipElevation,
  @JvmField val `f$10`: BorderStroke?,
  @JvmField val `f$11`: MutableInteractionSource,
  @JvmField val `f$12`: Int,
  @JvmField val `f$13`: Int,
  @JvmField val `f$14`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // The call depends on position, not on name. f$0 and f$4 are both Boolean, so swapping them
    // would still compile but would pass each value into the other's parameter.
    return ChipKt.`$r8$lambda$edH6EayLfWpFe5bKc3pMqJq2m80`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, p1, p2)
  }
}
