/*
 * Wraps one Boolean state holder in a no-argument action that passes the holder itself to one
 * function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

public class LogWorkoutExerciseLambda13(
  public val state: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$upmfuyQnXMtVN98Xzl75sASPXcE`(state)
  }
}
