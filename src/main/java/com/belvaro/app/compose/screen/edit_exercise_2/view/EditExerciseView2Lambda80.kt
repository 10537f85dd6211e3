/*
 * Captures three MutableState holders, a FocusManager, both view models and a String, and becomes
 * a one-Boolean callback backed by editExerciseView2Lambda80.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

/**
 * The String field is fixed at construction, so this instance keeps passing the value it was built
 * with.
 */
internal class EditExerciseView2Lambda80(
    private val `$what$declaration$0`: MutableState<String>,
    private val `$how$declaration$0`: MutableState<String>,
    private val `$type$declaration$0`: MutableState<String?>,
    private val `$focusManager`: FocusManager,
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$incrementsViewModel`: IncrementsViewModel,
    private val `$recordMax$delegate`: String,
) : Function1<Boolean, Any?> {
  /**
   * The Boolean argument goes last, after all captured values.
   */
  override fun invoke(p1: Boolean): Any? = editExerciseView2Lambda80(`$what$declaration$0`, `$how$declaration$0`, `$type$declaration$0`, `$focusManager`, `$viewModel`, `$incrementsViewModel`, `$recordMax$delegate`, p1)
}
