/*
 * Composable floating action buttons that share the theme's primary background and onPrimary
 * content color. SLFab is an extended button with an icon and a label. SLRoundFab holds only
 * padded label text. SLHalfRoundFab stacks a label over a caption inside a shape rounded only at
 * one corner. Each forwards onClick unchanged and keeps no state of its own.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun SLFab(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    onClick: () -> Unit,
) {
    // The label is onPrimary at ContentAlpha.high, while the icon is tinted onPrimary at full
    // alpha, so their opacity can differ. The icon's content description is fixed and does not
    // follow text.
    ExtendedFloatingActionButton(
        text = { Text(text, color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high), style = MaterialTheme.typography.button) },
        onClick = onClick,
        modifier = modifier,
        icon = {
            Icon(
                painter = icon,
                contentDescription = "Add Button",
                tint = MaterialTheme.colors.onPrimary,
            )
        },
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.primary,
    )
}

@Composable
fun SLRoundFab(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.primary,
    ) {
        // The button has no icon here, so the 20dp horizontal padding is what gives the label room
        // on both sides inside the content slot.
        Text(
            text,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button,
        )
    }
}

@Composable
fun SLHalfRoundFab(
    text: String,
    subtext: String,
    onClick: () -> Unit,
) {
    // Only the top-start corner is rounded, at 32dp, and the other three corners are square. This
    // function takes no modifier, so callers cannot size or place it through a parameter.
    FloatingActionButton(
        onClick = onClick,
        shape = RoundedCornerShape(
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
            topStart = 32.dp,
            topEnd = 0.dp,
        ),
        backgroundColor = MaterialTheme.colors.primary,
    ) {
        // wrapContentSize lets the column fit its two lines, and the 16dp padding applies on every
        // side.
        Column(modifier = Modifier
            .wrapContentSize()
            .padding(16.dp)) {
            Text(
                text,
                color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.button,
            )
            Text(
                text = subtext,
                color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
