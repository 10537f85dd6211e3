/*
 * Holds EditExerciseViewModel2 and a MutableState<Boolean> and, when invoked with no arguments,
 * forwards both in that order to editExerciseView2Lambda72 and returns its result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

internal class EditExerciseView2Lambda72(
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$showCreateDialog`: MutableState<Boolean>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda72(`$viewModel`, `$showCreateDialog`)
}
