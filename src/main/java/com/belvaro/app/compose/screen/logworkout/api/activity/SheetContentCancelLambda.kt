package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function0

// Forwards a cancel action to the sheet content.
class SheetContentCancelLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Returns the handler's result as is; the activity is its only input.
        return LogWorkoutActivityOnCreateSheetContent.onCancel(logWorkoutActivity)
    }
}
