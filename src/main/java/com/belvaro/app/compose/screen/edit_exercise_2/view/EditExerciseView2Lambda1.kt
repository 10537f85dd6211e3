/*
 * Bundles three Boolean states, a focus manager, both view models and a text into a Boolean
 * callback that forwards everything to editExerciseView2Action1.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda1(
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val thirdFlag: MutableState<Boolean>,
  private val focusManager: FocusManager,
  private val viewModel: EditExerciseViewModel2,
  private val incrementsViewModel: IncrementsViewModel,
  private val text: String,
) : Function1<Boolean, Unit> {
  /**
   * Arguments are passed in constructor order with the Boolean last. The text keeps the value it
   * had at construction. Swapping two of the same-typed flags would still compile but would change
   * behaviour.
   */
  public override fun invoke(value: Boolean): Unit = editExerciseView2Action1(
      this@EditExerciseView2Lambda1.firstFlag, this@EditExerciseView2Lambda1.secondFlag,
      this@EditExerciseView2Lambda1.thirdFlag, this@EditExerciseView2Lambda1.focusManager,
      this@EditExerciseView2Lambda1.viewModel, this@EditExerciseView2Lambda1.incrementsViewModel,
      this@EditExerciseView2Lambda1.text, value)
}
