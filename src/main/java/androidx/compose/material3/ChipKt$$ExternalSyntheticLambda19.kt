/*
 * Captures nine values, among them a non-null TextStyle, a Color, ChipColors, a Boolean and a Dp,
 * and forwards them to a ChipKt method with the Composer and Int given at call time.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

public class `ChipKt$$ExternalSyntheticLambda19` public constructor(
  @JvmField val `f$0`: @Composable () -> Unit,
  @JvmField val `f$1`: TextStyle,
  @JvmField val `f$2`: Color,
  @JvmField val `f$3`: @Composable (() -> Unit)?,
  @JvmField val `f$4`: @Composable (() -> Unit)?,
  @JvmField val `f$5`: ChipColors,
  @JvmField val `f$6`: Boolean,
  @JvmField val `f$7`: Dp,
  @JvmField val `f$8`: PaddingValues,
) : (Composer?, Int) -> Any? {
  public override operator fun invoke(p1: Composer?, p2: Int): Any? {
    // No Int field is captured, so p2 is the last argument and the only Int reaching the method.
    return ChipKt.`$r8$lambda$5A_hjBepFcVSAeQBNOtDouSzJYA`(`f$0`
        , `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, p1, p2)
  }
}
