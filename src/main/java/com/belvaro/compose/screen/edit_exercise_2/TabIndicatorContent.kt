/*
 * Draws the tab row's underline indicator under the tab matching the pager's current page, in the
 * theme's primary colour.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
private class TabIndicatorContent(
    val pagerState: PagerState
) : @Composable (List<TabPosition>.() -> Unit) {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // currentPage indexes tabPositions directly, so the pager must not have more pages than
        // the row has tabs, or this lookup goes out of bounds.
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
            color = MaterialTheme.colors.primary
        )
    }
}
