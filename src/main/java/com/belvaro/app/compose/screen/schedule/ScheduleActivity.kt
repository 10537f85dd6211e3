/*
 * Shows a screen for choosing a schedule as a number of days per week, as a number of rest days
 * between days, or as a set of exact weekdays, and returns the choice to the caller as an activity
 * result. A ScheduleData extra seeds the view model once. The view model exposes the current
 * choices as state that the Compose UI collects. Each row's click goes to a view model handler,
 * and the new state recomposes the screen. Leaving through the system back press or the toolbar's
 * back button packs the values on screen into a new ScheduleData, sets RESULT_OK and finishes.
 */
package com.belvaro.app.compose.screen.schedule

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * There is no separate confirm or cancel action: both exit paths set RESULT_OK, so the caller gets
 * the current values whenever the user leaves this way.
 */
class ScheduleActivity : ComponentActivity() {

    /**
     * Resolved lazily through Koin and scoped to this activity's ViewModelStore, so its state
     * survives configuration changes that recreate the activity.
     */
    private val viewModel by viewModel<ScheduleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity receives the same intent again, and the null check stops it from
        // overwriting the view model's seed with the launch value. A missing intent or extra
        // leaves initialScheduleData untouched.
        intent?.let { intent ->
            intent.getParcelableExtra<ScheduleData>("ScheduleActivity.Data")?.let { data ->
                if (viewModel.initialScheduleData == null)
                    viewModel.initialScheduleData = data
            }
        }

        // Each state flow is read once per composition, and a change to any of them recomposes
        // this content. The rows and both back lambdas therefore use the values from the most
        // recent composition.
        setContent {
            val daysPerWeek = viewModel.daysPerWeek.collectAsState().value
            val restDaysBetween = viewModel.restDaysBetween.collectAsState().value
            val exactDays = viewModel.exactDays.collectAsState().value
            val theme = viewModel.theme.collectAsState().value

            // The collected theme drives both the Compose theme and the system bar styling set
            // just below.
            SLTheme(theme) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value,
                    isAltSurface = false,
                )

                // Intercepts the system back press so this result is set before finishing; without
                // it the activity would close without setting it. For example, daysPerWeek 4,
                // restDaysBetween 1 and exactDays {MON, THU} return ScheduleData(4, 1, {MON,
                // THU}).
                BackHandler {
                    // The caller must read the same "ScheduleActivity.Result" key. The same block
                    // is repeated in the toolbar's onBackPressed, so the two need changing
                    // together.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(
                            "ScheduleActivity.Result",
                            ScheduleData(
                                daysPerWeek = daysPerWeek,
                                restDays = restDaysBetween,
                                exactDays = exactDays,
                            )
                        )
                    )
                    // Runs after setResult, so the result is in place when the activity finishes.
                    finish()
                }

                // safeDrawingPadding keeps the toolbar and rows clear of system bars and cutouts,
                // while fillMaxSize paints the theme background across the whole window.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Its back button mirrors the BackHandler, building the same ScheduleData from
                    // the same collected values before finishing.
                    SLToolbar(
                        title = stringResource(id = R.string.schedule),
                        isBackEnabled = true,
                        onBackPressed = {
                            setResult(
                                RESULT_OK,
                                Intent().putExtra(
                                    "ScheduleActivity.Result",
                                    ScheduleData(
                                        daysPerWeek = daysPerWeek,
                                        restDays = restDaysBetween,
                                        exactDays = exactDays,
                                    )
                                )
                            )
                            finish()
                        }
                    )

                    // Only this column scrolls, so the toolbar stays fixed while the rows below it
                    // move.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This first group holds the days-per-week choices 2 to 6 and the two
                        // rest-day spacings. They are backed by two separate values, daysPerWeek
                        // and restDaysBetween, so which rows appear selected depends on what the
                        // view model stores in each after a pick.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // With daysPerWeek 3, only the row for 3 is marked. Tapping this row
                            // calls onDaysPerWeekSelected(2); once the flow emits 2, the next
                            // recomposition moves the mark here.
                            RadioRow(
                                text = stringResource(id = R.string.x_per_week, 2),
                                selected = daysPerWeek == 2,
                                onClick = { viewModel.onDaysPerWeekSelected(2) }
                            )
                            RadioRow(
                                text = stringResource(id = R.string.x_per_week, 3),
                                selected = daysPerWeek == 3,
                                onClick = { viewModel.onDaysPerWeekSelected(3) }
                            )
                            RadioRow(
                                text = stringResource(id = R.string.x_per_week, 4),
                                selected = daysPerWeek == 4,
                                onClick = { viewModel.onDaysPerWeekSelected(4) }
                            )
                            RadioRow(
                                text = stringResource(id = R.string.x_per_week, 5),
                                selected = daysPerWeek == 5,
                                onClick = { viewModel.onDaysPerWeekSelected(5) }
                            )
                            RadioRow(
                                text = stringResource(id = R.string.x_per_week, 6),
                                selected = daysPerWeek == 6,
                                onClick = { viewModel.onDaysPerWeekSelected(6) }
                            )
                            // A restDaysBetween of 1 marks the every-other-day row and 2 marks the
                            // every-two-days row; any other value marks neither.
                            RadioRow(
                                text = stringResource(id = R.string.every_other_day),
                                selected = restDaysBetween == 1,
                                onClick = { viewModel.onRestBetweenDaysSelected(1) }
                            )
                            RadioRow(
                                text = stringResource(id = R.string.every_two_days),
                                selected = restDaysBetween == 2,
                                onClick = { viewModel.onRestBetweenDaysSelected(2) }
                            )
                        }

                        // Separates the frequency choices above from the exact weekday picks
                        // below.
                        SLHorizontalLine()

                        // This second group has one check row per weekday. Each is marked when
                        // exactDays contains that WeekdayType, so any subset, including none, can
                        // be displayed.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The rows run Sunday to Saturday. onDayToggled receives only the
                            // tapped day; the view model computes the new set, which comes back
                            // through exactDays and updates the marks.
                            CheckRow(
                                text = stringResource(id = R.string.sunday),
                                selected = exactDays.contains(WeekdayType.SUN),
                                onClick = { viewModel.onDayToggled(WeekdayType.SUN) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.monday),
                                selected = exactDays.contains(WeekdayType.MON),
                                onClick = { viewModel.onDayToggled(WeekdayType.MON) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.tuesday),
                                selected = exactDays.contains(WeekdayType.TUE),
                                onClick = { viewModel.onDayToggled(WeekdayType.TUE) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.wednesday),
                                selected = exactDays.contains(WeekdayType.WED),
                                onClick = { viewModel.onDayToggled(WeekdayType.WED) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.thursday),
                                selected = exactDays.contains(WeekdayType.THU),
                                onClick = { viewModel.onDayToggled(WeekdayType.THU) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.friday),
                                selected = exactDays.contains(WeekdayType.FRI),
                                onClick = { viewModel.onDayToggled(WeekdayType.FRI) }
                            )
                            CheckRow(
                                text = stringResource(id = R.string.saturday),
                                selected = exactDays.contains(WeekdayType.SAT),
                                onClick = { viewModel.onDayToggled(WeekdayType.SAT) }
                            )
                        }
                    }
                }
            }
        }
    }
}
