/*
 * Identity mapping that returns the same exercise it receives.
 */
package com.belvaro.compose.screen.edit_workout

import com.belvaro.lib.core.temp.data.model.workout.Exercise

object EditWorkoutExerciseIdentity : (Exercise) -> Exercise {

    override fun invoke(it: Exercise): Exercise = it
}
