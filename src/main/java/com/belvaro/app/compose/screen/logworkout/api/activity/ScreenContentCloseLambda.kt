package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function0

// Forwards a close action to the screen content.
class ScreenContentCloseLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The activity is the sole input; the handler's return value passes through.
        return LogWorkoutActivityOnCreateScreenContent.onClose(logWorkoutActivity)
    }
}
