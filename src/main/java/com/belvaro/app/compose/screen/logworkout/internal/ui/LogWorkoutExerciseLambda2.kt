/*
 * Has the same fields and Int entry point as LogWorkoutExerciseLambda11, but forwards to a
 * different function. Both state holders are passed by reference, so that function acts on their
 * live values.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda2(
  public val block: Function3<Exercise?, Long?, Int?, Unit>,
  public val exercise: Exercise,
  public val expanded: MutableState<Boolean>,
  public val showDialog: MutableState<Boolean>,
) : Function1<Int?, Unit> {
  public override fun invoke(p1: Int?) {
    `$r8$lambda$bymV6qxXVvX3WpSBKU9f2w4tZIo`(block, exercise, expanded, showDialog, p1)
  }
}
