/*
 * Draws the progress interval chip and its dropdown in a row, but only while the pager is on its
 * final tab. The chip's label comes from the shared selected-interval state. The dropdown's
 * expanded flag is remembered state that the chip click, dismiss, close and item-selection actions
 * all read or change. Selecting an item writes back into the same selected-interval state, so the
 * chip label and the chart reading that state recompose together.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.compose.ui.SLChipWithTrailingIcon
import com.belvaro.compose.ui.SLDropdownMenu

private class IntervalChipContent(
    private val pagerState: PagerState,
    private val tabs: List<Int>,
    private val selectedTimeInterval: MutableState<ProgressChartInterval>,
) : @Composable (RowScope.() -> Unit) {
    @ExperimentalFoundationApi
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The interval chip is only shown on the last tab
        if (pagerState.currentPage == tabs.count() - 1) {
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Remembered inside the Box, so the menu's open state survives recomposition but
                // resets once the chip leaves composition, for example on moving off the last tab.
                val isDropDownExpanded = remember { mutableStateOf(false) }
                val interval = selectedTimeInterval.value
                // Maps the selected interval to its label; any other enum value leaves the chip
                // text empty rather than failing.
                val timeInterval =
                    when (interval) {
                        ProgressChartInterval.ONE_MONTH ->
                            stringResource(id = R.string.progress_1m)
                        ProgressChartInterval.THREE_MONTHS ->
                            stringResource(id = R.string.progress_3m)
                        ProgressChartInterval.ALL_TIME ->
                            stringResource(id = R.string.progress_allTime)
                        else -> ""
                    }
                // The click handler is remembered without keys, so it is built once and keeps the
                // same expanded-state reference across recompositions.
                SLChipWithTrailingIcon(
                    text = timeInterval,
                    trailingIconPainter = painterResource(id = R.drawable.icon_chevron_down),
                    onClick = remember { openIntervalMenuAction(isDropDownExpanded) }
                )
                SLDropdownMenu(
                    modifier = Modifier.padding(start = 16.dp),
                    false,
                    items = listOf(
                        stringResource(id = R.string.progress_1m),
                        stringResource(id = R.string.progress_3m),
                        stringResource(id = R.string.progress_allTime)
                    ),
                    isExpanded = isDropDownExpanded.value,
                    onDismiss = remember { dismissMenuAction(isDropDownExpanded) },
                    onCloseMenu = remember { closeMenuAction(isDropDownExpanded) },
                    onItemSelected = remember { selectIntervalAction(selectedTimeInterval, isDropDownExpanded) }
                )
            }
        }
    }
}
