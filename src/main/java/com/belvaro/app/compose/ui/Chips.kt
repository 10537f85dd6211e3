/*
 * Draws small pill-shaped chips for the app's Compose screens, all built on one modifier chain:
 * size to content, outline or fill, clip to the theme's medium shape, make clickable, then pad the
 * content. Clipping before clickable keeps the touch ripple inside the rounded shape, and padding
 * after clickable puts the padded area inside the touch target. The chips keep no state; the
 * caller supplies selection and handles every click.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor

/**
 * Toggle chip: selection only switches the colors, to primary for the outline and text, or to the
 * unselected border color with high-emphasis onSurface text.
 */
@Composable
fun SLChip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // The alpha copy binds to the else branch only, so selected text is primary at full opacity.
    Text(
        text = text,
        modifier = Modifier
            .wrapContentSize()
            .border(
                width = 1.dp,
                color = if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor,
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.body2,
        color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.high)
    )
}

@Composable
fun SLChipWithDeleteButton(text: String, onClick: () -> Unit) {
    // The whole row takes the click, so tapping the label removes the chip just as tapping the
    // close icon does.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.primary,
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.primary,
        )
        Spacer(Modifier.width(8.dp))
        // The 8dp icon has no click handler of its own; it only marks the chip as removable.
        Icon(
            painter = painterResource(R.drawable.icon_close),
            contentDescription = "Close chip",
            modifier = Modifier.size(8.dp),
            tint = MaterialTheme.colors.primary,
        )
    }
}

@Composable
fun SLChipWithTrailingIcon(text: String, trailingIcon: Painter, onClick: () -> Unit) {
    // The fill is drawn after clip, so the 10% onSurface tint follows the rounded shape; this chip
    // has no outline.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colors.onSurface.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface,
        )
        Spacer(Modifier.width(8.dp))
        // The tint replaces the painter's own colors, so any trailing icon is drawn in onSurface.
        Icon(
            painter = trailingIcon,
            contentDescription = "Chip icon",
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.colors.onSurface,
        )
    }
}

@Composable
fun SLTryProChip(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier comes first in the chain, so its padding or alignment sits outside the
    // chip's background and touch area.
    Text(
        text = stringResource(R.string.try_pro),
        modifier = modifier
            .wrapContentSize()
            .background(MaterialTheme.colors.secondary, shape = MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.body2,
    )
}
