/*
 * Starts an animated scroll to the fixed page index; since the scroll suspends, it is launched in
 * coroutineScope and invoke returns at once.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RootLayoutPageScroller(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { pagerState.animateScrollToPage(index) }
    }
}
