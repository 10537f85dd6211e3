/*
 * Binds the activity and one state to the sheet layout's dialog-confirm handler, which is called
 * with no arguments.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

// Forwards a dialog confirmation to the sheet layout.
class SheetLayoutDialogConfirmLambda(
    val logWorkoutActivity: LogWorkoutActivity,
    val mutableState: MutableState<*>
) : Function0<Any?> {

    /**
     * Returns that handler's result unchanged.
     */
    override fun invoke(): Any? {
        return LogWorkoutActivityOnCreateSheetLayout.onDialogConfirm(logWorkoutActivity, mutableState)
    }
}
