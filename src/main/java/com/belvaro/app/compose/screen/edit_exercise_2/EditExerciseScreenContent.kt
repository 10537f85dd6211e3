/*
 * Draws the exercise-editing screen as a composable that an activity instance invokes, reading its
 * view models' flows as Compose state on each recomposition. The presence of instructions data
 * decides the tab list first, and the pager is then sized from that list, so the page indexes and
 * the tab labels stay aligned. A scrollable tab row and a pager that cannot be swiped share one
 * pager state, so tapping a tab is the only way to change page. The chart interval is one
 * remembered state: the toolbar's selector writes it and the progress tab reads it.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.ui2.SLTwoLineToolbar
import kotlinx.coroutines.launch

/**
 * Holds the activity so that invoke can reach both of its view models; they must be ready before
 * this is composed.
 */
internal class EditExerciseScreenContent(
    private val activity: EditExerciseActivity2,
) {
    @Composable
    operator fun invoke() {
        // Null or non-null here picks between three and four tabs and is also what gets handed to
        // each tab's content.
        val formVideoData = activity.viewModel.exerciseInstructionsIdFlow.collectAsState().value
        // The form tab is only shown when instructions exist for the exercise
        val tabs =
            if (formVideoData != null) {
                mutableListOf(
                    R.string.weight,
                    R.string.form,
                    R.string.progress,
                    R.string.history,
                )
            } else {
                mutableListOf(
                    R.string.weight,
                    R.string.progress,
                    R.string.history,
                )
            }
        // The page count is read from tabs, so currentPage indexes tabs directly; with the form
        // tab, page 2 is progress, without it, page 1.
        val pagerState = rememberPagerState { tabs.size }
        // Survives recomposition and starts at one month; the toolbar selector is the only writer
        // here, and tabContent receives the same state object.
        val progressChartRange = remember<MutableState<ProgressChartInterval>> {
            mutableStateOf<ProgressChartInterval>(ProgressChartInterval.ONE_MONTH)
        }
        val analytics = activity.progressViewModel.entriesFlow.collectAsState().value
        // Only the date and weight of each entry are kept
        val analyticsDetailsUnavailable =
            analytics.map { pair ->
                pair.first.copy(pair.first.dateInMillis, pair.first.weight, null, null, null) to pair.second
            }
        // Reapplies the system bar styling whenever the collected theme changes.
        SLSystemUiThemeEffect(
            rememberSystemUiController(),
            activity.viewModel.theme.collectAsState().value,
        )
        // The background is applied before the safe-drawing padding, so the colour fills behind
        // the system bars while the content stays inset.
        val backgroundModifier =
            Modifier.fillMaxSize().background(MaterialTheme.colors.background)
                .safeDrawingPadding()
        Column(
            backgroundModifier,
            Arrangement.Top,
            Alignment.Start,
        ) {
            val toolbarState = activity.viewModel.editExerciseToolbarStateFlow.collectAsState().value
            // While no toolbar state has been emitted, no toolbar is drawn and the tabs sit at the
            // top.
            if (toolbarState != null) {
                // A missing name gives an empty title rather than hiding the toolbar.
                val titleText = toolbarState.first.name ?: ""
                val subtitleText = toolbarState.first.generateToolbarSubtitle(
                    activity,
                    toolbarState.second,
                    toolbarState.third,
                )
                // Back navigation finishes the activity; the trailing slot adds the interval
                // picker only while the visible page maps to the progress tab.
                SLTwoLineToolbar(titleText, subtitleText, true, { activity.finish() }) {
                    if (tabs[pagerState.currentPage] == R.string.progress) {
                        ProgressChartIntervalSelector(
                            selectedTimeInterval = progressChartRange.value,
                            onTimeIntervalSet = { progressChartRange.value = it },
                        )
                    }
                }
            }
            val coroutineScope = rememberCoroutineScope()
            // Both branches build the same tab row and pager; they differ only in whether the
            // instructions data is passed to the pages.
            if (formVideoData != null) {
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = MaterialTheme.colors.background,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]))
                    },
                    divider = {},
                ) {
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            text = { Text(stringResource(title)) },
                        )
                    }
                }
                // Swiping is disabled, so pages change only through the tab clicks above.
                HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                    tabContent(activity, page, formVideoData, analyticsDetailsUnavailable, progressChartRange)
                }
            } else {
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = MaterialTheme.colors.background,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]))
                    },
                    divider = {},
                ) {
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            text = { Text(stringResource(title)) },
                        )
                    }
                }
                HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                    tabContent(activity, page, null, analyticsDetailsUnavailable, progressChartRange)
                }
            }
        }
    }
}
