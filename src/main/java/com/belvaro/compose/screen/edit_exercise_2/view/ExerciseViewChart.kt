/*
 * Renders a progress panel for one exercise: a data summary on top and, for every interval except
 * one week, a chart below it. The summary reads the view model's selected entry from
 * selectedEntryFlow, and taps on the chart are handed back to the view model through
 * onEntrySelected. The summary and the chart receive the same chartEntries and the same button
 * flags.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.compose.screen.progress.ProgressViewModel
import com.belvaro.compose.screen.progress.ui.SL_ChartDataDisplay
import com.belvaro.compose.screen.progress.ui.SL_ChartView
import com.belvaro.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.compose.screen.progress.util.ProgressDataEntry

/**
 * Each item in chartEntries pairs a ProgressDataEntry with a Float, and the list is passed
 * unchanged to both children; selectedTimeInterval only decides which branch below runs.
 */
@Composable
internal fun ExerciseViewChart(
    progressViewModel: ProgressViewModel,
    modifier: Modifier = Modifier,
    chartEntries: List<Pair<ProgressDataEntry, Float>>,
    selectedTimeInterval: ProgressChartInterval,
) {
    Column(modifier = Modifier) {
        // The inner Column fills the available space with 16dp side and bottom padding. The
        // chart's weight in the branches below therefore claims whatever height is left after the
        // spacer and the summary.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            // One flags object is built per composition and passed to both the summary and the
            // chart, so both receive identical values. Only the first pair differs from false to
            // false.
            val visibleButtons = ProgressViewModel.VisibleButtons(
                false to true,
                false to false,
                false to false,
                false to false
            )
            // collectAsState subscribes to the flow and recomposes this function whenever it
            // emits, so the summary follows the currently selected entry.
            val selectedEntry = progressViewModel.selectedEntryFlow.collectAsState()
            SL_ChartDataDisplay(
                modifier = Modifier.fillMaxWidth(),
                chartEntries = chartEntries,
                visibleButtons = visibleButtons,
                selectedEntry = selectedEntry.value
            )

            // Each chart branch passes its own enum literal rather than the parameter, so every
            // case needs its own branch here.
            when (selectedTimeInterval) {
                // With ONE_WEEK, only the spacer and the summary are drawn.
                ProgressChartInterval.ONE_WEEK -> {
                    // No chart is shown for this interval
                }

                ProgressChartInterval.ONE_MONTH -> {
                    // weight(1f) is valid here because this call sits in the inner Column's scope,
                    // so the chart takes the remaining vertical space. The callback forwards a
                    // tapped entry to the view model.
                    SL_ChartView(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        chartEntries = chartEntries,
                        selectedTimeInterval = ProgressChartInterval.ONE_MONTH,
                        visibleButtons = visibleButtons,
                        onEntrySelected = { progressDataEntry -> progressViewModel.onEntrySelected(progressDataEntry) }
                    )
                }

                ProgressChartInterval.THREE_MONTHS -> {
                    SL_ChartView(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        chartEntries = chartEntries,
                        selectedTimeInterval = ProgressChartInterval.THREE_MONTHS,
                        visibleButtons = visibleButtons,
                        onEntrySelected = { progressDataEntry -> progressViewModel.onEntrySelected(progressDataEntry) }
                    )
                }

                ProgressChartInterval.ALL_TIME -> {
                    SL_ChartView(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        chartEntries = chartEntries,
                        selectedTimeInterval = ProgressChartInterval.ALL_TIME,
                        visibleButtons = visibleButtons,
                        onEntrySelected = { progressDataEntry -> progressViewModel.onEntrySelected(progressDataEntry) }
                    )
                }
            }

        }
    }
}
