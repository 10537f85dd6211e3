package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function1

// Forwards a text callback to the sheet layout.
class SheetLayoutTextActionLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<String, Any?> {

    override fun invoke(text: String): Any? {
        // The text arrives from the caller unchanged; only the activity is captured.
        return LogWorkoutActivityOnCreateSheetLayout.onTextAction(logWorkoutActivity, text)
    }
}
