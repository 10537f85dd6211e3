/*
 * Adds a time-interval picker to a toolbar row, shown only while the pager is on the
 * second-to-last tab. A chip shows the interval currently held in selectedTimeInterval and opens a
 * dropdown when clicked. Picking a menu entry writes the matching ProgressChartInterval back into
 * that state and closes the menu. The selection lives in the caller's MutableState, so whoever
 * owns it sees each change. The menu's open flag is local to this composable.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.ui.SLChipWithTrailingIcon
import com.belvaro.app.compose.ui.SLDropdownMenu

@OptIn(ExperimentalFoundationApi::class)
class ToolbarTrailingContent(
    val pagerState: PagerState,
    val tabs: List<Int>,
    val selectedTimeInterval: MutableState<ProgressChartInterval>
) {

    @Composable
    operator fun RowScope.invoke() {
        // The page is worked out from the list size: with four tabs, the picker appears on page 2.
        // Adding or reordering tabs moves it to a different page.
        if (pagerState.currentPage == tabs.size - 2) { // progress tab
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                // This is remembered inside the Box. Leaving the tab drops the Box, so the menu is
                // closed again when the user comes back.
                var isSelectedDropdownExpanded: Boolean by remember { mutableStateOf(false) }
                // Any interval other than these three gives the chip an empty label.
                val text = when (selectedTimeInterval.value) {
                    ProgressChartInterval.ONE_MONTH -> stringResource(R.string.progress_1m)
                    ProgressChartInterval.THREE_MONTHS -> stringResource(R.string.progress_3m)
                    ProgressChartInterval.ALL_TIME -> stringResource(R.string.progress_allTime)
                    else -> ""
                }
                SLChipWithTrailingIcon(
                    text = text,
                    trailingIcon = painterResource(R.drawable.icon_chevron_down),
                    onClick = { isSelectedDropdownExpanded = true }
                )

                SLDropdownMenu(
                    modifier = Modifier.padding(start = 16.dp),
                    showIcon = false,
                    menuItems = listOf(
                        stringResource(R.string.progress_1m),
                        stringResource(R.string.progress_3m),
                        stringResource(R.string.progress_allTime)
                    ),
                    expanded = isSelectedDropdownExpanded,
                    updateMenuExpandStatus = { isSelectedDropdownExpanded = true },
                    onDismissMenuView = { isSelectedDropdownExpanded = false },
                    onMenuItemClick = { selectedIndex ->
                        val interval = when (selectedIndex) {
                            // Indices follow the menuItems order above: 0 is one month, 1 is three
                            // months, and any other index is all time. Reordering the menu items
                            // without changing this mapping would pick the wrong interval.
                            0 -> ProgressChartInterval.ONE_MONTH
                            1 -> ProgressChartInterval.THREE_MONTHS
                            else -> ProgressChartInterval.ALL_TIME
                        }
                        selectedTimeInterval.value = interval
                        isSelectedDropdownExpanded = false
                    }
                )
            }
        }
    }

}
