/*
 * Callback object taking an Exercise and passing it, with the held activity, to
 * LogWorkoutActivityHandlers.onExerciseRemoved.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ExerciseRemovedFunction(
    private val activity: LogWorkoutActivity,
) : Function1<Exercise, Unit> {
    override fun invoke(exercise: Exercise) = LogWorkoutActivityHandlers.onExerciseRemoved(activity, exercise)
}
