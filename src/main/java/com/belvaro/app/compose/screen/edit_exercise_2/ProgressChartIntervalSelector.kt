package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.ui.SLChipWithTrailingIcon

/**
 * The intervals the exercise progress tab offers, in menu order, with their labels.
 */
private val selectableIntervals = listOf(
    ProgressChartInterval.ONE_MONTH to R.string.progress_1m,
    ProgressChartInterval.THREE_MONTHS to R.string.progress_3m,
    ProgressChartInterval.ALL_TIME to R.string.progress_allTime,
)

/**
 * A chip naming the selected chart interval; tapping it opens a menu of the intervals, and picking
 * one reports it through [onTimeIntervalSet] and closes the menu.
 */
@Composable
fun ProgressChartIntervalSelector(
    selectedTimeInterval: ProgressChartInterval,
    onTimeIntervalSet: (ProgressChartInterval) -> Unit,
) {
    // The menu is placed relative to this Box, and wrapContentSize keeps the Box the size of the
    // chip, so the menu opens at the chip.
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        // Kept with remember rather than rememberSaveable, so the menu survives recomposition but
        // comes back closed after a configuration change.
        var isExpanded by remember { mutableStateOf(false) }
        // An interval the menu does not offer leaves the chip text empty.
        val text = selectableIntervals.firstOrNull { it.first == selectedTimeInterval }
            ?.let { stringResource(it.second) } ?: ""
        SLChipWithTrailingIcon(
            text = text,
            trailingIcon = painterResource(R.drawable.icon_chevron_down),
            onClick = { isExpanded = true }
        )
        // Tapping outside or pressing back only closes the menu and reports no interval.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false }
        ) {
            // The current interval is listed and not marked, so picking it again still calls
            // onTimeIntervalSet.
            selectableIntervals.forEach { (interval, label) ->
                DropdownMenuItem(
                    onClick = {
                        onTimeIntervalSet(interval)
                        isExpanded = false
                    }
                ) {
                    Text(text = stringResource(label))
                }
            }
        }
    }
}
