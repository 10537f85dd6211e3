/*
 * Moves the pager to its second page whenever the view model's warmup switch flow emits.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun observeWarmupSwitch(activity: LogWorkoutActivity, scope: CoroutineScope, pagerState: PagerState) {
    // launchIn returns immediately, and collection keeps running in scope until scope is
    // cancelled.
    activity.viewModel.warmupSetsSwitchTabFlow
        .onEach {

            // Any exception from the scroll is ignored, including cancellation when another scroll
            // interrupts it, so later emissions are still handled.
            try {
                pagerState.animateScrollToPage(1)
            } catch (_: Exception) {
            }
        }
        .launchIn(scope)
}
