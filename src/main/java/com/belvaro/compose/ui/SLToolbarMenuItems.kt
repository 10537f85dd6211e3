/*
 * Lays out toolbar actions inside a Row. Each menu item becomes an icon when it has one, otherwise
 * a text label. Every tap reports that item through the optional callback. Caller-supplied extra
 * content is appended after all items in the same RowScope. Icons take the forced tint colour,
 * while labels use the theme's primary colour and button typography.
 */
package com.belvaro.compose.ui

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

internal class SLToolbarMenuItems(
    private val menuItems: List<SLToolbarMenuItem>,
    private val extraContent: (@Composable RowScope.() -> Unit)?,
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    private val forceMenuItemTintColor: Color,
) {
    @Composable
    fun RowScope.Content() {
        // Items render in list order, so an empty list leaves only the extra content.
        menuItems.forEach { menuItem ->
            if (menuItem.icon != null) {
                Icon(
                    painterResource(menuItem.icon),
                    contentDescription = "Icon",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable { onMenuItemClicked?.invoke(menuItem) },
                    tint = forceMenuItemTintColor,
                )
            } else {
                Text(
                    text = stringResource(menuItem.label),
                    modifier = Modifier.clickable {
                        onMenuItemClicked?.invoke(menuItem)
                    },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button,
                )
                // The 8dp spacer follows only text labels, while icons get 16dp padding on both
                // sides instead.
                Spacer(
                    Modifier
                        .width(8.dp)
                )
            }
        }
        extraContent?.invoke(this)
    }
}
