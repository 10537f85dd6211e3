/*
 * Shows a toolbar title on a single line in the theme's h6 style; text wider than the space is cut
 * with an ellipsis.
 */
package com.belvaro.app.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class SLToolbarTitleContent(
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h6
        )
    }
}
