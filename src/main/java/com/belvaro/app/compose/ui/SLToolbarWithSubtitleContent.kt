/*
 * Renders toolbar actions into a row supplied by the caller, turning each menu item into either a
 * clickable tinted icon or a clickable text label, then appending optional extra content. Clicks
 * go to the optional callback, and invoke must run inside a row composable.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class SLToolbarWithSubtitleContent(
    private val menuItems: List<SLToolbarMenuItem>,
    private val extraContent: (@Composable RowScope.() -> Unit)?,
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        menuItems.forEach { menuItem ->
            if (menuItem.icon != null) {
                // The lambda is rebuilt only when the callback or item changes; with a null
                // callback the icon stays clickable but does nothing.
                val onClick = remember<() -> Unit>(onMenuItemClicked, menuItem) { { onMenuItemClicked?.invoke(menuItem) } }
                Icon(
                    painter = painterResource(id = menuItem.icon),
                    contentDescription = "Icon",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(enabled = true, onClick = onClick),
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                )
            } else {
                val onClick = remember<() -> Unit>(onMenuItemClicked, menuItem) { { onMenuItemClicked?.invoke(menuItem) } }
                // Items without an icon show their label resource in the primary color.
                Text(
                    text = stringResource(id = menuItem.label),
                    modifier = Modifier.clickable(enabled = true, onClick = onClick),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
                // Only text items get this 8dp gap, while icons use their own 16dp horizontal
                // padding.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }

        // Extra content always comes after every menu item in the same row.
        extraContent?.invoke(rowScope)
    }
}
