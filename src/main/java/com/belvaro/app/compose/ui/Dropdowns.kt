/*
 * Draws an overflow menu: an optional tinted icon whose click calls the caller's toggle callback,
 * and a dropdown of string entries that reports taps by their index. The caller owns the expanded
 * flag; this code only reads it and passes on toggle and dismiss requests.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surface2Color

/**
 * Holds no state of its own, so the menu opens or closes only when the caller changes expanded.
 */
@Composable
fun SLDropdownMenu(
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
    menuItems: List<String>,
    expanded: Boolean,
    updateMenuExpandStatus: () -> Unit,
    onDismissMenuView: () -> Unit,
    onMenuItemClick: (Int) -> Unit,
    colorLastItemAsWarning: Boolean = false
) {
    if (showIcon) {
        Icon(
            painter = painterResource(id = R.drawable.icon_overflow),
            contentDescription = "Overflow icon",
            modifier = Modifier.clickable(onClick = updateMenuExpandStatus),
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        )
    }
    // The icon is outside this Box, so the menu is placed against the Box and its passed modifier,
    // not against the icon.
    Box (modifier = modifier, contentAlignment = Alignment.CenterEnd) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissMenuView,
            modifier = Modifier.wrapContentSize().background(surface2Color)
        ) {
            // The index sent back is the position in menuItems; an empty list gives a menu with no
            // entries.
            menuItems.forEachIndexed { index, title ->
                DropdownMenuItem(onClick = {
                    onMenuItemClick(index)
                }) {
                    // The last entry can be highlighted, e.g. for a destructive action
                    if (index == menuItems.size - 1 && colorLastItemAsWarning) {
                        // Needs both the flag and index == size - 1: with three items only index 2
                        // gets primary color, and a single item is colored itself.
                        Text(text = title,
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body2)
                    }
                    else {
                        Text(text = title,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.body2)
                    }

                }
            }
        }
    }
}
