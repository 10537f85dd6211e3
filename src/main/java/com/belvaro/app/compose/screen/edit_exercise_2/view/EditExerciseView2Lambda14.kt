/*
 * Makes a Boolean callback that forwards two nullable Int states, a text, a Boolean state and a
 * pair to editExerciseView2Action14.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda14(
  private val firstState: MutableState<Int?>,
  private val text: String,
  private val flagState: MutableState<Boolean>,
  private val secondState: MutableState<Int?>,
  private val pair: Pair<*, *>,
) : Function1<Boolean, Unit> {
  /**
   * The pair is star-projected, so its parts reach the action only as Any? values.
   */
  public override fun invoke(value: Boolean): Unit = editExerciseView2Action14(
      this@EditExerciseView2Lambda14.firstState, this@EditExerciseView2Lambda14.text,
      this@EditExerciseView2Lambda14.flagState, this@EditExerciseView2Lambda14.secondState,
      this@EditExerciseView2Lambda14.pair, value)
}
