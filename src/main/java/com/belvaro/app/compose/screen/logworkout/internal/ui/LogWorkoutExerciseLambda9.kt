/*
 * Captures a String callback and an Exercise so that a later no-argument call can forward both to
 * one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda9(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$9I_WWOiQc7Sz0fFPLyx82tmiJpc`(onAction, exercise)
  }
}
