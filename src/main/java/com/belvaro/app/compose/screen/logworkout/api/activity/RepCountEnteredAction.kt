/*
 * Passes a rep count typed for one working set straight to the view model's onRepCountEntered,
 * keyed by exercise and working-set index, without checking it here.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class RepCountEnteredAction(
    private val activity: LogWorkoutActivity
) : (Exercise, Int, Int) -> Any {
    override fun invoke(exercise: Exercise, workingSetIndex: Int, repCount: Int): Any {
        activity.viewModel.onRepCountEntered(exercise = exercise,
            workingSetIndex = workingSetIndex,
            repCount = repCount)
        return Unit
    }
}
