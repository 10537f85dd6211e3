/*
 * Renders the program wizard's weight-settings screen as a toolbar above a scrolling column of
 * setting rows, an on-ramp disclaimer and a weekly workout breakdown. Every value arrives as a
 * parameter and every tap is forwarded through a callback, so the caller owns all state and must
 * recompose with new values after a toggle, a week change or an edit. Optional rows appear only
 * when their Boolean flag is true or their nullable value is non-null. The nested exercise
 * parameter lists are flattened before being read, and the private helper turns the squat, bench
 * press and deadlift entries into a one-line summary.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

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
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui.SLToolbarMenuItem
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_OnRamp
import com.belvaro.compose.ui3.item.SL_TwoLineItem
import com.belvaro.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.compose.ui3.program_weekly_breakdown.SL_ProgramWeeklyBreakdown
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

/**
 * The flattened exerciseGeneratorParams must hold at least one entry, because the on-ramp row and
 * the disclaimer call first() on it, which throws on an empty list. For backoffEnabled and
 * easyLoading, null hides the row and true or false sets its switch.
 */
@Composable
fun ProgramWizardView_ChangeWeights(
    setIntervalsEnabled: Boolean,
    backoffEnabled: Boolean? = null,
    madcowBackoffEnabled: Boolean,
    lowVolumeEnabled: Boolean,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    currentWeekShown: Int,
    workouts: List<Workout>,
    easyLoading: Boolean? = null,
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

    // System back goes to the same callback as the toolbar's back icon, so both paths behave
    // alike.
    BackHandler(onBack = onBackPressed)

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Done is the only menu item, so the pressed item is ignored and any menu press counts as
        // done.
        SLToolbar(
            title = stringResource(R.string.change_weights),
            isBackVisible = true,
            backIcon = painterResource(R.drawable.icon_back),
            menuItems = listOf(SLToolbarMenuItem.Done),
            onMenuItemPressed = { onDonePressed() },
            onBackPressed = onBackPressed
        )
        // weight(1f) gives this column only the height left below the toolbar, so the content
        // scrolls inside that space instead of pushing the toolbar off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The helper returns null unless all three lifts are present, and the literal fallback
            // text is shown in that case.
            SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.max_lifts),
                description = exerciseGeneratorParams.flatten().generateMaxLiftDescription()
                    ?: "Enter your best lifts",
                onClick = onMaxLiftsPressed
            )
            // Reads onRampWeeks from the first flattened entry only, which is the same value the
            // disclaimer passes.
            SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.on_ramp),
                description = stringResource(
                    R.string.on_ramp_desc,
                    exerciseGeneratorParams.flatten().first().onRampWeeks
                ),
                onClick = onOnRampPressed
            )
            SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.increments),
                description = stringResource(R.string.weight_increase),
                onClick = onIncrementsPressed
            )
            if (setIntervalsEnabled) SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.set_intervals),
                description = stringResource(R.string.weight_increase_between_sets),
                onClick = onSetIntervalsPressed
            )
            // let serves only as a null check. The body reads the parameter directly, which is
            // smart-cast to Boolean. A row tap and a switch toggle both call the same callback,
            // and the screen never flips the value itself.
            easyLoading?.let {
                SL_TwoLineItem_SwitchValue(
                    leadingIcon = null,
                    title = stringResource(R.string.easy_loading),
                    description = stringResource(R.string.round_ramp_sets),
                    toggled = easyLoading,
                    onToggle = { onEasyLoadingToggled() },
                    onClick = { onEasyLoadingToggled() },
                )
            }
            // The description switches between the enabled and disabled strings to follow the
            // current value.
            backoffEnabled?.let {
                SL_TwoLineItem_SwitchValue(
                    leadingIcon = null,
                    title = stringResource(R.string.top_backoff_sets),
                    description = stringResource(id = if (backoffEnabled) R.string.enabled else R.string.disabled),
                    toggled = backoffEnabled,
                    onToggle = { onBackoffToggled() },
                    onClick = { onBackoffToggled() },
                )
            }
            if (lowVolumeEnabled) SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.low_volume),
                description = stringResource(R.string.reduce_number_of_sets),
                onClick = onLowVolumePressed
            )
            if (madcowBackoffEnabled) SL_TwoLineItem(
                leadingIcon = null,
                title = stringResource(R.string.back_off_sets),
                description = stringResource(R.string.increase_training_volume),
                onClick = onMadcowBackoffPressed
            )
            SL_Disclaimer_OnRamp(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                onRampWeek = exerciseGeneratorParams.flatten().first().onRampWeeks
            )
            // The shown week is controlled by the caller, and the two callbacks only request a
            // change.
            SL_ProgramWeeklyBreakdown(
                placeholderText = null,
                currentWeekShown = currentWeekShown,
                workouts = workouts,
                onWeekDecreased = onWeekDecreased,
                onWeekIncreased = onWeekIncreased,
            )
        }
    }
}

// Summary of the best squat, bench press and deadlift; null if any of them is missing
private fun List<ExerciseGeneratorParams>.generateMaxLiftDescription(): String? {

    // firstOrNull means a duplicate exercise id uses its earliest entry. Any missing lift makes
    // the whole summary null rather than partial.
    val s = firstOrNull { it.exerciseId == "SL_Squat" } ?: return null
    val b = firstOrNull { it.exerciseId == "SL_BenchPress" } ?: return null
    val d = firstOrNull { it.exerciseId == "SL_Deadlift" } ?: return null

    // Each part is reps, "×", then the weight value passed through toStringReduced(3). For
    // example, a squat entry with 5 reps yields text starting "SQ 5×", and the three parts are
    // joined with ", ".
    return "SQ ${s.bestLiftReps}×${s.bestLiftWeight.value.toStringReduced(3)}" +
            ", BP ${b.bestLiftReps}×${b.bestLiftWeight.value.toStringReduced(3)}" +
            ", DL ${d.bestLiftReps}×${d.bestLiftWeight.value.toStringReduced(3)}"
}
