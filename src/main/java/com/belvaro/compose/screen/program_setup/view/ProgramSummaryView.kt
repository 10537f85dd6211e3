/*
 * Renders the program setup summary screen: a fixed toolbar, a scrolling list of program options,
 * a weekly workout breakdown and a legal disclaimer, with a start button floating over the
 * bottom-right corner. Every displayed value is read from the ProgramSetupViewModel, mostly
 * through StateFlows collected with collectAsState, so each new emission recomposes only the rows
 * that read it. User actions flow back in two ways. Option changes, schedule taps, week paging and
 * the start button call view model methods directly. Info, assistance, incline/OHP and close are
 * handed back to the caller through lambda parameters, so the screen itself performs no
 * navigation.
 */
package com.belvaro.compose.screen.program_setup.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSchedule
import com.belvaro.compose.screen.program_setup.ProgramSetupViewModel
import com.belvaro.app.compose.ui.SLRoundFab
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_ProgramGeneration
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.app.compose.ui3.program_strength_bar.SL_ProgramStrengthBar_Madcow
import com.belvaro.app.compose.ui3.program_strength_bar.SL_ProgramStrengthBar_SL5x5
import com.belvaro.app.compose.ui3.program_weekly_breakdown.SL_ProgramWeeklyBreakdown

/**
 * Entry point for the summary screen. The four lambdas are the caller's navigation hooks.
 * onInfoPressed runs for any toolbar menu click, because the handler ignores which item was
 * clicked, and ProgramInfo is the only item supplied. onClose is wired to the toolbar back arrow.
 * onAssistancePressed is shared by both program branches, so the caller cannot tell from the
 * callback which program's assistance row was tapped. onInclineOhpPressed can only fire from the
 * Madcow branch.
 */
