/*
 * Draws a 1dp horizontal divider in SL3's outlineVariant colour and passes the caller's modifier
 * through unchanged, so padding and size are set where it is used.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Thin divider between the sections of an SL3 screen.
 */
@Composable
fun SL3HorizontalLine(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = SL3.colors.outlineVariant,
    )
}
