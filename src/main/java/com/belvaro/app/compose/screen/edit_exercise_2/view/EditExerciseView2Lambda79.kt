/*
 * Pairs the view model with a String-taking callback and runs editExerciseView2Lambda79 with both
 * whenever the no-argument function is invoked.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

internal class EditExerciseView2Lambda79(
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$onRecalculateMadcow`: (String) -> Unit,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda79(`$viewModel`, `$onRecalculateMadcow`)
}
