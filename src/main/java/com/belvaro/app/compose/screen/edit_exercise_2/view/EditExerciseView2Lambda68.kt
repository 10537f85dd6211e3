/*
 * Bundles three MutableState holders, a FocusManager and two view models into a no-argument
 * function object that, when called, runs the same-named top-level function on them.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

internal class EditExerciseView2Lambda68(
    private val `$what$declaration$0`: MutableState<String>,
    private val `$how$declaration$0`: MutableState<String>,
    private val `$type$declaration$0`: MutableState<String?>,
    private val `$focusManager`: FocusManager,
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$incrementsViewModel`: IncrementsViewModel,
) : Function0<Any?> {
  /**
   * Arguments keep constructor order, and the callee's result is returned as Any? without change.
   */
  override fun invoke(): Any? = editExerciseView2Lambda68(`$what$declaration$0`, `$how$declaration$0`, `$type$declaration$0`, `$focusManager`, `$viewModel`, `$incrementsViewModel`)
}
