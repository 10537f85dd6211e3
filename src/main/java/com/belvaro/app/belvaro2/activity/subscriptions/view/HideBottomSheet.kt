/*
 * Hides a modal bottom sheet, suspending until hiding completes; call it from a coroutine.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}
