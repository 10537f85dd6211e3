/*
 * Holds fourteen fixed chip arguments and, when invoked, hands them in the order f$0 to f$13,
 * followed by p1 and p2, to a ChipKt method, returning that method's result as Any?.
 */
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * The three trailing Int fields are copied in at construction like every other field. A change to
 * what the caller passes there only takes effect by building a new instance.
 */
public class `ChipKt$$ExternalSyntheticLambda17` public constructor(
  @JvmField val `f$0`: () -> Unit,
  @JvmField val `f$1`: @Composable () -> Unit,
  @JvmField val `f$2`: Modifier,
  @JvmField val `f$3`: Boolean,
  @JvmField val `f$4`: @Composable (() -> Unit)?,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: Shape,
  @JvmField val `f$7`: ChipColors,
  @JvmField val `f$8`: ChipElevation?,
  @JvmField val `f$9`: BorderStroke?,
  @JvmField val `f$10`: MutableInteractionSource,
  @JvmField val `f$11`: Int,
  @JvmField val `f$12`: Int,
  @JvmField val `f$13`: Int,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    return ChipKt.`$r8$lambda$drOSwiggGPpifr3ys8kvsX0ME8o`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, p1, p2)
  }
}
