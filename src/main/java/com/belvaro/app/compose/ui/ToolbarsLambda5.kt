/*
 * Forwards the back and menu-item callbacks plus a single Int, then p1 and p2, to slToolbarLambda5
 * whenever it is invoked.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

class ToolbarsLambda5(
    private val onBackPressed: () -> Unit,
    private val menuItemClicked: (SLToolbarMenuItem) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int): Unit {
    slToolbarLambda5(onBackPressed,menuItemClicked,changed,p1,p2,)
  }
}
