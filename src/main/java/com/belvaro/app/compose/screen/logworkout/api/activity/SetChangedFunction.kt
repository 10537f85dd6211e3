/*
 * Callback object taking an exercise and a set index and forwarding both, with the held activity,
 * to LogWorkoutActivityHandlers.onSetChanged.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class SetChangedFunction(
    private val activity: LogWorkoutActivity,
) : Function2<Exercise, Int, Unit> {
    override fun invoke(exercise: Exercise, setIndex: Int) = LogWorkoutActivityHandlers.onSetChanged(activity, exercise, setIndex)
}
