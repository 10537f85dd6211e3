package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Small centered note below a screen's content, such as that a choice can be changed later.
 */
@Composable
fun SL3Footer(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The padding follows the caller's modifier, so the 8dp sits inside any size or background the
    // caller sets.
    Text(
        modifier = modifier.padding(vertical = 8.dp),
        text = text,
        style = SL3.typography.bodySmall,
        color = SL3.colors.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}
