/*
 * Binds an enabled flag, a callback, Int, Boolean and String states, the focus manager and both
 * view models into a no-argument callback that calls editExerciseView2Action15.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda15(
  private val enabled: Boolean,
  private val action: Function0<Unit>,
  private val intState: MutableState<Int>,
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
  private val focusManager: FocusManager,
  private val viewModel: EditExerciseViewModel2,
  private val incrementsViewModel: IncrementsViewModel,
  private val textState: MutableState<String>,
) : Function0<Unit> {
  /**
   * Values are passed in constructor order. The text sits in a MutableState, so the action reads
   * its current value, whereas enabled stays as it was set at construction.
   */
  public override fun invoke(): Unit = editExerciseView2Action15(this@EditExerciseView2Lambda15.enabled,
      this@EditExerciseView2Lambda15.action, this@EditExerciseView2Lambda15.intState,
      this@EditExerciseView2Lambda15.firstFlag, this@EditExerciseView2Lambda15.secondFlag,
      this@EditExerciseView2Lambda15.focusManager, this@EditExerciseView2Lambda15.viewModel,
      this@EditExerciseView2Lambda15.incrementsViewModel, this@EditExerciseView2Lambda15.textState)
}
