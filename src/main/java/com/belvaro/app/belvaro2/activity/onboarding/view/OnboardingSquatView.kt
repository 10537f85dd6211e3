/*
 * An onboarding screen where the user picks a squat rep count from 1 to 10 and a weight, listed in
 * kilograms or pounds according to the unit of the incoming Weight. The picks are kept in local
 * state seeded from the weight and reps arguments. New argument values reset that state. The unit
 * button sends the current pick, still in the current unit, to onToggleUnit, and no conversion
 * happens here. Continue sends the held reps and weight, while both system back and the toolbar
 * back arrow call onClickBack.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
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

/**
 * The body runs inside with(weight), so the bare unit and value below are the fields of the weight
 * argument.
 */
@Composable
fun OnboardingSquatView(
    weight: Weight,
    reps: Int,
    onToggleUnit: (Weight) -> Unit,
    onClickContinue: (Int, Weight) -> Unit,
    onClickBack: () -> Unit,
) = with(weight) {

    // Keyed on weight, so when the caller passes a different Weight (for example after a unit
    // toggle) the held pick restarts at that weight's value. Otherwise it keeps the last picker
    // choice until Toggle or Continue reads it.
    var valueTempWeight by remember(weight) {
        mutableDoubleStateOf(weight.value)
    }
    // Kilogram choices run 10.0, 12.5, 15.0 up to 300.0, which is 117 values. The pound list below
    // runs 20.0, 25.0 up to 600.0, also 117 values.
    val numberRangeKilograms = generateSequence(10.0) { it + 2.5 }.takeWhile { it <= 300 }.toList()
    val numberRangePounds = generateSequence(20.0) { it + 5.0 }.takeWhile { it <= 600 }.toList()

    // Keyed on reps, so a new reps argument discards any local pick. Untouched, it equals reps, so
    // Continue reports the caller's value.
    var valueTempReps by remember(reps) {
        mutableIntStateOf(reps)
    }

    // Routes the system back gesture to the same callback as the toolbar arrow instead of the
    // default back behaviour.
    BackHandler {
        onClickBack()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.SQUAT),
            onBackClick = onClickBack,
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_squat_title),
            subtitle = stringResource(R.string.key_lifts_description),
            textAlign = TextAlign.Start,
        )

        // weight(1f, true) makes this box take all height left between the header and the buttons,
        // and the picker row is centred in it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.key_reps),
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = BelvaroTheme.typography.body1,
                    )

                    // value is the reps argument, not valueTempReps, so the picker's
                    // start position follows the caller while picks are held locally until
                    // Continue.
                    BelvaRoNumberPicker_Int(
                        modifier = Modifier.width(56.dp),
                        value = reps,
                        minValue = 1,
                        maxValue = 10,
                        onValueChange = { valueTempReps = it },
                    )
                }

                // The empty Text takes one body1 line, matching the label above each picker. This
                // pushes the multiplier caption down level with the pickers.
                Column {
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

                // Only the picker for the current unit is shown. It starts at the argument's
                // value, not the held pick, in the same way as the reps picker.
                if (unit == Weight.Unit.KILOGRAMS) {
                    Column {
                        Text(
                            text = stringResource(R.string.key_kilogram),
                            color = BelvaroTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1,
                        )

                        BelvaRoNumberPicker_Decimal(
                            modifier = Modifier.width(56.dp),
                            values = numberRangeKilograms,
                            value = value,
                            onValueChange = { valueTempWeight = it },
                        )
                    }
                } else {
                    Column {
                        Text(
                            text = stringResource(R.string.key_pounds),
                            color = BelvaroTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = BelvaroTheme.typography.body1,
                        )

                        BelvaRoNumberPicker_Decimal(
                            modifier = Modifier.width(56.dp),
                            values = numberRangePounds,
                            value = value,
                            onValueChange = { valueTempWeight = it },
                        )
                    }
                }
            }
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The label names the other unit, but the Weight sent carries the current unit and the
            // held value. Any switching or converting is therefore up to onToggleUnit. The new
            // Weight it leads to resets the held weight through the remember key.
            BelvaroButton_Surface2(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    if (unit == Weight.Unit.KILOGRAMS) R.string.key_switchToPounds else R.string.key_switchToKilograms
                ),
                onClick = {
                    onToggleUnit(
                        Weight(
                            unit = unit,
                            value = valueTempWeight
                        )
                    )
                },
            )

            // Sends the held reps and a Weight built from the held value in the current unit. If
            // neither picker was touched, these equal the reps and weight arguments.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = {
                    onClickContinue(
                        valueTempReps,
                        Weight(
                            unit = unit,
                            value = valueTempWeight
                        ),
                    )
                },
            )
        }
    }
}
