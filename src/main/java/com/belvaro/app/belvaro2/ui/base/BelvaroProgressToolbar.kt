/*
 * Draws a 56dp-high top bar with an optional back chevron, followed by a thin two-colour progress
 * line that fills the remaining width. The line is split between two weighted spacers, so the
 * coloured share tracks progress out of 100; when progress is null, a single weighted spacer takes
 * up the width and no line is drawn.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme

@Composable
fun BelvaroProgressToolbar(
    progress: Float?,
    onBackClick: (() -> Unit)? = null
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp + 32.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Without a callback no icon is drawn, so the row starts with the 8dp gap.
        if (onBackClick != null) {
            Icon(
                painter = painterResource(R.drawable.svg_chevron_left),
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onBackClick),
                tint = BelvaroTheme.colors.primary
            )
        }
        Spacer(Modifier.width(8.dp))
        // The weights split the free width in proportion, so progress 30f gives 30 of 100 parts to
        // primary and 70 to outline; Compose requires each weight to be above zero, so progress
        // must lie strictly between 0 and 100.
        if (progress != null) {
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .weight(progress, true)
                    .background(BelvaroTheme.colors.primary)
            )
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .weight(100 - progress, true)
                    .background(BelvaroTheme.colors.outline)
            )
        } else {
            Spacer(Modifier.weight(1f, true))
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0x0)
@Composable
fun BelvaroProgressToolbarPreview() {
    BelvaroTheme {
        // With 0.5f the primary part gets 0.5 of 100 parts.
        BelvaroProgressToolbar(progress = 0.5f) {}
    }
}
