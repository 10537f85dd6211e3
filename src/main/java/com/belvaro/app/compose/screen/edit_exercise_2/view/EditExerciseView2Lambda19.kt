/*
 * Turns an Int callback into a call to editExerciseView2Action19, passing the increments view
 * model and a nullable Int state, followed by the received value.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda19(
  private val incrementsViewModel: IncrementsViewModel,
  private val state: MutableState<Int?>,
) : Function1<Int, Unit> {
  public override fun invoke(value: Int): Unit = editExerciseView2Action19(this@EditExerciseView2Lambda19.incrementsViewModel,
      this@EditExerciseView2Lambda19.state, value)
}
