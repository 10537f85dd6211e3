/*
 * Binds the activity to the sheet content's text-submit handler; the submitted string follows the
 * activity in the call.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import kotlin.jvm.functions.Function1

// Forwards submitted text to the sheet content.
class SheetContentTextSubmitLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<String, Any?> {

    override fun invoke(text: String): Any? {
        return LogWorkoutActivityOnCreateSheetContent.onTextSubmit(logWorkoutActivity, text)
    }
}
