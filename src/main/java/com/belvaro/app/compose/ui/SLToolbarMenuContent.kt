/*
 * Renders a toolbar's trailing menu: each item becomes an icon or a text button in list order,
 * then any extra content is drawn in the caller's row scope. A tap reports its item to
 * onMenuItemClicked when that callback is set.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class SLToolbarMenuContent(
    private val menuItems: List<SLToolbarMenuItem>,
    private val extraContent: (@Composable RowScope.() -> Unit)?,
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    private val forceMenuItemTintColor: Color,
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        menuItems.forEach { menuItem ->
            if (menuItem.icon != null) {
                // Padding comes before clickable, so the 16dp on each side is outside the tap
                // area.
                val modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable { onMenuItemClicked?.invoke(menuItem) }
                Icon(
                    painter = painterResource(menuItem.icon),
                    contentDescription = "Icon",
                    modifier = modifier,
                    tint = forceMenuItemTintColor
                )
            } else {
                // Text items get no padding; the 8dp Spacer after each one is their only gap,
                // while icon items get none.
                val modifier = Modifier
                    .clickable {
                        // With a null callback the item still shows, but tapping it does nothing.
                        onMenuItemClicked?.invoke(menuItem)
                    }
                Text(
                    text = stringResource(menuItem.label),
                    modifier = modifier,
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
        // Extra content always comes after every menu item and receives the same RowScope that was
        // passed in as p1.
        extraContent?.invoke(p1)
    }
}
