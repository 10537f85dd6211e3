/*
 * Suspends while the pager animates to page 0 with no page offset.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToFirstPage(
    pagerState: PagerState,
) {
    pagerState.animateScrollToPage(0, 0f)
}
