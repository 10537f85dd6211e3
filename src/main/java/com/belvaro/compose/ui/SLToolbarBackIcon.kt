/*
 * Draws a tappable toolbar back icon, or nothing when back is disabled. The constructor fixes the
 * flag, the click callback and an optional painter. Content uses the bundled back drawable when
 * the painter is null and tints the icon with onSurface at high content alpha.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R

internal class SLToolbarBackIcon(
    private val isBackEnabled: Boolean,
    private val onBackPressed: (() -> Unit),
    private val backIcon: Painter?,
) {
    @Composable
    fun Content() {
        // When false, nothing is emitted, so the icon leaves no space and no click target.
        if (isBackEnabled) {
            Icon(
                backIcon ?: painterResource(R.drawable.icon_back),
                contentDescription = "arrowIcon",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 16.dp)
                    .clickable(
                        onClick = onBackPressed,
                    ),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
    }
}
