/*
 * Draws a progress bar as two rounded 12dp segments side by side: a filled primary-color part and
 * a faded remainder. Their widths are set by weight, on a scale of 0 to 100.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.theme.BelvaroTheme

@Composable
fun BelvaroProgressBar(
    modifier: Modifier = Modifier,
    progress: Float
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Compose weights must be positive, so the filled segment appears only when progress is
        // above zero. At 0, only the faded segment shows.
        if (progress > 0f) {
            Spacer(
                Modifier.height(12.dp)
                    .weight(progress)
                    .clip(RoundedCornerShape(8.dp))
                    .background(BelvaroTheme.colors.primary)
            )
        }
        // The remainder weight is 100 - progress. For example, 75 gives weights 75 and 25, so the
        // split is three quarters to one quarter after the 4dp gap. At 100, the faded segment is
        // left out.
        if (progress < 100f) {
            Spacer(
                Modifier.height(12.dp)
                    .weight(100f - progress)
                    .clip(RoundedCornerShape(8.dp))
                    .background(BelvaroTheme.colors.primary.copy(alpha = ContentAlpha.disabled))
            )
        }
    }
}

@Preview
@Composable
fun BelvaroProgressBarPreview() {
    BelvaroTheme {
        BelvaroProgressBar(progress = 75f)
    }
}
