/*
 * Has the same fields as LogWorkoutExerciseLambda12: an Exercise, a Weight, an index and four
 * callbacks. When run with a Composer and an Int, it passes them in declaration order to a
 * different function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda4(
  public val exercise: Exercise,
  public val onWeightChange: Function2<Exercise?, Double?, Unit>,
  public val onRepsChange: Function1<Int?, Unit>,
  public val onSetsChange: Function2<Exercise?, Double?, Unit>,
  public val onRemove: Function1<Int?, Unit>,
  public val weight: Weight,
  public val index: Int,
) : Function2<Composer?, Int?, Unit> {
  public override fun invoke(p1: Composer?, p2: Int?) {
    // The same-typed callback pairs, onWeightChange with onSetsChange and onRepsChange with
    // onRemove, must keep this order.
    `$r8$lambda$sktXv69MyDvIm9tM9EICmMDgDBI`(exercise, onWeightChange, onRepsChange, onSetsChange,
        onRemove, weight, index, p1, p2)
  }
}
