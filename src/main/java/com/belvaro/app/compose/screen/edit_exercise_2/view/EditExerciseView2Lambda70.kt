/*
 * Captures nothing; each call just runs and returns the top-level editExerciseView2Lambda70.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

internal class EditExerciseView2Lambda70 : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda70()
}
