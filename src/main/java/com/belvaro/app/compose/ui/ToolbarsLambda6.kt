/*
 * Holds the same fields as ToolbarsLambda2 but forwards them, followed by the invoke arguments p1
 * and p2, to slToolbarLambda6 instead.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

class ToolbarsLambda6(
    private val value: Boolean,
    private val isBackEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val menuContent: (() -> Unit)?,
    private val changed: Int,
    private val changed1: Int
) :
    Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int): Unit {
    slToolbarLambda6(value,isBackEnabled,onBackPressed,menuContent,changed,changed1,p1,p2,)
  }
}
