/*
 * Renders a screen for adjusting a program's weights: a toolbar, a scrolling list of settings rows
 * built from the generator parameters, an on-ramp disclaimer and a week-by-week breakdown. The
 * composable holds no state of its own. Every press or toggle goes straight to a caller callback,
 * and the caller supplies the current week, workouts and easy-loading value to redraw with. The
 * private extension builds the max-lift summary from the flattened parameter list.
 */
package com.belvaro.compose.screen.program_wizard.view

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

@Composable
fun ProgramWizardChangeWeightsView(
    setIntervalsEnabled: Boolean,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    currentWeekShown: Int,
    workouts: List<Workout>,
    easyLoading: Boolean? = null,
    onMaxLiftsPressed: () -> Unit,
    onOnRampPressed: () -> Unit,
    onIncrementsPressed: () -> Unit,
    onEasyLoadingToggled: () -> Unit,
    onWeekIncreased: () -> Unit,
    onWeekDecreased: () -> Unit,
    onDonePressed: () -> Unit,
    onBackPressed: () -> Unit,
    onSetIntervalsPressed: () -> Unit,
) {
    // Catches the system back gesture so that it runs the same onBackPressed as the toolbar's
    // navigation icon.
    BackHandler {
        onBackPressed()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Any menu click calls onDonePressed without checking which item was clicked, which is
        // correct only while Done is the sole menu item.
        SLToolbar(
            title = stringResource(R.string.change_weights),
            showNavIcon = true,
            navIcon = painterResource(R.drawable.icon_back),
            menuItems = listOf(SLToolbarMenuItem.Done),
            menuItemClicked = { onDonePressed() },
            navIconPressed = onBackPressed
        )

        // weight(1f, true) gives this column the height left below the toolbar, so verticalScroll
        // has a bounded area to scroll within.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState())
        ) {
            // Flattening merges the nested lists, so later lookups search every inner list; for
            // example, [[squat], [bench, deadlift]] becomes [squat, bench, deadlift].
            val flattenedParams = exerciseGeneratorParams.flatten()
            SL_TwoLineItem(
                title = stringResource(R.string.max_lifts),
                description = flattenedParams.generateMaxLiftDescription() ?: "Enter your best lifts",
                onItemPressed = onMaxLiftsPressed
            )
            // first() throws if flattenedParams is empty, so the caller must pass at least one
            // entry. On-ramp weeks come from the first entry only, both here and in the disclaimer
            // below.
            SL_TwoLineItem(
                title = stringResource(R.string.on_ramp),
                description = stringResource(R.string.on_ramp_desc, flattenedParams.first().onRampWeeks),
                onItemPressed = onOnRampPressed
            )
            SL_TwoLineItem(
                title = stringResource(R.string.increments),
                description = stringResource(R.string.weight_increase),
                onItemPressed = onIncrementsPressed
            )
            if (setIntervalsEnabled) {
                SL_TwoLineItem(
                    title = stringResource(R.string.set_intervals),
                    description = stringResource(R.string.weight_increase_between_sets),
                    onItemPressed = onSetIntervalsPressed
                )
            }
            // A null easyLoading hides this row entirely. The switch change and the row press both
            // call onEasyLoadingToggled, so the caller must flip the value and pass it back in.
            if (easyLoading != null) {
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.easy_loading),
                    description = stringResource(R.string.round_ramp_sets),
                    value = easyLoading,
                    onValueChanged = { onEasyLoadingToggled() },
                    onItemPressed = onEasyLoadingToggled
                )
            }
            SL_Disclaimer_OnRamp(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                weeksCount = flattenedParams.first().onRampWeeks
            )
            // Week paging is delegated to the caller, which must update currentWeekShown itself.
            SL_ProgramWeeklyBreakdown(
                currentWeekShown = currentWeekShown,
                workouts = workouts,
                onWeekDecreased = onWeekDecreased,
                onWeekIncreased = onWeekIncreased
            )
        }
    }
}

/**
 * Returns null unless squat, bench press and deadlift entries are all present, so the caller shows
 * its fallback text. If an id appears twice, find uses the first match. With all three present,
 * the result reads "SQ reps×weight, BP reps×weight, DL reps×weight", with each weight formatted by
 * toStringReduced(3).
 */
private fun List<ExerciseGeneratorParams>.generateMaxLiftDescription(): String? {
    val squat = find {
        it.exerciseId == "SL_Squat"
    } ?: return null

    val bench = find {
        it.exerciseId == "SL_BenchPress"
    } ?: return null

    val deadlift = find {
        it.exerciseId == "SL_Deadlift"
    } ?: return null

    return "SQ ${squat.bestLiftReps}×${squat.bestLiftWeight.value.toStringReduced(3)}, " +
            "BP ${bench.bestLiftReps}×${bench.bestLiftWeight.value.toStringReduced(3)}, " +
            "DL ${deadlift.bestLiftReps}×${deadlift.bestLiftWeight.value.toStringReduced(3)}"
}
