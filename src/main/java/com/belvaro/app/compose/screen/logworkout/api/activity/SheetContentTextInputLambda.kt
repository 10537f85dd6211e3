/*
 * Binds the activity to the sheet content's text-input handler, so each string received is passed
 * on with it.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function1

// Forwards text input to the sheet content.
class SheetContentTextInputLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<String, Any?> {

    override fun invoke(text: String): Any? {
        return LogWorkoutActivityOnCreateSheetContent.onTextInput(logWorkoutActivity, text)
    }
}
