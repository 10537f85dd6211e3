/*
 * Draws a thin full-width horizontal divider in the border color used for unselected items.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.borderUnselectedColor

@Composable
fun SLHorizontalLine(height: Dp = 0.dp) {
    // An empty Spacer with a background paints a solid 1dp strip, and fillMaxWidth stretches it
    // across the parent.
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(borderUnselectedColor)
    )
}
