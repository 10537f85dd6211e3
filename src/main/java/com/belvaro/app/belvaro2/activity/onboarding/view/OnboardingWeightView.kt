/*
 * Shows an onboarding step where the user picks a body weight on a decimal picker, then either
 * asks to switch unit or continues. The picked number is held in local state, seeded from the
 * incoming weight, and each button wraps it with the unchanged unit in a new Weight for its
 * callback. Converting the number on a unit switch is left to the caller, which passes the result
 * back in. The system back gesture and the toolbar arrow both call the same back callback.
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
import com.belvaro.app.belvaro2.ui.base.BelvaRoNumberPicker_Decimal
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Surface2
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.lib.core.temp.data.model.base.Weight

@Composable
fun OnboardingWeightView(
    weight: Weight,
    onToggleUnit: (Weight) -> Unit,
    onClickContinue: (Weight) -> Unit,
    onClickBack: () -> Unit
) {
    // Keyed on weight, so a different weight argument, such as one sent back after a unit toggle,
    // resets the picked value to weight.value. Otherwise picker edits survive recomposition.
    var bodyweight by remember(weight) { mutableDoubleStateOf(weight.value) }
    // Starts at 20.0 and adds 0.1 while the sum stays at or below 600.0, giving roughly 5,800
    // entries. The same list is used for kilograms and pounds, and it is rebuilt on every
    // recomposition because it is not remembered.
    val valueRange = generateSequence(20.0) { it + 0.1 }.takeWhile { it <= 600.00 }.toList()

    // Intercepts the system back press so it takes the same path as the toolbar back arrow.
    BackHandler { onClickBack.invoke() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.WEIGHT),
            onBackClick = onClickBack
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_weight_title),
            subtitle = stringResource(R.string.key_onboarding_subtitle_whyWeNeedData),
            textAlign = TextAlign.Start
        )

        // weight(1F) lets this box take all height left over by the toolbar, header and button
        // column, which keeps the buttons at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Both branches build the same picker and differ only in the unit label shown beside
            // it.
            if (weight.unit == Weight.Unit.KILOGRAMS) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Starts from weight.value, not bodyweight. Each scroll only updates the local
                    // bodyweight, and nothing leaves the screen until a button is pressed.
                    BelvaRoNumberPicker_Decimal(
                        modifier = Modifier.width(56.dp),
                        values = valueRange,
                        value = weight.value,
                        onValueChange = { bodyweight = it }
                    )
                    Text(
                        text = "kg",
                        style = BelvaroTheme.typography.caption,
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Start
                    )
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BelvaRoNumberPicker_Decimal(
                        modifier = Modifier.width(56.dp),
                        values = valueRange,
                        value = weight.value,
                        onValueChange = { bodyweight = it }
                    )
                    Text(
                        text = "lb",
                        style = BelvaroTheme.typography.caption,
                        color = BelvaroTheme.colors.onSurface,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The label names the unit the user would switch to. The click reports the picked
            // value with the current unit, leaving any conversion to the caller.
            BelvaroButton_Surface2(
                modifier = Modifier.fillMaxWidth(),
                text = if (weight.unit == Weight.Unit.KILOGRAMS) {
                    stringResource(R.string.key_switchToPounds)
                } else {
                    stringResource(R.string.key_switchToKilograms)
                },
                onClick = { onToggleUnit.invoke(Weight(weight.unit, bodyweight)) }
            )

            // Sends the picked value with the current unit. For example, choosing 72.5 while in
            // kilograms gives Weight(KILOGRAMS, 72.5).
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = { onClickContinue.invoke(Weight(weight.unit, bodyweight)) }
            )
        }
    }
}
