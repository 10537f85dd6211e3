/*
 * Shows a plain text title in h6 style, kept to one line with a trailing ellipsis when it is too
 * long.
 */
package com.belvaro.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class SLToolbarTitle(
    private val title: String,
) {
    @Composable
    fun Content() {
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h6,
        )
    }
}
