/*
 * Builds a header like SL3Header without the logo, with the title and the optional subtitle
 * centered and 8 dp apart, in the same styles and colors.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Header with the title and the optional subtitle centered, for the program screens.
 */
@Composable
fun SL3Header_Centered(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centering the column alone would center the Text box but leave wrapped lines
        // start-aligned; full width plus TextAlign.Center centers each line.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = SL3.typography.headlineMedium,
            color = SL3.colors.onSurface,
            textAlign = TextAlign.Center,
        )
        // A null subtitle adds no child and so no 8 dp gap under the title.
        if (subtitle != null) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = subtitle,
                style = SL3.typography.bodyLarge,
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}
