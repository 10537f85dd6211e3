package com.belvaro.app.compose.screen.edit_exercise_2.view

/**
 * Calls editExerciseView2Action22() with no captured state, so every instance behaves alike.
 */
class EditExerciseView2Lambda22 : Function0<Unit> {
  public override fun invoke(): Unit = editExerciseView2Action22()
}
