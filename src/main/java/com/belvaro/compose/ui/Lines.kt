/*
 * Draws a 1dp full-width divider in borderUnselectedColor from the branding package.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvaro.compose.branding.borderUnselectedColor

@Composable
fun SLHorizontalLine(horizontalPadding: Dp = 0.dp) {
    // A Spacer draws nothing by itself, so the background modifier gives the line its color and
    // height sets its thickness.
    Spacer(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(borderUnselectedColor)
    )
}
