/*
 * Holds the back-button settings and two Ints and passes them, followed by p1 and p2, to
 * slToolbarLambda1 in fixed order.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

class ToolbarsLambda1(
    private val isBackEnabled: Boolean,
    private val onBackPressed: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) :
    Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int): Unit {
    slToolbarLambda1(isBackEnabled,onBackPressed,changed,changed1,p1,p2,)
  }
}
