/*
 * No-argument action that forwards its captured String callback and Exercise to one function.
 * Choose between the same-shaped siblings by their call target.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda16(
  public val onAction: Function1<String?, Unit>,
  public val exercise: Exercise,
) : Function0<Unit> {
  override fun invoke(): Unit = `$r8$lambda$VgrSTARXMx5eNdNjpoTH3vkrZNk`(onAction, exercise)
}
