package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Mimics the size in terms of text editing while it ignores the font scaling set at OS-level.
 * This means all text size is relative to the Density object and in the UI it looks the same no
 * matter what.
 */
internal val Int.nonScaledSp: TextUnit
    /**
     * Dividing by fontScale cancels the user's font scale. At fontScale 1.3, 13 gives 10sp, which
     * renders like 13sp at scale 1.
     */
    @Composable get() = (this.toFloat() / LocalDensity.current.fontScale).sp

/**
 * Similar to [Int.nonScaledSp]
 */
internal val Int.nonScaledDp: Dp
    /**
     * Dividing by density gives a size in pixels: 48 at density 2.0 becomes 24dp, which is 48 px.
     */
    @Composable get() = (this.toFloat() / LocalDensity.current.density).dp
