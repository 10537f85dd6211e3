/*
 * Draws the tab row's indicator under the pager's current page in the theme's primary colour, and
 * is called as the TabRow indicator with the tab positions.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class EditExerciseTabIndicator(private val pagerState: PagerState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) {
                Modifier.tabIndicatorOffset(
                    currentTabPosition = tabPositions[pagerState.currentPage]
                )
            },
            color = MaterialTheme.colors.primary
        )
    }

}
