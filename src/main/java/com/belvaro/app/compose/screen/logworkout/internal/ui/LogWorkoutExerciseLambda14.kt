/*
 * Holds the same nineteen fields as LogWorkoutExerciseLambda0 and forwards them the same way when
 * run with a Composer and an Int. Its callback types are non-null and several have a different
 * shape. For example, onNameChange takes an Int and a String, and onRender takes a String, an Int
 * and a layout callback.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda14(
  public val exercise: Exercise,
  public val value: TextFieldValue,
  public val label: String,
  public val onWeightChange: Function1<String, Unit>,
  public val onRepsChange: Function2<Int, String, Unit>,
  public val onSetsChange: Function1<Int, Unit>,
  public val placeholder: String,
  public val onNameChange: Function2<Int, String, Unit>,
  public val onNoteChange: Function2<Int, String, Unit>,
  public val onRemove: Function2<Int, () -> Unit, Unit>,
  public val onRender: Function3<String, Int, Function1<LayoutCoordinates, Unit>, Unit>,
  public val onMoveUp: Function1<Int, Unit>,
  public val onMoveDown: Function1<Int, Unit>,
  public val onCopy: Function2<Int, String, Unit>,
  public val proStatus: LogWorkoutViewModel.ProStatus,
  public val onDismiss: Function0<Unit>,
  public val index: Int,
  public val count: Int,
  public val row: Int,
) : Function2<Composer?, Int?, Unit> {
  /**
   * onRepsChange, onNameChange, onNoteChange and onCopy all take an Int and a String, so this
   * argument order must track the field order exactly.
   */
  override fun invoke(p1: Composer?, p2: Int?): Unit = `$r8$lambda$oiOBXgBtsqBetlEw8HAk94Kzxew`(exercise,
      value, label, onWeightChange, onRepsChange, onSetsChange, placeholder, onNameChange,
      onNoteChange, onRemove, onRender, onMoveUp, onMoveDown, onCopy, proStatus, onDismiss, index,
      count, row, p1, p2)
}
