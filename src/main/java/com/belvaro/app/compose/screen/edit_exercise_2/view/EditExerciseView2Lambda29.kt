/*
 * Makes a Boolean callback that passes a Boolean state, a text, a second Boolean state and a
 * nullable Int state to editExerciseView2Action29, with the received value last.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda29(
  private val flagState: MutableState<Boolean>,
  private val text: String,
  private val secondFlagState: MutableState<Boolean>,
  private val intState: MutableState<Int?>,
) : Function1<Boolean, Unit> {
  public override fun invoke(value: Boolean): Unit = editExerciseView2Action29(
      this@EditExerciseView2Lambda29.flagState, this@EditExerciseView2Lambda29.text,
      this@EditExerciseView2Lambda29.secondFlagState, this@EditExerciseView2Lambda29.intState,
      value)
}
