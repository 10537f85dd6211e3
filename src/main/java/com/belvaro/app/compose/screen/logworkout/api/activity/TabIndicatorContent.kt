/*
 * Draws the tab row's indicator under the tab matching the pager's current page, in the theme's
 * primary color.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TabIndicatorContent(
    private val pagerState: PagerState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // tabPositions is indexed by currentPage, so the pager needs no more pages than there are
        // tabs, or this throws; since currentPage is read during composition, the indicator moves
        // whenever the page changes.
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
            color = MaterialTheme.colors.primary
        )
    }
}
