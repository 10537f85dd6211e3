/*
 * Supplies a default row renderer for dialog lists: each string item becomes start-aligned body
 * text in the theme's onSurface color, and the Int index is ignored.
 */
package com.vanpra.composematerialdialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Padding comes after fillMaxWidth, so it sits inside the full-width row, and wrapContentWidth
 * lets the text take its own width and align to the start.
 */
public val materialDialogListItem: @Composable (Int, String) -> Unit = { _, item ->
    Text(
        text = item,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .wrapContentWidth(Alignment.Start),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.body1
    )
}
