/*
 * Passes each new String, together with the captured state and the optional onValueChange, to
 * slToolbarLambda4.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

class ToolbarsLambda4(
    private val state: MutableState<String>,
    private val onValueChange: ((String) -> Unit)?
) :
    Function1<String, Unit> {
  public override fun invoke(it: String): Unit {
    slToolbarLambda4(state,onValueChange,it,)
  }
}
