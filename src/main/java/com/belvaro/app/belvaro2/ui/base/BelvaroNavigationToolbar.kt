/*
 * Draws a 56dp-high top bar with a back chevron and a title in one row, both tinted with the
 * theme's onSurface color. Tapping the chevron calls onBackPressed, so the caller decides what
 * going back does.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme

@Composable
fun BelvaroNavigationToolbar(title: String, onBackPressed: () -> Unit) {
    // The bar is inset 16dp at the start and 48dp at the end, with 32dp between the chevron and
    // the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 48.dp)
            .height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the 24dp icon is clickable, so the touch target is the icon's own size, not the
        // full bar height.
        Icon(
            painter = painterResource(R.drawable.svg_chevron_left),
            contentDescription = "Back",
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onBackPressed),
            tint = BelvaroTheme.colors.onSurface
        )
        Text(
            text = title,
            color = BelvaroTheme.colors.onSurface,
            style = BelvaroTheme.typography.h6
        )
    }
}
