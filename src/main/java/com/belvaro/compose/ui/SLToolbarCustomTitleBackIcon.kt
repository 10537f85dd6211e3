/*
 * Renders a back icon that behaves the same as SLToolbarBackIcon. It draws nothing when back is
 * disabled. Otherwise it shows the supplied painter, or the bundled back drawable, tinted
 * onSurface at high alpha, and calls onBackPressed on tap.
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

internal class SLToolbarCustomTitleBackIcon(
    private val isBackEnabled: Boolean,
    private val onBackPressed: (() -> Unit),
    private val backIcon: Painter?,
) {
    @Composable
    fun Content() {
        if (isBackEnabled) {
            // Padding comes before clickable, so the 16dp start inset sits outside the tap area
            // and only the icon bounds respond.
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
