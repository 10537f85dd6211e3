/*
 * Draws the tab row's underline indicator under the tab for the pager's current page, tinted with
 * the theme's primary color. Its invoke takes the measured tab positions, the shape of a Material
 * tab row indicator lambda.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
class TabIndicatorContent(
    private val pagerState: PagerState
) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) {
                // currentPage is used directly as an index into tabPositions, so the pager must
                // never have more pages than the tab row has tabs.
                Modifier.tabIndicatorOffset(
                    currentTabPosition = tabPositions[pagerState.currentPage]
                )
            },
            color = MaterialTheme.colors.primary
        )
    }

}
