/*
 * Turns an optional per-item callback into a no-argument click handler bound to one item.
 */
package com.belvaro.compose.ui

internal class SLToolbarCustomTitleLabelClick(
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    private val menuItem: SLToolbarMenuItem,
) : () -> Unit {
    override fun invoke() {
        onMenuItemClicked?.invoke(menuItem)
    }
}
