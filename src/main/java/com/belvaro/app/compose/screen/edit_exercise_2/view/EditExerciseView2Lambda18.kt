/*
 * Forms an (Int, String) callback that calls editExerciseView2Action18 with an Int state, two
 * Boolean states and a String state, followed by the index and value it receives.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda18(
  private val intState: MutableState<Int>,
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val textState: MutableState<String>,
) : Function2<Int, String, Unit> {
  public override fun invoke(index: Int, value: String): Unit = editExerciseView2Action18(
      this@EditExerciseView2Lambda18.intState, this@EditExerciseView2Lambda18.firstFlag,
      this@EditExerciseView2Lambda18.secondFlag, this@EditExerciseView2Lambda18.textState,
      index, value)
}
