/*
 * Captures a callback taking a String and an Int, plus an Exercise and an index, so that a
 * no-argument action can pass all three to one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda6(
  public val action: Function2<String?, Int?, Unit>,
  public val exercise: Exercise,
  public val index: Int,
) : Function0<Unit> {
  override fun invoke(): Unit = `$r8$lambda$y3u3qjb6U5Qs1SmoMpxgfoxZp38`(action, exercise, index)
}
