/*
 * Turns an Int callback into a call to editExerciseView2Action28, passing the increments view
 * model and a non-null Int state, followed by the received value.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda28(
  private val incrementsViewModel: IncrementsViewModel,
  private val state: MutableState<Int>,
) : Function1<Int, Unit> {
  public override fun invoke(value: Int): Unit = editExerciseView2Action28(this@EditExerciseView2Lambda28.incrementsViewModel,
      this@EditExerciseView2Lambda28.state, value)
}
