/*
 * Helpers that turn raw pixel counts into Dp or Sp by dividing out the display density or the font
 * scale.
 */
package com.belvaro.app.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit

@Composable
fun getNonScaledDp(size: Int): Dp {
    val densityValue = LocalDensity.current.density
    // At density 2.0, a size of 48 gives 24.dp, which draws as 48 px.
    return (size.toFloat() / densityValue).dp
}

@Composable
fun getNonScaledSp(size: Int): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    // At fontScale 1.3, a size of 13 gives 10.sp, so the user's font scaling cancels out.
    return (size.toFloat() / fontScale).sp
}
