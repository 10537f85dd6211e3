/*
 * Captures three MutableState holders, a FocusManager, EditExerciseViewModel2 and
 * IncrementsViewModel, and exposes them as a Function0 whose every call runs the matching
 * top-level function.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

/**
 * The states are held by reference, so the callee reads their values as they are at call time.
 */
internal class EditExerciseView2Lambda69(
    private val `$what$declaration$0`: MutableState<String>,
    private val `$how$declaration$0`: MutableState<String>,
    private val `$type$declaration$0`: MutableState<String?>,
    private val `$focusManager`: FocusManager,
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$incrementsViewModel`: IncrementsViewModel,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda69(`$what$declaration$0`, `$how$declaration$0`, `$type$declaration$0`, `$focusManager`, `$viewModel`, `$incrementsViewModel`)
}
