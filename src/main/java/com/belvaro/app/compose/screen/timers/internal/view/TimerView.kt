/*
 * Renders the timer settings screen as a stateless composable: a fixed toolbar with back
 * navigation above a scrollable column of switch and value rows. Every flag arrives as a parameter
 * and every user action only invokes a callback, so the caller owns the state and must recompose
 * with new values before anything on screen changes. The timer flag gates every row below it.
 * Inside that, the individual-timers flag chooses between one row per exercise in the program and
 * two rows for the global success and fail timers taken from settings.
 */
package com.belvaro.app.compose.screen.timers.internal.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.screen.timers.internal.util.formatSuccessAndFailSecondsMinutes
import com.belvaro.app.compose.screen.timers.internal.util.formatTimerSecondsToMinutes
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_BatteryRestricted
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Settings may be null. It is read only for the two global timer values, so a null only affects
 * the rows shown when individual timers are off.
 */
@Composable
internal fun TimerView(
    modifier: Modifier = Modifier,
    settings: Settings?,
    isBatteryRestricted: Boolean,
    isTimerEnabled: Boolean,
    isRingEnabled: Boolean,
    isVibrationEnabled: Boolean,
    isIndividualTimersEnabled: Boolean,
    allExercisesInProgram: List<Exercise>,
    onTimerToggle: () -> Unit,
    onRingToggle: () -> Unit,
    onVibrationToggle: () -> Unit,
    onIndividualTimersToggle: () -> Unit,
    onExerciseClick: (String) -> Unit,
    onSuccessTimerClick: () -> Unit,
    onFailTimerClick: () -> Unit,
    onBackPress: () -> Unit,
    onBatteryDisclaimerDismissed: () -> Unit,
    onBatteryDisclaimerClickMoreInfo: () -> Unit,
) {
    // The toolbar sits outside the scrolling column, so it stays in place while the rows below
    // scroll.
    Column(modifier) {
        SLToolbar(
            title = stringResource(R.string.timer),
            isBackEnabled = true,
            onBackPressed = onBackPress,
        )

        // Exercise rows are emitted with forEach rather than a lazy list, so every exercise in the
        // program is composed at once inside this scrollable column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {

            // Dismissing the disclaimer only reports through the callback. It stays visible until
            // the caller passes isBatteryRestricted as false.
            if (isBatteryRestricted) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    SL_Disclaimer_BatteryRestricted(
                        onClickClose = onBatteryDisclaimerDismissed,
                        onClickMoreInfo = onBatteryDisclaimerClickMoreInfo,
                    )
                }
            }

            // Tapping the row and flipping the switch both call the same toggle callback. The
            // subtitle switches between the enabled and disabled strings to match the checked
            // state.
            SL_TwoLineItem_SwitchValue(
                title = stringResource(R.string.timer),
                subtitle = if (isTimerEnabled) stringResource(R.string.enabled) else stringResource(
                    R.string.disabled
                ),
                checked = isTimerEnabled,
                onSwitchChange = { onTimerToggle() },
                onClick = { onTimerToggle() },
            )

            // When the timer is off, none of the rows below are composed, including both the
            // individual timer rows and the global timer rows.
            if (isTimerEnabled) {
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.ring),
                    subtitle = if (isRingEnabled) stringResource(R.string.enabled) else stringResource(
                        R.string.disabled
                    ),
                    checked = isRingEnabled,
                    onSwitchChange = { onRingToggle() },
                    onClick = { onRingToggle() },
                )

                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.vibration),
                    subtitle = if (isVibrationEnabled) stringResource(R.string.enabled) else stringResource(
                        R.string.disabled
                    ),
                    checked = isVibrationEnabled,
                    onSwitchChange = { onVibrationToggle() },
                    onClick = { onVibrationToggle() },
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Unlike the rows above, this subtitle is a fixed description rather than an
                // enabled or disabled label.
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.individual_timers),
                    subtitle = stringResource(R.string.individual_timers_desc),
                    checked = isIndividualTimersEnabled,
                    onSwitchChange = { onIndividualTimersToggle() },
                    onClick = { onIndividualTimersToggle() },
                )

                Spacer(modifier = Modifier.height(24.dp))

                // For example, with individual timers on and three exercises, three rows appear
                // and the global success and failure rows are hidden. With an empty exercise list,
                // no timer rows appear at all.
                if (isIndividualTimersEnabled) {
                    // A null exercise name is shown as empty text. Clicking a row reports only the
                    // exercise id, leaving the caller to find the exercise.
                    allExercisesInProgram.forEach { exercise ->
                        SL_TwoLineItem(
                            title = exercise.name.orEmpty(),
                            subtitle = formatSuccessAndFailSecondsMinutes(
                                success = exercise.successTimer,
                                fail = exercise.failTimer,
                            ),
                            onClick = { onExerciseClick(exercise.id) },
                        )
                    }
                } else {
                    // When settings is null, null is passed straight to the formatter. The value
                    // shown then depends on that formatter.
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.success),
                        subtitle = stringResource(R.string.success_desc),
                        value = formatTimerSecondsToMinutes(settings?.successTimer),
                        onClick = onSuccessTimerClick,
                    )
                    // Mirrors the success row but reads failTimer and reports through the fail
                    // timer callback.
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.failure),
                        subtitle = stringResource(R.string.failure_desc),
                        value = formatTimerSecondsToMinutes(settings?.failTimer),
                        onClick = onFailTimerClick,
                    )
                }
            }
        }
    }
}
