/*
 * Renders an optional label in the theme's caption style. When the label is null, nothing is
 * emitted.
 */
package com.belvaro.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun OutlinedFieldLabel(label: String?) {
    if (label != null) Text(label, style = MaterialTheme.typography.caption)
}
