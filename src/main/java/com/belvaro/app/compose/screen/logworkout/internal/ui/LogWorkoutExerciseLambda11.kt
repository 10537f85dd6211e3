/*
 * Turns an Int event into one call that also carries an Exercise, a three-argument callback and
 * two Boolean state holders. Because the holders themselves are passed, the receiving function
 * sees their current values.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda11(
  public val block: Function3<Exercise?, Long?, Int?, Unit>,
  public val exercise: Exercise,
  public val expanded: MutableState<Boolean>,
  public val showDialog: MutableState<Boolean>,
) : Function1<Int?, Unit> {
  public override fun invoke(p1: Int?) {
    `$r8$lambda$LdMAd8RPrhrSIcOWGUVNFDV7_wg`(block, exercise, expanded, showDialog, p1)
  }
}
