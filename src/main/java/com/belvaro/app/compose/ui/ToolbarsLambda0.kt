/*
 * Captures the title and subtitle strings, back settings, menu items, callbacks, extra content and
 * two Ints, then passes them all on each invoke. The captured values never change, so each new set
 * of values needs a new instance.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

class ToolbarsLambda0(
    private val title: String,
    private val subtitle: String,
    private val isBackEnabled: Boolean,
    private val backIcon: Painter?,
    private val menuItems: List<SLToolbarMenuItem>,
    private val onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    private val onBackPressed: () -> Unit,
    private val extraContent: (@Composable RowScope.() -> Unit)?,
    private val changed: Int,
    private val changed1: Int
) :
    Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int): Unit {
    // The argument order must match slToolbarLambda0's parameters, with changed and changed1
    // placed before p1 and p2.
    slToolbarLambda0(title,subtitle,isBackEnabled,backIcon,menuItems,onMenuItemClicked,onBackPressed,extraContent,changed,changed1,p1,p2,)
  }
}
