/*
 * Wraps an Int state in a no-argument callback that passes it to editExerciseView2Action12 on each
 * call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda12(
  private val state: MutableState<Int>,
) : Function0<Unit> {
  public override fun invoke(): Unit = editExerciseView2Action12(this@EditExerciseView2Lambda12.state)
}
