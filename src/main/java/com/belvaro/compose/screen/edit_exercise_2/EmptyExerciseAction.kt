/*
 * Stateless exercise callback that ignores its argument, for places needing a no-op handler.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.data.model.workout.Exercise

object EmptyExerciseAction : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) = Unit
}
