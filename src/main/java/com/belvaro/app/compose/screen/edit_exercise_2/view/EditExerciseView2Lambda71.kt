/*
 * Packs the view model, three MutableState holders, a FocusManager and a MutableState<Boolean>
 * into a no-argument callback for the top-level editExerciseView2Lambda71.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

internal class EditExerciseView2Lambda71(
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$what$declaration$0`: MutableState<String>,
    private val `$how$declaration$0`: MutableState<String>,
    private val `$type$declaration$0`: MutableState<String?>,
    private val `$focusManager`: FocusManager,
    private val `$showCreateDialog`: MutableState<Boolean>,
) : Function0<Any?> {
  /**
   * The view model goes first here, as in the constructor; the callee's parameter order must agree
   * with this sequence.
   */
  override fun invoke(): Any? = editExerciseView2Lambda71(`$viewModel`, `$what$declaration$0`, `$how$declaration$0`, `$type$declaration$0`, `$focusManager`, `$showCreateDialog`)
}
