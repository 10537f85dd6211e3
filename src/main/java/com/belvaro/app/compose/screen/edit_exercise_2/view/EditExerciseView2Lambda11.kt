/*
 * Adapts editExerciseView2Action11 to a (Composer, Int) function, the parameter shape Compose uses
 * for composable bodies. It captures the increments state, a callback and a changed value, and the
 * per-call flags are passed separately.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.Composer
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda11(
  private val incrementsState: IncrementsViewModel.State,
  private val action: Function0<Unit>,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int): Unit = editExerciseView2Action11(
      this@EditExerciseView2Lambda11.incrementsState, this@EditExerciseView2Lambda11.action,
      this@EditExerciseView2Lambda11.changed, composer, flags)
}
