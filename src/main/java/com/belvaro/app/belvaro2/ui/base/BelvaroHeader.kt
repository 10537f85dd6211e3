/*
 * Draws a large heading block: a bold title and, only when a subtitle is passed, a normal-weight
 * subtitle below it. Both texts share the caller's alignment and the theme's high-emphasis
 * onSurface color. The preview function wraps Preview_Header in BelvaroTheme.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro2.theme.BelvaroTheme

@Composable
fun BelvaroHeader_Large(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    textAlign: TextAlign = TextAlign.Start,
) {
    // The caller's modifier comes first, and the 24dp horizontal and 16dp vertical padding is
    // added after it. The 8dp gap appears only between title and subtitle.
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The text fills the full width, so textAlign, not the column's Start alignment, decides
        // where its lines sit.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
            style = BelvaroTheme.typography.h4,
        )
        // A null subtitle adds no child, so no extra 8dp gap follows the title.
        subtitle?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                fontWeight = FontWeight.Normal,
                textAlign = textAlign,
                style = BelvaroTheme.typography.subtitle1,
            )
        }
    }
}

@LightDarkPreview
@Composable
fun BelvaroHeader_Large_Preview() {
    BelvaroTheme { Preview_Header() }
}
