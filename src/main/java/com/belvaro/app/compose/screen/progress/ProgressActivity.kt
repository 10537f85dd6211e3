/*
 * Shows progress charts for one exercise whose id comes in the launch intent, drawing the whole
 * screen in Compose from flows of a Koin-injected ProgressViewModel. onCreate first hands the id
 * to the view model, then builds a themed column: a toolbar whose title and bookmark menu depend
 * on the id/name pair, a row of six time-range tabs, and a horizontal pager whose page index picks
 * the chart interval. Each page shows the selected entry's data, the chart and the metric toggle
 * buttons, and user actions go back to the view model as calls. The tab row and the pager share
 * one pager state, so tapping a tab scrolls the pager and swiping moves the tab indicator.
 */
package com.belvaro.app.compose.screen.progress

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.progress.ui.SL_ChartButtonToggles
import com.belvaro.app.compose.screen.progress.ui.SL_ChartDataDisplay
import com.belvaro.app.compose.screen.progress.ui.SL_ChartView
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.ui.SLTab
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.app.belvaro2.navigation.NavAction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressActivity : ComponentActivity() {

    /**
     * Tab titles in page order. The pager's page count is this list's size, and the when block in
     * HorizontalPager maps each index to an interval, so adding or reordering entries here needs
     * the same change there.
     */
    private val tabs = mutableListOf(
        R.string.progress_1m,
        R.string.progress_3m,
        R.string.progress_6m,
        R.string.progress_1y,
        R.string.progress_2y,
        R.string.progress_allTime
    )

    /**
     * Obtained lazily through Koin's viewModel delegate; the first access is the initialize call
     * in onCreate.
     */
    private val viewModel by viewModel<ProgressViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize runs before setContent, so the flows collected below are fed for this
        // exercise. When extras exist, they must hold a string under KEY_EXERCISE_ID, since !!
        // throws a NullPointerException otherwise. With no extras at all, initialize is skipped.
        intent?.extras?.let { extras ->
            viewModel.initialize(
                exerciseId = extras.getString(KEY_EXERCISE_ID)!!
            )
        }

        setContent {
            // The count lambda yields 6. This single state drives both the TabRow selection and
            // the pager.
            val pagerState = rememberPagerState { tabs.count() }
            val coroutineScope = rememberCoroutineScope()

            // Each collectAsState recomposes when its flow emits. These values are read once here
            // and shared by the toolbar and every pager page.
            val theme = viewModel.theme.collectAsState().value
            val exerciseIdAndName = viewModel.exerciseIdAndNameFlow.collectAsState().value
            val entries = viewModel.entriesFlow.collectAsState().value
            val visibleButtons = viewModel.visibleButtonsFlow.collectAsState().value

            SLTheme(theme) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme
                )
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    // When exerciseIdAndName is null, both values are null, none of the branches
                    // below run, and no toolbar is drawn.
                    val exerciseId = exerciseIdAndName?.first
                    val exerciseName = exerciseIdAndName?.second
                    // A named exercise gets the bookmark menu; otherwise the id picks a fixed title.
                    if (exerciseId != null) {
                        if (exerciseName != null) {
                            val bookmarked =
                                viewModel.exerciseBookmarkedFlow.collectAsState().value
                            // bookmarked is nullable, so only an explicit true shows the active
                            // icon; null and false both show the inactive one. A click on either
                            // toggles the bookmark through the view model.
                            val menuItems = if (bookmarked == true) {
                                listOf(SLToolbarMenuItem.BookmarkActive)
                            } else {
                                listOf(SLToolbarMenuItem.BookmarkInactive)
                            }
                            SLToolbar(
                                title = exerciseName,
                                isBackEnabled = true,
                                menuItems = menuItems,
                                onMenuItemClicked = { viewModel.onExerciseBookmarkToggled() },
                                onBackPressed = { finish() }
                            )
                        } else if (exerciseId == "SL_TOTAL_WEIGHT") {
                            SLToolbar(
                                title = stringResource(R.string.total),
                                isBackEnabled = true,
                                onBackPressed = { finish() }
                            )
                        } else {
                            // Any id other than SL_TOTAL_WEIGHT that has no name gets the body
                            // weight title.
                            SLToolbar(
                                title = stringResource(R.string.body_weight),
                                isBackEnabled = true,
                                onBackPressed = { finish() }
                            )
                        }
                    }

                    // The indicator follows pagerState.currentPage, so it moves on a swipe as well
                    // as on a tap. divider = {} draws no divider under the row.
                    TabRow(
                        selectedTabIndex = pagerState.currentPage,
                        backgroundColor = MaterialTheme.colors.surface,
                        indicator = { tabPositions ->
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                                color = MaterialTheme.colors.primary
                            )
                        },
                        divider = {}
                    ) {
                        // A tap clears the selected chart entry, so the data display does not keep
                        // an entry from the previous range. It then animates to page i in the
                        // composition's coroutine scope, because animateScrollToPage suspends.
                        tabs.forEachIndexed { i, tab ->
                            SLTab(
                                index = i,
                                title = stringResource(tab),
                                pagerState = pagerState,
                                onClick = {
                                    viewModel.onEntrySelected(null)
                                    coroutineScope.launch { pagerState.animateScrollToPage(i) }
                                }
                            )
                        }
                    }

                    // Read from LocalConfiguration, so a rotation recomposes with the new chart
                    // sizing chosen below.
                    val isLandscape = LocalConfiguration.current.orientation ==
                            Configuration.ORIENTATION_LANDSCAPE

                    // Maps the page index to an interval in the same order as tabs. For example,
                    // page 2 is SIX_MONTHS under the 6m title, and else covers page 5, ALL_TIME.
                    HorizontalPager(state = pagerState) { page ->
                        val interval = when (page) {
                            0 -> ProgressChartInterval.ONE_MONTH
                            1 -> ProgressChartInterval.THREE_MONTHS
                            2 -> ProgressChartInterval.SIX_MONTHS
                            3 -> ProgressChartInterval.ONE_YEAR
                            4 -> ProgressChartInterval.TWO_YEARS
                            else -> ProgressChartInterval.ALL_TIME
                        }

                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Spacer(modifier = Modifier.height(12.dp))
                            // Shows values for selectedEntry. The chart sets it through
                            // onEntrySelected, and tab taps reset it to null.
                            SL_ChartDataDisplay(
                                modifier = Modifier.fillMaxWidth(),
                                dataProvider = entries,
                                visibleButtons = visibleButtons,
                                selectedEntry = viewModel.selectedEntryFlow.collectAsState().value
                            )

                            // In portrait, weight(1f) lets the chart take the column height left
                            // after the data display and the toggles. In landscape its height is
                            // fixed at 200 dp.
                            val chartModifier = Modifier
                                .padding(horizontal = 8.dp, vertical = 12.dp)
                                .fillMaxWidth()
                                .let {
                                    if (!isLandscape) {
                                        it.weight(1f)
                                    } else {
                                        it.height(200.dp)
                                    }
                                }

                            // Every page receives the same full entries and visibleButtons. Only
                            // interval differs from page to page.
                            SL_ChartView(
                                modifier = chartModifier,
                                fullData = entries,
                                interval = interval,
                                visibleButtons = visibleButtons,
                                onEntrySelected = { entry ->
                                    viewModel.onEntrySelected(entry)
                                }
                            )

                            val isPro =
                                viewModel.isPro.collectAsState().value

                            // Each toggle callback only notifies the view model, and the changed
                            // visibleButtons comes back through its flow to recompose the chart
                            // and the display. requestGoToPro opens the subscriptions screen, and
                            // requestE1rmKnowledgebase opens a help article with an ACTION_VIEW
                            // intent.
                            SL_ChartButtonToggles(
                                modifier = Modifier.fillMaxWidth(),
                                isPro = isPro,
                                visibleButtons = visibleButtons,
                                onWeightToggled = { viewModel.onWeightButtonToggled() },
                                onE1rmToggled = { viewModel.onE1rmButtonToggled() },
                                onVolumeToggled = { viewModel.onVolumeButtonToggled() },
                                onRepsToggled = { viewModel.onRepsButtonToggled() },
                                requestGoToPro = {
                                    startActivity(NavAction.subscriptionsIntent(this@ProgressActivity))
                                },
                                requestE1rmKnowledgebase = {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://support.liftingapp.example/article/138-one-rep-max-calculator")
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Intent extra key that onCreate reads for the exercise id.
         */
        const val KEY_EXERCISE_ID = "ProgressActivity.ExerciseId"
    }
}
