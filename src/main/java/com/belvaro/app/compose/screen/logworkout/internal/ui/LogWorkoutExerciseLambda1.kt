/*
 * Adapts a callback over two Strings into a function taking an Exercise and an Int, and forwards
 * all three to one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda1(
  public val onAction: Function2<String?, String?, Unit>,
) : Function2<Exercise?, Int?, Unit> {
  override fun invoke(p1: Exercise?, p2: Int?): Unit = `$r8$lambda$uLubMDBTwOkA4RymnuWJ6ky6KBk`(onAction,
      p1, p2)
}
