/*
 * Captures ten values led by SelectableChipColors and two Booleans, and forwards them to a ChipKt
 * method, with the Composer and Int given at call time, whenever the object is invoked.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

public class `ChipKt$$ExternalSyntheticLambda14` public constructor(
  @JvmField val `f$0`: SelectableChipColors,
  @JvmField val `f$1`: Boolean,
  @JvmField val `f$2`: Boolean,
  @JvmField val `f$3`: @Composable () -> Unit,
  @JvmField val `f$4`: TextStyle?,
  @JvmField val `f$5`: @Composable (() -> Unit)?,
  @JvmField val `f$6`: @Composable (() -> Unit)?,
  @JvmField val `f$7`: @Composable (() -> Unit)?,
  @JvmField val `f$8`: Dp,
  @JvmField val `f$9`: PaddingValues,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // Unlike most classes here, this one captures no Int field, so p2 is the only Int that reaches
    // the method.
    return ChipKt.`$r8$lambda$UN9_Pt2J_Kh8AbK1eah1r_trvIU`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, p1, p2)
  }
}
