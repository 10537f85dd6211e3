/*
 * Gathers an enabled flag, a callback, Int, Boolean and String states, the focus manager and both
 * view models behind a no-argument callback for editExerciseView2Action25.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda25(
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
   * Arguments keep constructor order. firstFlag and secondFlag share a type, so exchanging them
   * would compile yet hand the action the wrong states, and enabled is a snapshot taken at
   * construction.
   */
  public override fun invoke(): Unit = editExerciseView2Action25(this@EditExerciseView2Lambda25.enabled,
      this@EditExerciseView2Lambda25.action, this@EditExerciseView2Lambda25.intState,
      this@EditExerciseView2Lambda25.firstFlag, this@EditExerciseView2Lambda25.secondFlag,
      this@EditExerciseView2Lambda25.focusManager, this@EditExerciseView2Lambda25.viewModel,
      this@EditExerciseView2Lambda25.incrementsViewModel, this@EditExerciseView2Lambda25.textState)
}
