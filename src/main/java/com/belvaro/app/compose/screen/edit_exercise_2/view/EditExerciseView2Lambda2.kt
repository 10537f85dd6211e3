/*
 * Carries three Boolean states, the focus manager, both view models and a text into a Boolean
 * callback that calls editExerciseView2Action2.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda2(
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val thirdFlag: MutableState<Boolean>,
  private val focusManager: FocusManager,
  private val viewModel: EditExerciseViewModel2,
  private val incrementsViewModel: IncrementsViewModel,
  private val text: String,
) : Function1<Boolean, Unit> {
  /**
   * The Boolean argument is appended after the captured values. Because text is a plain String, it
   * is fixed when the object is created, and the three same-typed flags must stay in this order.
   */
  public override fun invoke(value: Boolean): Unit = editExerciseView2Action2(
      this@EditExerciseView2Lambda2.firstFlag, this@EditExerciseView2Lambda2.secondFlag,
      this@EditExerciseView2Lambda2.thirdFlag, this@EditExerciseView2Lambda2.focusManager,
      this@EditExerciseView2Lambda2.viewModel, this@EditExerciseView2Lambda2.incrementsViewModel,
      this@EditExerciseView2Lambda2.text, value)
}
