/*
 * Receives an Exercise and an Int and forwards them, after three Boolean state holders, to one
 * function. That function can then read or set the current values of the holders.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda20(
  public val expanded: MutableState<Boolean>,
  public val showDialog: MutableState<Boolean>,
  public val state: MutableState<Boolean>,
) : Function2<Exercise?, Int?, Unit> {
  public override fun invoke(p1: Exercise?, p2: Int?) {
    `$r8$lambda$xmPFf6cUsYCzXbS__FrmaeAjL_c`(expanded, showDialog, state, p1, p2)
  }
}
