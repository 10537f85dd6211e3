/*
 * Forwards a failed working-set tap to the activity's view model, passing the exercise and set
 * index with isFailedSet set to true.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class FailedRepSetAction(
    private val activity: LogWorkoutActivity
) : (Exercise, Int) -> Any {
    override fun invoke(exercise: Exercise, setIndex: Int): Any {
        activity.viewModel.onRepSet(exercise = exercise, setIndex = setIndex, isFailedSet = true)
        return Unit
    }
}
