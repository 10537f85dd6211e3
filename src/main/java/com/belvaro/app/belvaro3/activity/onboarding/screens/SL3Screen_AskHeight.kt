/*
 * Shows an onboarding step that asks for the user's height on a scrolling number picker, counted
 * in centimeters when the unit is METERS and in inches otherwise. The caller owns both values:
 * picker moves go out through onHeightChange as a new Length, and unit button taps go to
 * onUnitChange, which this screen does not apply itself. The picker's own state is seeded from the
 * length passed in when the unit is set, and is not reseeded when only the length changes.
 * Continue calls onNext, and back goes to onBack from both the system gesture and the top bar.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.util.convert.centimetersToLength
import com.belvaro.app.belvaro3.util.convert.toCentimeters
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonGroup_LengthUnit
import com.belvaro.app.belvaro3.views.SL3Header
import com.belvaro.app.belvaro3.views.SL3NumberPicker
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

@Composable
fun SL3Screen_AskHeight(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    length: com.belvaro.lib.core.temp.data.model.base.Length = com.belvaro.lib.core.temp.data.model.base.Length(com.belvaro.lib.core.temp.data.model.base.Length.Unit.METERS, 1.7),
    unit: com.belvaro.lib.core.temp.data.model.base.Length.Unit = com.belvaro.lib.core.temp.data.model.base.Length.Unit.METERS,
    onHeightChange: (com.belvaro.lib.core.temp.data.model.base.Length) -> Unit,
    onUnitChange: (com.belvaro.lib.core.temp.data.model.base.Length.Unit) -> Unit,
    progress: Float? = null,
) {
    // The handler is registered only when onBack is given, so with null the system back event
    // passes to the next handler in the activity.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Picker value in the current unit, reset when the unit changes
    val currentValue = remember(unit.name) {
        // Keyed on unit.name, so a new length from the caller alone does not move the picker, and
        // this state is updated directly in onValueChange instead. The METERS branch takes
        // toCentimeters() because that picker counts whole centimeters.
        mutableFloatStateOf(
            if (unit == com.belvaro.lib.core.temp.data.model.base.Length.Unit.METERS) {
                // Convert to centimeters for display
                length.toCentimeters().toFloat()
            } else {
                // Any other unit uses length.value as-is and reads it as inches, without checking
                // which unit the Length itself carries.
                length.value.toFloat()
            }
        )
    }

    // The content list gets innerPadding so its items are not drawn under the top and bottom bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // Continue does no checking. It relies on the caller having kept the last value
                // sent through onHeightChange.
                SL3ButtonFilledPrimary(
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = { onNext() }
                )
            }
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The question's title and subtitle, above the unit buttons.
            item {
                SL3Header(
                    title = stringResource(R.string.sl3_height_title),
                    subtitle = stringResource(R.string.sl3_height_subtitle),
                )
            }

            item {
                // The selected unit and its callback pass straight through, so the highlighted
                // button changes only when the caller hands back a new unit.
                SL3ButtonGroup_LengthUnit(
                    modifier = Modifier.fillMaxWidth(),
                    selectedLengthUnit = unit,
                    onLengthUnitChange = onUnitChange
                )
            }

            item {
                // The picker keeps its own size and is centered across the full width, with 24 dp
                // of space above and below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Both pickers step by 1 and show seven 44 dp rows, within 100–240 cm or 39–95
                    // in. The metric one sends value.toInt() through centimetersToLength, so 172.0
                    // becomes 172. The inches one sends Length(INCHES, value) and labels rows as
                    // feet'inches: for 70, 70 / 12 = 5 and 70 % 12 = 10, shown as 5'10. The range
                    // ends show as 3'3 and 7'11.
                    if (unit == com.belvaro.lib.core.temp.data.model.base.Length.Unit.METERS) {
                        // Centimeters: 100-240
                        SL3NumberPicker(
                            modifier = Modifier.wrapContentSize(),
                            minValue = 100f,
                            maxValue = 240f,
                            step = 1f,
                            value = currentValue.floatValue,
                            onValueChange = { value ->
                                currentValue.floatValue = value
                                onHeightChange(value.toInt().centimetersToLength())
                            },
                            visibleItems = 7,
                            itemHeight = 44.dp
                        )
                    } else {
                        // Inches: 39-95
                        SL3NumberPicker(
                            modifier = Modifier.wrapContentSize(),
                            minValue = 39f,
                            maxValue = 95f,
                            step = 1f,
                            value = currentValue.floatValue,
                            onValueChange = { value ->
                                currentValue.floatValue = value
                                onHeightChange(
                                    com.belvaro.lib.core.temp.data.model.base.Length(
                                        com.belvaro.lib.core.temp.data.model.base.Length.Unit.INCHES,
                                        value.toDouble()
                                    )
                                )
                            },
                            visibleItems = 7,
                            itemHeight = 44.dp,
                            formatter = { inches ->
                                val feet = inches.toInt() / 12
                                val remainingInches = inches.toInt() % 12
                                "$feet'${remainingInches}"
                            }
                        )
                    }
                }
            }
        }
    }
}
