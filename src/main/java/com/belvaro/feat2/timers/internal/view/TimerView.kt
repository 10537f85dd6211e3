/*
 * Renders the timer settings screen as a stateless composable. Every value arrives as a parameter
 * and every user action leaves through a callback, so the caller owns the state and must recompose
 * with new flags after a toggle. A fixed toolbar sits above a scrolling column that holds an
 * optional battery-restriction disclaimer and then the main timer switch. The ring, vibration and
 * individual-timer options appear only while the timer is enabled. The individual-timer flag
 * chooses between a per-exercise list and the two global success and fail timers read from
 * settings.
 */
package com.belvaro.feat2.timers.internal.view

import androidx.compose.foundation.layout.Arrangement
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
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_BatteryRestricted
import com.belvaro.compose.ui3.item.SL_TwoLineItem
import com.belvaro.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.feat2.timers.internal.util.formatSuccessAndFailSecondsMinutes
import com.belvaro.feat2.timers.internal.util.formatTimerSecondsToMinutes
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * settings is nullable and is read only in the global-timer branch, where a null settings passes
 * null to formatTimerSecondsToMinutes.
 */
@Composable
internal fun TimerView(
    modifier: Modifier = Modifier,
    settings: Settings?,
    showBatteryDisclaimer: Boolean,
    isTimerEnabled: Boolean,
    isRingEnabled: Boolean,
    isVibrationEnabled: Boolean,
    areIndividualTimersEnabled: Boolean,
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
    onBatteryDisclaimerClickMoreInfo: () -> Unit
) {
    Column(modifier) {
        // The toolbar sits outside the scrolling column, so it stays in place while the content
        // scrolls.
        SLToolbar(
            title = stringResource(R.string.timer),
            true,
            onNavClick = onBackPress
        )
        // A plain scrolling Column composes every child eagerly, so each exercise row is composed
        // even when it is off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Dismissing only calls the callback. The disclaimer stays visible until the caller
            // passes showBatteryDisclaimer as false.
            if (showBatteryDisclaimer) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    SL_Disclaimer_BatteryRestricted(
                        onMoreInfoClick = onBatteryDisclaimerClickMoreInfo,
                        onDismiss = onBatteryDisclaimerDismissed
                    )
                }
            }

            // The row click and the switch click call the same toggle, so tapping anywhere on the
            // row flips the timer. The description follows the checked state.
            SL_TwoLineItem_SwitchValue(
                title = stringResource(R.string.timer),
                description = stringResource(if (isTimerEnabled) R.string.enabled else R.string.disabled),
                checked = isTimerEnabled,
                onItemClick = { onTimerToggle() },
                onValueClick = { onTimerToggle() }
            )

            // When the timer is off, nothing below this point is composed. The ring, vibration and
            // individual-timer flags stay with the caller but are hidden.
            if (isTimerEnabled) {
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.ring),
                    description = stringResource(if (isRingEnabled) R.string.enabled else R.string.disabled),
                    checked = isRingEnabled,
                    onItemClick = { onRingToggle() },
                    onValueClick = { onRingToggle() }
                )

                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.vibration),
                    description = stringResource(if (isVibrationEnabled) R.string.enabled else R.string.disabled),
                    checked = isVibrationEnabled,
                    onItemClick = { onVibrationToggle() },
                    onValueClick = { onVibrationToggle() }
                )

                // One value sets both spacers, which separate the individual-timers switch from
                // the rows above and below it.
                val spacing = 24.dp
                Spacer(modifier = Modifier.Companion.height(spacing))

                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.individual_timers),
                    description = stringResource(R.string.individual_timers_desc),
                    checked = areIndividualTimersEnabled,
                    onItemClick = { onIndividualTimersToggle() },
                    onValueClick = { onIndividualTimersToggle() }
                )

                Spacer(modifier = Modifier.Companion.height(spacing))

                // The two branches are mutually exclusive. For example, with the flag on and three
                // exercises, three exercise rows appear and no global rows. With the flag off,
                // exactly the Success and Failure rows appear, whatever the list holds.
                if (areIndividualTimersEnabled) {
                    // Rows follow the list order. A null name shows as an empty title, and a click
                    // hands that exercise's id back to the caller.
                    allExercisesInProgram.forEach { exercise ->
                        SL_TwoLineItem(
                            title = exercise.name ?: "",
                            description = formatSuccessAndFailSecondsMinutes(
                                exercise.successTimer,
                                exercise.failTimer
                            ),
                            onItemClick = { onExerciseClick(exercise.id) }
                        )
                    }
                } else {
                    // Only a value click is wired here, and it opens the global success timer. Its
                    // displayed value comes from settings.successTimer.
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.success),
                        description = stringResource(R.string.success_desc),
                        value = formatTimerSecondsToMinutes(settings?.successTimer),
                        onValueClick = onSuccessTimerClick
                    )
                    // This mirrors the success row but uses settings.failTimer and
                    // onFailTimerClick.
                    SL_TwoLineItem_TextValue(
                        title = stringResource(R.string.failure),
                        description = stringResource(R.string.failure_desc),
                        value = formatTimerSecondsToMinutes(settings?.failTimer),
                        onValueClick = onFailTimerClick
                    )
                }
            }
        }
    }
}
