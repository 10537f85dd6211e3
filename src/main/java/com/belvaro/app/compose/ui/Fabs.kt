/*
 * Three theme-driven floating action buttons. Each takes its background from the theme's primary
 * color and draws its content in onPrimary, so all of them follow whatever MaterialTheme encloses
 * them. They differ in shape and content: an icon with a label, a two-line stacked label, or text
 * alone. None holds state; each only forwards onClick to the underlying Material button.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * The label is drawn in onPrimary at ContentAlpha.high, while the icon uses onPrimary at full
 * alpha, so the two can differ slightly in tone.
 */
@Composable
fun SLFab(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    onClick: () -> Unit
) {
    ExtendedFloatingActionButton(
        text = {
            Text(
                text,
                color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.button,
            )
        },
        onClick = onClick,
        modifier = modifier,
        icon = {
            Icon(
                icon,
                contentDescription = "Add Button",
                tint = MaterialTheme.colors.onPrimary
            )
        },
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.primary
    )
}

/**
 * Takes no modifier, so a caller cannot position or size it from outside; it sizes itself from its
 * two lines of text plus 16dp of padding.
 */
@Composable
fun SLHalfRoundFab(
    text: String,
    subtext: String,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        shape = RoundedCornerShape(topStart = 32.dp), backgroundColor = MaterialTheme.colors.primary
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text,
                color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.button
            )

            // Caption style makes this line smaller than the button-style line above it, while
            // both use the same color.
            Text(
                subtext,
                color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.caption
            )
        }
    }
}

@Composable
fun SLRoundFab(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.primary
    ) {
        // The 20dp horizontal padding keeps the text clear of the shape's rounded sides.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.onPrimary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button,
        )
    }
}
