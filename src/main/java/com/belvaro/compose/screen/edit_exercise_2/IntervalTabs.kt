/*
 * Renders one tab per string resource id, with the list index as the tab's position. Tapping a tab
 * animates the shared pager to that index, and the tab reads the same pager state to show which
 * page is current.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.ui.SLTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
private class IntervalTabs(
    private val tabs: List<Int>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        tabs.forEachIndexed { index, resId ->
            SLTab(
                index = index,
                title = stringResource(id = resId),
                pagerState = pagerState
            ) {
                // animateScrollToPage is a suspend function and click handlers are not coroutines,
                // so it runs in the supplied scope.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        }
    }
}
