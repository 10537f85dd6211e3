/*
 * Captures the same state holders, FocusManager and view models plus a callback taking Any?, and
 * runs editExerciseView2Lambda81 with all seven whenever invoked without arguments.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

/**
 * The Any? callback is only stored and passed on here; whether it is called depends on the callee.
 */
internal class EditExerciseView2Lambda81(
    private val `$what$declaration$0`: MutableState<String>,
    private val `$how$declaration$0`: MutableState<String>,
    private val `$type$declaration$0`: MutableState<String?>,
    private val `$focusManager`: FocusManager,
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$incrementsViewModel`: IncrementsViewModel,
    private val `$onGoProClick`: (Any?) -> Unit,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda81(`$what$declaration$0`, `$how$declaration$0`, `$type$declaration$0`, `$focusManager`, `$viewModel`, `$incrementsViewModel`, `$onGoProClick`)
}
