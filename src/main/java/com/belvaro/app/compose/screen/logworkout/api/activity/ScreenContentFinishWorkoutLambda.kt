package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlin.jvm.functions.Function0

// Forwards finishing of the captured workout to the screen content.
class ScreenContentFinishWorkoutLambda(
    val workout: Workout,
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The workout comes before the activity here, unlike the workout action call; keep that
        // order.
        return LogWorkoutActivityOnCreateScreenContent.onFinishWorkout(workout, logWorkoutActivity)
    }
}
