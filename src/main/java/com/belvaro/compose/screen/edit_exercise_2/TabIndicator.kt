/*
 * Draws the tab-row underline in the theme's primary color, under the tab that matches the pager's
 * current page.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TabIndicator(
    private val pagerState: PagerState
) {

    @Composable
    operator fun invoke(
        tabPositions: List<TabPosition>
    ) {
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) {
                // Because the offset reads currentPage, the indicator moves when the page changes.
                // tabPositions needs an entry for every pager page, or the indexing throws.
                Modifier.tabIndicatorOffset(
                    currentTabPosition = tabPositions[pagerState.currentPage]
                )
            },
            color = MaterialTheme.colors.primary
        )
    }

}
