package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlin.jvm.functions.Function0

// Forwards an action on the captured workout to the screen content.
class ScreenContentWorkoutActionLambda(
    val logWorkoutActivity: LogWorkoutActivity,
    val workout: Workout
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The workout is captured once; a different Workout reaches the handler only through a new
        // instance.
        return LogWorkoutActivityOnCreateScreenContent.onWorkoutAction(logWorkoutActivity, workout)
    }
}
