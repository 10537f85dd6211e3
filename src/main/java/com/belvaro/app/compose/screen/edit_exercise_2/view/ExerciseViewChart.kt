/*
 * Draws an exercise's progress chart section: a data display row above a chart whose time range
 * follows selectedTimeInterval. Both receive the same chartEntries list and the same visibility
 * configuration. Selection flows in a loop: the chart reports a tapped entry to
 * progressViewModel.onEntrySelected, this composable collects the view model's selectedEntryFlow
 * as state, and the new value goes to the data display, which recomposes when it changes.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.app.compose.screen.progress.ui.SL_ChartDataDisplay
import com.belvaro.app.compose.screen.progress.ui.SL_ChartView
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry

@Composable
fun ExerciseViewChart(
    progressViewModel: ProgressViewModel,
    modifier: Modifier = Modifier,
    chartEntries: List<Pair<ProgressDataEntry, Float>>,
    selectedTimeInterval: ProgressChartInterval,
) {
    Column() {
        // chart
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed gap above the data display, inside the column's own horizontal and bottom
            // padding.
            Spacer(Modifier.height(12.dp))

            // One VisibleButtons value, built from four flag pairs, is passed to both the data
            // display and the chart so both get the same configuration.
            val singleEntryDisplayConfig = ProgressViewModel.VisibleButtons(
                Pair(false, true),
                Pair(false, false),
                Pair(false, false),
                Pair(false, false)
            )

            // collectAsState subscribes while this composable is in composition, and each new
            // emission recomposes this column with the latest selected entry.
            val chartEntry by progressViewModel.selectedEntryFlow.collectAsState()

            SL_ChartDataDisplay(
                modifier = Modifier.fillMaxWidth(),
                dataProvider = chartEntries,
                visibleButtons = singleEntryDisplayConfig,
                selectedEntry = chartEntry
            )

            // The three branches differ only in the interval argument given to SL_ChartView. Any
            // other interval value falls to the empty else, so no chart is drawn and only the data
            // display remains.
            when (selectedTimeInterval) {
                ProgressChartInterval.ONE_MONTH -> {
                    // weight(1f) gives the chart all the column height left after the spacer and
                    // the data display.
                    SL_ChartView(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        fullData = chartEntries,
                        interval = ProgressChartInterval.ONE_MONTH,
                        visibleButtons = singleEntryDisplayConfig,
                        onEntrySelected = progressViewModel::onEntrySelected
                    )
                }

                ProgressChartInterval.THREE_MONTHS -> {
                    SL_ChartView(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        fullData = chartEntries,
                        interval = ProgressChartInterval.THREE_MONTHS,
                        visibleButtons = singleEntryDisplayConfig,
                        onEntrySelected = progressViewModel::onEntrySelected
                    )
                }

                ProgressChartInterval.ALL_TIME -> {
                    SL_ChartView(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        fullData = chartEntries,
                        interval = ProgressChartInterval.ALL_TIME,
                        visibleButtons = singleEntryDisplayConfig,
                        onEntrySelected = progressViewModel::onEntrySelected
                    )
                }

                else -> {}
            }
        }
    }
}
