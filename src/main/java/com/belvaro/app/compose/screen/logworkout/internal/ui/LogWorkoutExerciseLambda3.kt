/*
 * No-argument action that forwards its single Boolean state holder, not a copy of its value, to
 * one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState

public class LogWorkoutExerciseLambda3(
  public val state: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke() {
    `$r8$lambda$ymM93A7_ePDXaPiir4kVzq9Ri6g`(state)
  }
}
