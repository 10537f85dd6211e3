/*
 * Wraps one Boolean state in a no-argument callback that hands it to editExerciseView2Action27 on
 * every call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda27(
  private val state: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke(): Unit = editExerciseView2Action27(this@EditExerciseView2Lambda27.state)
}
