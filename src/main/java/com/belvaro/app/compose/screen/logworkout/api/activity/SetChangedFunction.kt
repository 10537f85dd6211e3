package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Passes the exercise and the set index as an Int to the shared handler.
 */
class SetChangedFunction(
    private val activity: LogWorkoutActivity,
) : Function2<Exercise, Int, Unit> {
    override fun invoke(p1: Exercise, p2: Int) = LogWorkoutActivityHandlers.onSetChanged(activity, p1, p2)
}
