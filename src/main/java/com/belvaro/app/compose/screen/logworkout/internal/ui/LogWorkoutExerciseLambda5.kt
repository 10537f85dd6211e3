/*
 * Receives a layout node's coordinates, possibly null, and forwards them to one function together
 * with a captured Density and one Boolean state holder.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

public class LogWorkoutExerciseLambda5(
  public val density: Density,
  public val state: MutableState<Boolean>,
) : Function1<LayoutCoordinates?, Unit> {
  public override fun invoke(p1: LayoutCoordinates?) {
    `$r8$lambda$2_m5ruZfOwyBibwJ0FDpirhFZj0`(density, state, p1)
  }
}