@Composable
fun ProgramSummaryView(
    viewModel: ProgramSetupViewModel,
    onInfoPressed: () -> Unit,
    onAssistancePressed: () -> Unit,
    onInclineOhpPressed: () -> Unit,
    onClose: () -> Unit,
) {

    // Captured once per composition because formatSchedule needs a Context to build the Schedule
    // subtitle. When getCurrentProgramDefinition returns null, the subtitle falls back to an empty
    // string instead of failing.
    val context = LocalContext.current

    // The Box lets the FAB, declared after the Column, draw on top of the scrolling content at
    // BottomEnd. The 96dp spacer at the end of the scroll column lets the disclaimer scroll up
    // past the area the button covers. Each switch row passes the same toggle call to both
    // onSwitchChange and onClick. The checked state comes only from the view model flow, so
    // tapping either the row or the switch flips the option exactly once, and the UI updates when
    // the flow emits. The two assistance rows use different tests for On. Madcow is On when its
    // value is non-null, while BelvaRo is On only when its collection is non-empty, so an empty
    // collection shows Off. The weekly breakdown receives currentWeekShown converted with toInt(),
    // and the decrease and increase arrows only ask the view model to change that week. Any limit
    // on the week range is left to the view model.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {

        /* Content */
        Column(modifier = Modifier.fillMaxSize()) {

            // The toolbar title is chosen by isMadcow in the same way as the option branch below,
            // so the title and the option rows always describe the same program within a
            // composition. The toolbar sits outside the scrolling column, so it stays fixed. The
            // inner column's weight(1f) gives it the remaining height below the toolbar. This
            // bounded height is what lets verticalScroll work inside the fillMaxSize parent.
            SLToolbar(
                title = stringResource(
                    if (!viewModel.isMadcow) R.string.belvaro_5x5
                    else R.string.madcow_5x5
                ),
                isBackEnabled = true,
                menuItems = listOf(SLToolbarMenuItem.ProgramInfo),
                onMenuItemClicked = { onInfoPressed() },
                onBackPressed = onClose,
            )

            /* Program Summary */
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {

                // Madcow and BelvaRo 5x5 show different option sets. Front Squat and Schedule
                // appear in both branches and call the same view model actions. Deadlift priority,
                // Incline/OHP and Easy Loading exist only for Madcow, and 5x5 Deadlifts only for
                // BelvaRo. Assistance state is read from a separate flow per program, so
                // changing one never changes the label of the other.
                if (viewModel.isMadcow) {

                    /* Strength */
                    SL_ProgramStrengthBar_Madcow(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 24.dp,
                        ),
                    )

                    /* Schedule */
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.schedule),
                        subtitle = viewModel.getCurrentProgramDefinition()?.formatSchedule(context) ?: "",
                        value = "",
                        onClick = { viewModel.onSchedulePressed() },
                    )

                    /* Incline / OHP */
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.incline_or_ohp),
                        subtitle = stringResource(R.string.workout_b_upper_body),
                        value = stringResource(if (viewModel.isInclineBPOn.collectAsState().value) R.string.incl_bp else R.string.ohp),
                        onClick = onInclineOhpPressed,
                    )

                    /* Prioritize Deadlift */
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(R.string.prioritize_deadlift),
                        subtitle = stringResource(R.string.do_first_in_workout_b),
                        checked = viewModel.isPrioritizeDeadliftOn.collectAsState().value,
                        onSwitchChange = { viewModel.onPrioritizeDeadliftToggled() },
                        onClick = { viewModel.onPrioritizeDeadliftToggled() },
                    )

                    /* Front Squat */
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(R.string.front_squat),
                        subtitle = stringResource(R.string.workout_b_light_squat),
                        checked = viewModel.isFrontSquatOn.collectAsState().value,
                        onSwitchChange = { viewModel.onFrontSquatToggled() },
                        onClick = { viewModel.onFrontSquatToggled() },
                    )

                    /* Easy Loading */
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(R.string.easy_loading),
                        subtitle = stringResource(R.string.round_ramp_sets),
                        checked = viewModel.isEasyLoadingOn.collectAsState().value,
                        onSwitchChange = { viewModel.onEasyLoadingToggled() },
                        onClick = { viewModel.onEasyLoadingToggled() },
                    )

                    /* Assistance Work */
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.assistance_work),
                        subtitle = stringResource(R.string.add_exercises_for_arms_abs_etc),
                        value = stringResource(if (viewModel.assistanceWorkMadcow.collectAsState().value != null) R.string.on else R.string.off),
                        onClick = onAssistancePressed,
                    )

                } else {

                    /* Strength */
                    SL_ProgramStrengthBar_SL5x5(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 24.dp,
                        ),
                    )

                    /* Schedule */
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.schedule),
                        subtitle = viewModel.getCurrentProgramDefinition()?.formatSchedule(context) ?: "",
                        value = "",
                        onClick = { viewModel.onSchedulePressed() },
                    )

                    /* 5x5 Deadlifts */
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(R.string.five_times_five_dealifts),
                        subtitle = stringResource(R.string.more_deadlifts_less_squats),
                        checked = viewModel.is5x5DeadliftsOn.collectAsState().value,
                        onSwitchChange = { viewModel.on5x5DeadliftToggled() },
                        onClick = { viewModel.on5x5DeadliftToggled() },
                    )

                    /* Front Squat */
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(R.string.front_squat),
                        subtitle = stringResource(R.string.workout_b_light_squat),
                        checked = viewModel.isFrontSquatOn.collectAsState().value,
                        onSwitchChange = { viewModel.onFrontSquatToggled() },
                        onClick = { viewModel.onFrontSquatToggled() },
                    )

                    /* Assistance Work */
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.assistance_work),
                        subtitle = stringResource(R.string.add_exercises_for_arms_abs_etc),
                        value = stringResource(if (viewModel.assistanceWorkBelvaRo.collectAsState().value.isNotEmpty()) R.string.on else R.string.off),
                        onClick = onAssistancePressed,
                    )

                }

                /* Vertical spacer */
                Spacer(modifier = Modifier.height(12.dp))

                /* Weekly breakdown */
                SL_ProgramWeeklyBreakdown(
                    currentWeek = viewModel.currentWeekShown.collectAsState().value.toInt(),
                    workouts = viewModel.workouts.collectAsState().value,
                    onWeekDecreased = { viewModel.onWeekDecreased() },
                    onWeekIncreased = { viewModel.onWeekIncreased() },
                )

                /* Legal disclaimer */
                SL_Disclaimer_ProgramGeneration(
                    modifier = Modifier.padding(
                        horizontal = 8.dp,
                        vertical = 16.dp,
                    ),
                )

                /* Vertical spacer */
                Spacer(modifier = Modifier.height(96.dp))
            }

        }

        /* Fab */
        SLRoundFab(
            modifier = Modifier
                .align(
                    alignment = Alignment.BottomEnd,
                )
                .padding(
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            text = stringResource(R.string.start_program),
            onClick = { viewModel.onStartProgramPressed() }
        )

    }

}
