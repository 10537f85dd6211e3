/*
 * Forwards a working-set tap with only exercise and set index, leaving isFailedSet and warmupStep
 * at onRepSet's defaults.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class RepSetAction(
    private val activity: LogWorkoutActivity
) : (Exercise, Int) -> Any {
    override fun invoke(exercise: Exercise, setIndex: Int): Any {
        activity.viewModel.onRepSet(exercise = exercise, setIndex = setIndex)
        return Unit
    }
}
