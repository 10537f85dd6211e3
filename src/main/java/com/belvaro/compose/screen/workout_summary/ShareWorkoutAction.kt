/*
 * A callback that starts the workout-sharing screen from the summary activity for the held
 * workout.
 */
package com.belvaro.compose.screen.workout_summary

import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class ShareWorkoutAction(
    private val workout: Workout?,
    private val activity: WorkoutSummaryActivity
) : () -> Unit {
    override fun invoke() {
        // With no workout, invoking it does nothing.
        workout?.let {
            activity.startActivity(GoToAction.shareWorkoutActivity(it))
        }
    }
}
