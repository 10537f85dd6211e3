/*
 * Draws an optional overflow icon and a dropdown menu whose open state is owned by the caller: the
 * icon's click only calls updateMenuExpandStatus, and the menu shows while menuExpandedState is
 * true. The caller must flip that state in the toggle callback and close it in onDismissMenuView,
 * or the menu never opens or closes. A picked row is reported by its index in menuItems.
 */
package com.belvaro.compose.ui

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
import com.belvaro.compose.R

@Composable
fun SLDropdownMenu(
    modifier : Modifier = Modifier,
    showIcon : Boolean = true,
    menuItems : List<String>,
    menuExpandedState : Boolean,
    updateMenuExpandStatus : () -> Unit,
    onDismissMenuView : () -> Unit,
    onMenuItemClick : (Int) -> Unit,
    colorLastItemAsWarning: Boolean = false,
) {

    // With showIcon false, nothing here calls updateMenuExpandStatus, so the caller needs some
    // other way to open the menu.
    if (showIcon) {
        Icon(
            painter = painterResource(id = R.drawable.icon_overflow),
            contentDescription = "Overflow icon",
            modifier = Modifier.clickable(enabled = true, onClick = updateMenuExpandStatus),
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        )
    }

    // The Box anchors the popup, aligning it to the end side of the given modifier's bounds.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterEnd
    ) {
        // A tap outside the menu calls onDismissMenuView rather than closing anything itself.
        DropdownMenu(
            expanded = menuExpandedState,
            onDismissRequest = onDismissMenuView,
            modifier = Modifier
                .wrapContentSize()
                .background(MaterialTheme.colors.surface)
        ) {
            // Rows keep list order, so index 2 means menuItems[2]; an empty list gives an empty
            // menu.
            menuItems.forEachIndexed { index, item ->

                DropdownMenuItem(
                    onClick = { onMenuItemClick(index) },
                ) {

                    // The last item is highlighted in the primary color when flagged as a warning
                    if (index == menuItems.size - 1 && colorLastItemAsWarning) {
                        Text(
                            text = item,
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body2
                        )
                    } else {
                        // Every other row, including the last when colorLastItemAsWarning is
                        // false, uses high-emphasis onSurface.
                        Text(
                            text = item,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
        }

    }
}
