/*
 * Turns a single Boolean state into a no-argument callback that passes that same state to
 * editExerciseView2Action10 on each call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda10(
  private val state: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke(): Unit = editExerciseView2Action10(this@EditExerciseView2Lambda10.state)
}
