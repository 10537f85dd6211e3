/*
 * Callback object taking an Exercise and passing it, with the held activity, to
 * LogWorkoutActivityHandlers.onExerciseSelected.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

class ExerciseSelectedFunction(
    private val activity: LogWorkoutActivity,
) : Function1<Exercise, Unit> {
    override fun invoke(exercise: Exercise) = LogWorkoutActivityHandlers.onExerciseSelected(activity, exercise)
}
