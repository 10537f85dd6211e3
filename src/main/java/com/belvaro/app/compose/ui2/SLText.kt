/*
 * Supplies the two text lines of SLTwoLineToolbar: a high-emphasis subtitle2 title over a
 * medium-emphasis caption, both coloured from onBackground.
 */
package com.belvaro.app.compose.ui2

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun SLToolbarTopText(text: String) {
    Text(text = text,
        color = MaterialTheme.colors.onBackground.copy(ContentAlpha.high),
        style = MaterialTheme.typography.subtitle2,
        )
}

/**
 * The lower, quieter line; neither text limits its line count.
 */
@Composable
fun SLToolbarBottomText(text: String) {
    Text(text = text,
        color = MaterialTheme.colors.onBackground.copy(ContentAlpha.medium),
        style = MaterialTheme.typography.caption,
        )
}
