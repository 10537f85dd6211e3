/*
 * Works like ToolbarsLambda0, but a composable customTitle takes the place of the title and
 * subtitle strings. Each invoke forwards every captured value, then p1 and p2, to
 * slToolbarLambda7.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

class ToolbarsLambda7(
    private val customTitle: @Composable () -> Unit,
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
    // customTitle is passed on as given, and the Int pair changed and changed1 comes before the
    // invoke arguments.
    slToolbarLambda7(customTitle,isBackEnabled,backIcon,menuItems,onMenuItemClicked,onBackPressed,extraContent,changed,changed1,p1,p2,)
  }
}
