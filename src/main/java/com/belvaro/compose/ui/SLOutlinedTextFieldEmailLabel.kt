/*
 * Composable label slot that shows the given text in caption style, or draws nothing when the
 * label is null.
 */
package com.belvaro.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class SLOutlinedTextFieldEmailLabel(
    private val label: String?
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        if (label != null) {
            Text(
                text = label,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
