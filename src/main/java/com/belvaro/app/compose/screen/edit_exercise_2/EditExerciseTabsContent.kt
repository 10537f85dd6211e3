/*
 * Draws one tab per string resource ID in tabs; clicking a tab animates the shared pager to that
 * tab's index.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.belvaro.app.compose.ui.SLTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EditExerciseTabsContent(
  private val tabs: List<Int>,
  private val pagerState: PagerState,
  private val coroutineScope: CoroutineScope,
) {

  @Composable
  @Suppress("unused")
  internal fun Content() {
    tabs.forEachIndexed { index, tab ->
      val title = stringResource(id = tab)
      // Keyed on scope, pager and index, so the click lambda survives recomposition and is rebuilt
      // only when one of these changes.
      val onClick: () -> Unit = remember(coroutineScope, pagerState, index) {
        {
          // animateScrollToPage suspends, so it runs in a coroutine on the given scope.
          coroutineScope.launch {
            pagerState.animateScrollToPage(index, 0f)
          }
        }
      }

      SLTab(index, title, pagerState, onClick)
    }
  }
}
