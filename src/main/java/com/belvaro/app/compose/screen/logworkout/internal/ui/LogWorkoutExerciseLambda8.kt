/*
 * Has the same fields as LogWorkoutExerciseLambda6: a callback, an Exercise and an index. Invoking
 * it passes the three to a different function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda8(
  public val action: Function2<String?, Int?, Unit>,
  public val exercise: Exercise,
  public val index: Int,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$WI3l6I6SoJxOA0vHLC9hjbDRUJQ`(action, exercise, index)
  }
}
