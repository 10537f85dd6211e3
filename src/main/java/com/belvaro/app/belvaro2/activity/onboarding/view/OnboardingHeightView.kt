/*
 * Onboarding screen where the user picks a height, either as whole centimeters or as feet plus
 * inches. The height argument seeds a local Compose state, and every picker edit replaces that
 * state with a new Length in the same unit system. Which pickers appear depends on the unit of the
 * height argument. Switching units is left to onToggleUnit, and a new height passed back in
 * rebuilds the state and the layout. The back arrow, the system back gesture and the two footer
 * buttons all report through the callbacks.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.belvaro.app.belvaro2.ui.base.BelvaRoNumberPicker_Int
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.util.converters.centimetersToMeters
import com.belvaro.app.belvaro2.util.converters.feetInchesToInches
import com.belvaro.app.belvaro2.util.converters.inchesToFeetInches
import com.belvaro.app.belvaro2.util.converters.metersToCentimeters
import com.belvaro.lib.core.temp.data.model.base.Length

/**
 * Both callbacks that take a Length receive the edited state, not the height argument, so edits
 * made on the pickers are carried along. Any unit other than METERS is shown on the
 * feet-and-inches layout, and its value is read as inches.
 */
@Composable
fun OnboardingHeightView(
    height: Length,
    onToggleUnit: (Length) -> Unit,
    onClickContinue: (Length) -> Unit,
    onClickBack: () -> Unit,
) {
    // Local copy of the height, reset whenever a new height is passed in
    val mutableHeightState = remember(height) { mutableStateOf(value = height) }

    // System back goes to the same callback as the toolbar's back arrow, so both leave the screen
    // the same way.
    BackHandler(onBack = onClickBack)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Toolbar
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.HEIGHT),
            onBackClick = onClickBack,
        )

        // Header
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.key_height_title),
            subtitle = stringResource(id = R.string.key_onboarding_subtitle_whyWeNeedData),
            textAlign = TextAlign.Start,
        )

        // Body (number picker)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The branch follows the unit of the height argument, not of the state. Edits keep the
            // state's unit the same as that branch's: METERS here and INCHES in the other branch.
            if (height.unit == Length.Unit.METERS) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The state holds meters, but the picker works in whole centimeters from 50 to
                    // 250. For example, a stored 1.75 shows as 175, and picking 180 stores the
                    // result of centimetersToMeters(180) with unit METERS.
                    BelvaRoNumberPicker_Int(
                        modifier = Modifier.width(56.dp),
                        value = metersToCentimeters(meters = mutableHeightState.value.value),
                        minValue = 50,
                        maxValue = 250,
                        onValueChange = { centimeters ->
                            mutableHeightState.value = Length(
                                unit = Length.Unit.METERS,
                                value = centimetersToMeters(centimeters = centimeters),
                            )
                        },
                    )

                    // Unit labels here are literal strings, unlike the titles and buttons, which
                    // come from string resources.
                    Text(
                        text = "cm",
                        color = BelvaroTheme.colors.onSurface,
                        style = BelvaroTheme.typography.caption,
                        textAlign = TextAlign.Start,
                    )
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Feet picker, range 0 to 15. The feet part comes from splitting the stored
                    // total inches. On a change, the inches part is read back from the current
                    // state and recombined. For example, 70 inches splits into 5 ft 10 in, picking
                    // 6 keeps the 10, and 6*12+10 = 82 is stored as a Double with unit INCHES.
                    BelvaRoNumberPicker_Int(
                        modifier = Modifier.width(56.dp),
                        value = inchesToFeetInches(inches = mutableHeightState.value.value).first,
                        minValue = 0,
                        maxValue = 15,
                        onValueChange = { feet ->

                            // Keep the inches currently held in state
                            val inches =
                                inchesToFeetInches(inches = mutableHeightState.value.value).second

                            mutableHeightState.value = Length(
                                unit = Length.Unit.INCHES,
                                value = feetInchesToInches(
                                    feet = feet,
                                    inches = inches,
                                ).toDouble(),
                            )
                        },
                    )

                    // Label for the feet picker.
                    Text(
                        text = "f",
                        color = BelvaroTheme.colors.onSurface,
                        style = BelvaroTheme.typography.caption,
                        textAlign = TextAlign.Start,
                    )

                    // Inches picker, limited to 0 to 11, so a full foot is entered with the feet
                    // picker instead. It mirrors the feet picker by keeping the current feet part.
                    // For example, 6 ft 10 in with 3 picked becomes 6*12+3 = 75 inches.
                    BelvaRoNumberPicker_Int(
                        modifier = Modifier.width(56.dp),
                        value = inchesToFeetInches(inches = mutableHeightState.value.value).second,
                        minValue = 0,
                        maxValue = 11,
                        onValueChange = { inches ->

                            // Keep the feet currently held in state
                            val feet =
                                inchesToFeetInches(inches = mutableHeightState.value.value).first

                            mutableHeightState.value = Length(
                                unit = Length.Unit.INCHES,
                                value = feetInchesToInches(
                                    feet = feet,
                                    inches = inches,
                                ).toDouble(),
                            )
                        },
                    )

                    // Label for the inches picker.
                    Text(
                        text = "in",
                        color = BelvaroTheme.colors.onSurface,
                        style = BelvaroTheme.typography.caption,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }

        // Footer
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The label is chosen from the state's unit and names the unit system the user would
            // switch to.
            BelvaroButton_Surface2(
                modifier = Modifier.fillMaxWidth(),
                text = if (mutableHeightState.value.unit == Length.Unit.METERS) {
                    stringResource(id = R.string.key_switchToFeetInches)
                } else {
                    stringResource(id = R.string.key_switchToCentimeters)
                },
            ) {
                // The current edited value is passed on, so a caller converting it keeps the
                // user's pick rather than the starting height.
                onToggleUnit(mutableHeightState.value)
            }
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.key_continue),
            ) {
                // The only limits on the value passed here are the picker ranges.
                onClickContinue(mutableHeightState.value)
            }
        }

    }
}
