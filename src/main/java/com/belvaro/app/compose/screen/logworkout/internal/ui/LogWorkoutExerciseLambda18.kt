/*
 * Captures an Exercise and a String callback. Invoking it with no arguments passes both, in that
 * order, to one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda18(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  override fun invoke(): Unit = `$r8$lambda$a9oDDRdNz0qM0VCfUKWQc15i4kY`(onAction, exercise)
}
