/*
 * Holds three Boolean states, the focus manager, both view models and a text, and exposes them as
 * a Boolean callback for editExerciseView2Action3.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda3(
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val thirdFlag: MutableState<Boolean>,
  private val focusManager: FocusManager,
  private val viewModel: EditExerciseViewModel2,
  private val incrementsViewModel: IncrementsViewModel,
  private val text: String,
) : Function1<Boolean, Unit> {
  /**
   * Each call forwards the captured values in constructor order, plus the Boolean. The
   * MutableState objects are shared with whoever created them, so writes made during the call are
   * visible to those holders.
   */
  public override fun invoke(value: Boolean): Unit = editExerciseView2Action3(
      this@EditExerciseView2Lambda3.firstFlag, this@EditExerciseView2Lambda3.secondFlag,
      this@EditExerciseView2Lambda3.thirdFlag, this@EditExerciseView2Lambda3.focusManager,
      this@EditExerciseView2Lambda3.viewModel, this@EditExerciseView2Lambda3.incrementsViewModel,
      this@EditExerciseView2Lambda3.text, value)
}
