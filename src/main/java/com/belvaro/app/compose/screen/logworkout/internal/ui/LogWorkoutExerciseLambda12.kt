/*
 * Holds an Exercise, its Weight, an index and four callbacks. When run with a Composer and an Int,
 * it passes all of them to one function in declaration order.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

public class LogWorkoutExerciseLambda12(
  public val exercise: Exercise,
  public val onWeightChange: Function2<Exercise?, Double?, Unit>,
  public val onRepsChange: Function1<Int?, Unit>,
  public val onSetsChange: Function2<Exercise?, Double?, Unit>,
  public val onRemove: Function1<Int?, Unit>,
  public val weight: Weight,
  public val index: Int,
) : Function2<Composer?, Int?, Unit> {
  public override fun invoke(p1: Composer?, p2: Int?) {
    // onWeightChange and onSetsChange share a type, as do onRepsChange and onRemove, so a swap
    // here would compile silently.
    `$r8$lambda$POx1GZKQu33rjIHy_QFYf9YHioo`(exercise, onWeightChange, onRepsChange, onSetsChange,
        onRemove, weight, index, p1, p2)
  }
}
