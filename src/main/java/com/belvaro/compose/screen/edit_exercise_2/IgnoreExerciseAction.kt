/*
 * Stateless exercise callback that does nothing when a handler is required.
 */
package com.belvaro.compose.screen.edit_exercise_2

import com.belvaro.lib.core.temp.data.model.workout.Exercise

private object IgnoreExerciseAction : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
    }
}
