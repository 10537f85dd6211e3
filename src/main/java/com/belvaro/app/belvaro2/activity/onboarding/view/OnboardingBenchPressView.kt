/*
 * Shows an onboarding step where the user picks a rep count and an estimated bench-press weight,
 * then hands both back to the caller. The incoming weight value and reps are copied into local
 * Compose state, and the pickers update those copies. The two buttons read the copies and wrap the
 * estimate in a Weight that keeps the current unit. The caller owns the unit: this view only
 * chooses kilogram or pound labels and choices from weight.unit, and leaves any conversion to
 * whoever handles onToggleUnit.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Surface2
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaRoNumberPicker_Decimal
import com.belvaro.app.belvaro2.ui.base.BelvaRoNumberPicker_Int
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.lib.core.temp.data.model.base.Weight

@Composable
fun OnboardingBenchPressView(
    weight: Weight,
    reps: Int,
    onToggleUnit: (Weight) -> Unit,
    onClickContinue: (reps: Int, estimation: Weight) -> Unit,
    onClickBack: () -> Unit,
) {
    // Keyed on weight, so the local estimate is replaced by weight.value whenever the caller
    // supplies a different Weight, for example after a unit toggle; otherwise picker edits survive
    // recomposition.
    var estimationDouble by remember(weight) { mutableDoubleStateOf(weight.value) }

    // Kilogram choices run from 10.0 to 300.0 in 2.5 steps (10.0, 12.5, … 300.0), giving 117
    // entries. Since 2.5 is exact in binary, the repeated additions land exactly on 300.0 and it
    // is included. The list is rebuilt on every recomposition because it is not remembered.
    val kgRange = generateSequence(10.0) { it + 2.5 }
        .takeWhile { it <= 300.0 }
        .toList()
    // Pound choices run from 20 to 600 in steps of 5, also 117 entries, each exactly twice the
    // kilogram entry at the same index.
    val lbRange = generateSequence(20.0) { it + 5 }
        .takeWhile { it <= 600.0 }
        .toList()

    // Reset to the reps parameter whenever it changes; the Continue button reads this copy, not
    // the parameter.
    var repsInt by remember(reps) { mutableIntStateOf(reps) }

    // The system back gesture runs the same callback as the toolbar's back arrow.
    BackHandler(onBack = onClickBack)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.BENCH_PRESS),
            onBackClick = onClickBack,
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_benchPress_title),
            subtitle = stringResource(R.string.key_lifts_description),
            textAlign = TextAlign.Start,
        )

        // weight(1f) gives this box all height left over by the toolbar, header and buttons, so
        // the pickers sit centred and the buttons stay at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = stringResource(R.string.key_reps),
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1,
                    )
                    // Choices are limited to 1 through 10. Each selection only updates repsInt,
                    // which takes effect when Continue is pressed.
                    BelvaRoNumberPicker_Int(
                        modifier = Modifier.width(56.dp),
                        value = reps,
                        minValue = 1,
                        maxValue = 10,
                        onValueChange = { repsInt = it },
                    )
                }

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // This empty text takes the place a label has in the neighbouring columns, so
                    // the multiplier caption sits at roughly the pickers' height.
                    Text(
                        text = "",
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1,
                    )
                    Text(
                        text = stringResource(R.string.key_multiplier),
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = BelvaroTheme.typography.caption,
                    )
                }

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The unit decides both the label and which list the picker offers. The picker
                    // starts at the caller's weight.value, while its changes go to
                    // estimationDouble.
                    if (weight.unit == Weight.Unit.KILOGRAMS) {
                        Text(
                            text = stringResource(R.string.key_kilogram),
                            color = BelvaroTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1,
                        )
                        BelvaRoNumberPicker_Decimal(
                            values = kgRange,
                            value = weight.value,
                            modifier = Modifier.width(56.dp),
                            onValueChange = { estimationDouble = it },
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.key_pounds),
                            color = BelvaroTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1,
                        )
                        BelvaRoNumberPicker_Decimal(
                            values = lbRange,
                            value = weight.value,
                            modifier = Modifier.width(56.dp),
                            onValueChange = { estimationDouble = it },
                        )
                    }
                }
            }
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The label names the other unit. The click still sends the current unit with the
            // current estimate, and the caller is expected to return a new weight. Because of the
            // key on estimationDouble, a changed weight then resets the local estimate.
            BelvaroButton_Surface2(
                modifier = Modifier.fillMaxWidth(),
                text = if (weight.unit == Weight.Unit.KILOGRAMS) {
                    stringResource(R.string.key_switchToPounds)
                } else {
                    stringResource(R.string.key_switchToKilograms)
                },
                onClick = {
                    onToggleUnit(
                        Weight(
                            weight.unit,
                            estimationDouble,
                        )
                    )
                },
            )

            // Reports the picked reps and the estimate in the unit currently shown. If neither
            // picker was touched, the caller gets back the values it passed in, rewrapped in a new
            // Weight.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = {
                    onClickContinue(
                        repsInt,
                        Weight(
                            weight.unit,
                            estimationDouble,
                        ),
                    )
                },
            )
        }
    }
}
