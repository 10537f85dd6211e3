/*
 * Starts an animated pager scroll to a fixed page in the given coroutine scope, so each call
 * returns before the animation finishes.
 */
package com.belvaro.compose.screen.programs

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class ScrollToPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // animateScrollToPage suspends, hence the launch, and cancelling the scope stops the
        // scroll.
        coroutineScope.launch {
            pagerState.animateScrollToPage(page = index)
        }
    }
}
