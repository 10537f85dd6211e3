package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

// Forwards to the sheet layout to close the dialog held in the captured state.
class SheetLayoutCloseDialogLambda(
    val mutableState: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Needs no activity reference; only the captured state is handed to the handler.
        return LogWorkoutActivityOnCreateSheetLayout.closeDialog(mutableState)
    }
}
