/*
 * Emits one SLTab per string resource in tabs, in list order, each given its position and the
 * shared pager state. Tapping a tab starts an animated scroll of the pager to that tab's index.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvaro.app.compose.ui.SLTab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class TabsContent(
    private val tabs: List<Int>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, tabRes ->
            SLTab(
                index = index,
                title = stringResource(tabRes),
                pagerState = pagerState
            ) {
                // animateScrollToPage suspends, so it is launched in coroutineScope instead of
                // being called directly from the click callback.
                coroutineScope.launch { pagerState.animateScrollToPage(index) }
            }
        }
    }

}
