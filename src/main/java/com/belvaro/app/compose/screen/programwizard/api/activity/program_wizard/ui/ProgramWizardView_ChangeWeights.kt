/*
 * Renders the wizard screen for adjusting a generated program's weight settings: a toolbar with
 * back and Done, a scrolling list of setting rows, an on-ramp disclaimer and a weekly workout
 * breakdown. It keeps no state of its own. Every tap goes out through a callback, and the caller
 * passes back the flags and data to redraw with. Optional rows appear only when their Boolean is
 * true or their nullable flag is non-null. A private helper builds the max-lift subtitle from the
 * flattened exercise parameters.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_OnRamp
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.app.compose.ui3.program_weekly_breakdown.SL_ProgramWeeklyBreakdown
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

/**
 * The outer list is flattened wherever it is read, so its grouping plays no part here. The
 * flattened list must hold at least one entry, because the on-ramp subtitle and the disclaimer
 * both call first() and would throw on an empty list.
 */
@Composable
fun ProgramWizardView_ChangeWeights(
    showSetIntervals: Boolean,
    topBackoffSetsEnabled: Boolean? = null,
    showBackOffSets: Boolean,
    showLowVolume: Boolean,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    currentWeek: Int,
    workouts: List<Workout>,
    easyLoadingEnabled: Boolean? = null,
    onMaxLiftsPressed: () -> Unit,
    onOnRampPressed: () -> Unit,
    onIncrementsPressed: () -> Unit,
    onEasyLoadingToggled: () -> Unit,
    onBackoffToggled: () -> Unit,
    onWeekIncreased: () -> Unit,
    onWeekDecreased: () -> Unit,
    onDonePressed: () -> Unit,
    onBackPressed: () -> Unit,
    onSetIntervalsPressed: () -> Unit,
    onLowVolumePressed: () -> Unit,
    onMadcowBackoffPressed: () -> Unit,
) {
    // The system back gesture calls the same callback as the toolbar back icon, so both ways of
    // leaving the screen behave alike.
    BackHandler {
        onBackPressed.invoke()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Done is the toolbar's only menu item, so any menu click is treated as Done without
        // checking which item was clicked.
        SLToolbar(
            title = stringResource(R.string.change_weights),
            isBackEnabled = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            menuItems = listOf(SLToolbarMenuItem.Done),
            onMenuItemClicked = { onDonePressed.invoke() },
            onBackPressed = onBackPressed
        )

        // weight(1f) gives the scrolling column the height left below the toolbar, so the toolbar
        // stays fixed while the content scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            // If the helper returns null because squat, bench or deadlift is missing, the subtitle
            // falls back to the fixed prompt text.
            SL_TwoLineItem(
                title = stringResource(id = R.string.max_lifts),
                subtitle = exerciseGeneratorParams.flatten()
                    .generateMaxLiftDescription() ?: "Enter your best lifts",
                onClick = onMaxLiftsPressed
            )

            // On-ramp weeks are read only from the first flattened entry, so any values on later
            // entries are not shown.
            SL_TwoLineItem(
                title = stringResource(id = R.string.on_ramp),
                subtitle = stringResource(
                    id = R.string.on_ramp_desc,
                    exerciseGeneratorParams.flatten().first().onRampWeeks
                ),
                onClick = onOnRampPressed
            )

            SL_TwoLineItem(
                title = stringResource(id = R.string.increments),
                subtitle = stringResource(id = R.string.weight_increase),
                onClick = onIncrementsPressed
            )

            if (showSetIntervals) {
                SL_TwoLineItem(
                    title = stringResource(id = R.string.set_intervals),
                    subtitle = stringResource(id = R.string.weight_increase_between_sets),
                    onClick = onSetIntervalsPressed,
                )
            }

            // A null flag hides this row. Tapping the row and flipping the switch both call the
            // same toggle, so the caller must invert the value and pass it back in.
            easyLoadingEnabled?.let {
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(id = R.string.easy_loading),
                    subtitle = stringResource(id = R.string.round_ramp_sets),
                    checked = it,
                    onClick = { onEasyLoadingToggled.invoke() },
                    onSwitchChange = { onEasyLoadingToggled.invoke() }
                )
            }

            // The subtitle follows the flag, showing the enabled text when it is true and the
            // disabled text when it is false.
            topBackoffSetsEnabled?.let {
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(id = R.string.top_backoff_sets),
                    subtitle = stringResource(id = if (topBackoffSetsEnabled) R.string.enabled else R.string.disabled),
                    checked = it,
                    onClick = { onBackoffToggled.invoke() },
                    onSwitchChange = { onBackoffToggled.invoke() }
                )
            }

            if (showLowVolume) {
                SL_TwoLineItem(
                    title = stringResource(id = R.string.low_volume),
                    subtitle = stringResource(id = R.string.reduce_number_of_sets),
                    onClick = onLowVolumePressed,
                )
            }

            if (showBackOffSets) {
                SL_TwoLineItem(
                    title = stringResource(id = R.string.back_off_sets),
                    subtitle = stringResource(id = R.string.increase_training_volume),
                    onClick = onMadcowBackoffPressed,
                )
            }

            // The disclaimer uses the same first-entry on-ramp week count as the on-ramp row above
            // it.
            SL_Disclaimer_OnRamp(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                count = exerciseGeneratorParams.flatten().first().onRampWeeks
            )

            // The breakdown only reports week steps through callbacks, so the caller must change
            // currentWeek for the shown week to move.
            SL_ProgramWeeklyBreakdown(
                currentWeek = currentWeek,
                workouts = workouts,
                onWeekDecreased = onWeekDecreased,
                onWeekIncreased = onWeekIncreased,
            )
        }
    }
}

/**
 * The helper returns null as soon as any of the three exercise ids is absent. When an id appears
 * more than once, only its first match is used.
 */
private fun List<ExerciseGeneratorParams>.generateMaxLiftDescription(): String? {
    val sq = firstOrNull { it.exerciseId == "SL_Squat" }
        ?: return null
    val bp = firstOrNull { it.exerciseId == "SL_BenchPress" }
        ?: return null
    val dl = firstOrNull { it.exerciseId == "SL_Deadlift" }
        ?: return null
    // Each lift is written as its label, its best reps, a multiplication sign, then its best
    // weight with at most three fraction digits. For example, squat reps of 5 give "SQ 5×"
    // followed by the formatted weight.
    return "SQ ${sq.bestLiftReps}\u00d7${sq.bestLiftWeight.value.toStringReduced(maxFractionDigits = 3)}, " +
        "BP ${bp.bestLiftReps}\u00d7${bp.bestLiftWeight.value.toStringReduced(maxFractionDigits = 3)}, " +
        "DL ${dl.bestLiftReps}\u00d7${dl.bestLiftWeight.value.toStringReduced(maxFractionDigits = 3)}"
}
