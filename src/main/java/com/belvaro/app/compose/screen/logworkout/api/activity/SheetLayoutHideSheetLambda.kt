package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

// Captures the sheet state and scope and forwards to the sheet layout's hide handler.
class SheetLayoutHideSheetLambda(
    val logWorkoutActivity: LogWorkoutActivity,
    val coroutineScope: CoroutineScope,
    val modalBottomSheetState: ModalBottomSheetState,
    val mutableState: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Scope and sheet state are fixed at construction, so a new scope or a recreated sheet
        // state needs a new instance.
        return LogWorkoutActivityOnCreateSheetLayout.hideSheet(logWorkoutActivity, coroutineScope, modalBottomSheetState, mutableState)
    }
}
