/*
 * Forms an (Int, String) callback that calls editExerciseView2Action30 with two Boolean states, a
 * nullable Int state and a String state, followed by the index and value it receives.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda30(
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val intState: MutableState<Int?>,
  private val textState: MutableState<String>,
) : Function2<Int, String, Unit> {
  public override fun invoke(index: Int, value: String): Unit = editExerciseView2Action30(
      this@EditExerciseView2Lambda30.firstFlag, this@EditExerciseView2Lambda30.secondFlag,
      this@EditExerciseView2Lambda30.intState, this@EditExerciseView2Lambda30.textState,
      index, value)
}
