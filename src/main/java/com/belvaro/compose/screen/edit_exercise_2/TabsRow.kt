/*
 * Emits one tab per string resource id, labels each one from resources, and scrolls the shared
 * pager to that tab's index when it is clicked.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.ui.SLTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabsRow(
    private val tabs: List<Int>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        // List order is tab order, so index i selects pager page i. The animated scroll suspends,
        // so it runs in the supplied coroutine scope.
        tabs.forEachIndexed { index, item ->
            SLTab(
                index = index,
                item = stringResource(item),
                pagerState = pagerState,
                onClick = {
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
            )
        }
    }

}
