/*
 * Turns an Int callback into a call to editExerciseView2Action13, passing the increments view
 * model and a nullable Int state, with the received value last.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda13(
  private val incrementsViewModel: IncrementsViewModel,
  private val state: MutableState<Int?>,
) : Function1<Int, Unit> {
  public override fun invoke(value: Int): Unit = editExerciseView2Action13(this@EditExerciseView2Lambda13.incrementsViewModel,
      this@EditExerciseView2Lambda13.state, value)
}
