/*
 * Captures a String callback and an Exercise for a no-argument action. It shares its fields with
 * several sibling classes and differs only in the function it calls.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda15(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$FHc6cj_WPg1iv96yi12AlZJERLA`(onAction, exercise)
  }
}
