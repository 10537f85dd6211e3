/*
 * Each signal from the view model's working-sets switch-tab flow animates the pager back to page
 * 0, collected in the given scope.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun collectWorkingSetsSwitchTab(
    activity: LogWorkoutActivity,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {
    activity.viewModel.workingSetsSwitchTabFlow
        .onEach {
            // An exception thrown by the scroll is caught and dropped, so later signals still
            // reach the pager.
            try {
                pagerState.animateScrollToPage(0)
            } catch (ignored: Exception) { }
        }
        .launchIn(coroutineScope)
}
