/*
 * Shows modal data in a bottom sheet without blocking the caller: the work is handed to
 * launchModalSheet inside a new coroutine.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun collectModalData(
    data: LogWorkoutViewModel.ModalData,
    scope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalData: MutableState<LogWorkoutViewModel.ModalData>
) {
    // The function returns as soon as this coroutine starts, and the sheet work is cancelled
    // together with scope.
    scope.launch {
        launchModalSheet(data, modalSheetState, modalData)
    }
}
