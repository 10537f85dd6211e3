/*
 * Draws a tappable back icon at the start of a toolbar, or nothing when back is disabled; all
 * three settings are fixed at construction, so changing them needs a new instance.
 */
package com.belvaro.app.compose.ui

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

class SLToolbarBackContent(
    private val isBackEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val backIcon: Painter?
) {

    @Composable
    operator fun invoke() {
        // When isBackEnabled is false nothing is emitted, so no space is reserved and
        // onBackPressed can never fire.
        if (isBackEnabled) {
            // Padding is applied before clickable, so the 16dp start gap lies outside the tap
            // area.
            val modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp)
                .clickable(onClick = onBackPressed)

            // A null backIcon falls back to the bundled back drawable; the tint is onSurface at
            // high content alpha.
            Icon(
                painter = backIcon ?: painterResource(R.drawable.icon_back),
                contentDescription = "arrowIcon",
                modifier,
                MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
    }
}
