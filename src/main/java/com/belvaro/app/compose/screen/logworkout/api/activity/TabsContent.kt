/*
 * Emits one SLTab per string resource in activity.tabs, all sharing the same pager state, and
 * routes each tab click to the view model: index 0 reports a switch to the log-workout screen, any
 * other index a switch to the warmup screen.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.compose.ui.SLTab

internal class TabsContent(
    private val activity: LogWorkoutActivity,
    private val pagerState: PagerState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The index comes from the tab's position in activity.tabs, so reordering that list
        // changes which screen a click reports; e.g. with two tabs, index 1 calls
        // onSwitchedToWarmupScreen.
        activity.tabs.forEachIndexed { index, textRes ->
            SLTab(
                index = index,
                title = stringResource(id = textRes),
                pagerState = pagerState,
                onClick = {
                    // The first tab is the workout log, any other one the warmup
                    when (index) {
                        0 -> activity.viewModel.onSwitchedToLogWorkoutScreen()
                        else -> activity.viewModel.onSwitchedToWarmupScreen()
                    }
                }
            )
        }
    }
}
