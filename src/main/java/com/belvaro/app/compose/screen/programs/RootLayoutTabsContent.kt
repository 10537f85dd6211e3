/*
 * Draws one tab per string resource id in tabs, in list order, and ties each tab to a shared
 * PagerState. Tapping a tab scrolls the pager to that tab's page.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.compose.ui.SLTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RootLayoutTabsContent(
    private val tabs: List<Int>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The list position, not the resource id, is the tab index, so tabs must be ordered to
        // match the pager's pages; for example, the second entry drives page 1.
        tabs.forEachIndexed { index, res ->
            SLTab(
                index = index,
                title = stringResource(res),
                pagerState = pagerState,
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToPage suspends, so it runs in the supplied coroutineScope,
                        // since onClick cannot suspend.
                        pagerState.animateScrollToPage(index)
                    }
                }
            )
        }
    }
}
