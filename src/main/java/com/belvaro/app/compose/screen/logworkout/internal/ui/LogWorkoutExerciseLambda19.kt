/*
 * Same fields as LogWorkoutExerciseLambda9, 10, 15, 16 and 18. Only the function it forwards to
 * differs.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda19(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$Z_K7BLuvaafHf_0LalVv4R5KLa4`(onAction, exercise)
  }
}
