/*
 * Captures a String callback and an Exercise so that a no-argument action can later pass both to
 * one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda10(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  override fun invoke(): Unit = `$r8$lambda$pJIELbVCkmejO_UhhdKORu7gcCs`(onAction, exercise)
}
