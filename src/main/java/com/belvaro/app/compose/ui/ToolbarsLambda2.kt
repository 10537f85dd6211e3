/*
 * Stores a Boolean value, the back settings, an optional menuContent and two Ints. It forwards
 * them, followed by p1 and p2, to slToolbarLambda2 on each call.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

class ToolbarsLambda2(
    private val value: Boolean,
    private val isBackEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val menuContent: (() -> Unit)?,
    private val changed: Int,
    private val changed1: Int
) :
    Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int): Unit {
    slToolbarLambda2(value,isBackEnabled,onBackPressed,menuContent,changed,changed1,p1,p2,)
  }
}
