/*
 * Binds EditExerciseViewModel2 so an Int-taking callback passes each Int, after the view model, to
 * editExerciseView2Lambda77.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

internal class EditExerciseView2Lambda77(
    private val `$viewModel`: EditExerciseViewModel2,
) : Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? = editExerciseView2Lambda77(`$viewModel`, p1)
}
