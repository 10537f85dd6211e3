package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.material.ModalBottomSheetValue
import kotlin.jvm.functions.Function1

// Forwards a requested bottom sheet value change to the sheet layout for confirmation.
class SheetLayoutConfirmValueChangeLambda : Function1<ModalBottomSheetValue, Any?> {

    override fun invoke(value: ModalBottomSheetValue): Any? {
        // Captures nothing, so one instance can serve every change; the handler's result is
        // returned unchanged.
        return LogWorkoutActivityOnCreateSheetLayout.confirmValueChange(value)
    }
}
