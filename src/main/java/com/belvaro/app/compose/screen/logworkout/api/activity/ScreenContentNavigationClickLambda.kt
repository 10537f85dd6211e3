package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function0

// Forwards a toolbar navigation click to the screen content.
class ScreenContentNavigationClickLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Takes no argument; the captured activity is all the handler receives.
        return LogWorkoutActivityOnCreateScreenContent.onNavigationClick(logWorkoutActivity)
    }
}
