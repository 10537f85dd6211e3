/*
 * Builds a no-argument callback that passes an enabled flag, a callback, a nullable String state,
 * a nullable Int state and two Boolean states to editExerciseView2Action20.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

class EditExerciseView2Lambda20(
  private val enabled: Boolean,
  private val action: Function0<Unit>,
  private val textState: MutableState<String?>,
  private val intState: MutableState<Int?>,
  private val firstFlag: MutableState<Boolean>,
  private val secondFlag: MutableState<Boolean>,
) : Function0<Unit> {
  /**
   * enabled is fixed at construction, while the four states are shared objects, so the action
   * reads their current values.
   */
  public override fun invoke(): Unit = editExerciseView2Action20(this@EditExerciseView2Lambda20.enabled,
      this@EditExerciseView2Lambda20.action, this@EditExerciseView2Lambda20.textState,
      this@EditExerciseView2Lambda20.intState, this@EditExerciseView2Lambda20.firstFlag,
      this@EditExerciseView2Lambda20.secondFlag)
}
