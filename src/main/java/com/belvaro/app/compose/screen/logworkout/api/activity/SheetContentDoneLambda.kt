package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function0

// Forwards a done action to the sheet content.
class SheetContentDoneLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Holds the activity alone and passes that same instance on every call.
        return LogWorkoutActivityOnCreateSheetContent.onDone(logWorkoutActivity)
    }
}
