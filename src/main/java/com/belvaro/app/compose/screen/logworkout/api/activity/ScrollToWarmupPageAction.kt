/*
 * Animates the pager to page 1 in a new coroutine launched on the given scope, so invoke returns
 * before the scroll finishes.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToWarmupPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : (Exercise) -> Any {
    override fun invoke(exercise: Exercise): Any {
        scope.launch {
            // Page 1 is the second tab, which TabsContent routes to the warmup screen.
            pagerState.animateScrollToPage(1)
        }
        return Unit
    }
}
