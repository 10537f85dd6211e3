/*
 * Binds one menu item to an optional callback as a no-argument click handler.
 */
package com.belvaro.compose.ui

internal class SLToolbarCustomTitleIconClick(
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    private val menuItem: SLToolbarMenuItem,
) : () -> Unit {
    override fun invoke() {
        onMenuItemClicked?.invoke(menuItem)
    }
}
