/*
 * Supplies the onboarding bench-press question as lazy-list content: an item factory wrapping the
 * weight-unit button group, and a row with a reps picker and a weight picker. Both pickers read
 * their shown value from caller-owned MutableFloatState. Each new value is written back into that
 * state first and only then passed to the caller's callback, so the state already holds the value
 * when the callback runs.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3ButtonGroup_WeightUnit
import com.belvaro.app.belvaro3.views.SL3NumberPicker
import com.belvaro.lib.core.temp.data.model.base.Weight

internal object SL3ScreenAskBenchPressItem {
    /**
     * Calling the object like a function returns a LazyItemScope content lambda, the shape
     * LazyListScope.item takes, with unit and onUnitChange captured at the time of the call.
     */
    operator fun invoke(
        unit: Weight.Unit,
        onUnitChange: (Weight.Unit) -> Unit,
    ): @Composable (LazyItemScope.() -> Unit) = {
        SL3ButtonGroup_WeightUnit(
            modifier = Modifier
                .fillMaxWidth(),
            selectedWeightUnit = unit,
            onWeightUnitChange = onUnitChange,
        )
    }
}

/**
 * Places reps, a close icon and weight side by side; both MutableFloatState parameters belong to
 * the caller and are mutated here.
 */
@Composable
fun LazyItemScope.AskBenchPressItem(
    currentReps: MutableFloatState,
    onRepsChange: (Int) -> Unit,
    unit: Weight.Unit,
    maxWeight: Float,
    currentWeight: MutableFloatState,
    onWeightChange: (Double) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side columns use weight(1f), so they split evenly whatever width the middle icon
        // column leaves.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            Text(
                text = stringResource(R.string.sl3_reps),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.asMaterialTypography().bodyMedium
            )
            // Offers whole reps from 1 to 12. onValueChange stores the float, then reports it
            // truncated, so 8.0f reaches onRepsChange as 8.
            SL3NumberPicker(
                modifier = Modifier.wrapContentSize(),
                minValue = 1f,
                maxValue = 12f,
                step = 1f,
                value = currentReps.floatValue,
                onValueChange = {
                    currentReps.floatValue = it
                    onRepsChange(it.toInt())
                },
                visibleItems = 5,
                itemHeight = 44.dp
            )
        }

        // This is the only column without weight. Its 46 dp top padding shifts the vertically
        // centred icon down relative to the side columns.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 46.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.icon3_close),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = SL3.colors.onSurfaceVariant
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            Text(
                text = stringResource(R.string.sl3_weight),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.asMaterialTypography().bodyMedium
            )

            // Kilograms step by 2.5 from 2.5, for example 2.5, 5.0, 7.5. Every other unit steps by
            // 5 from 5. maxWeight goes unchanged to both branches, and no conversion happens here.
            if (unit == Weight.Unit.KILOGRAMS) {
                SL3NumberPicker(
                    modifier = Modifier.wrapContentSize(),
                    minValue = 2.5f,
                    maxValue = maxWeight,
                    step = 2.5f,
                    value = currentWeight.floatValue,
                    onValueChange = { value ->
                        currentWeight.floatValue = value
                        onWeightChange(value.toDouble())
                    },
                    visibleItems = 5,
                    itemHeight = 44.dp
                )
            } else {
                SL3NumberPicker(
                    modifier = Modifier.wrapContentSize(),
                    minValue = 5f,
                    maxValue = maxWeight,
                    step = 5f,
                    value = currentWeight.floatValue,
                    onValueChange = { value ->
                        currentWeight.floatValue = value
                        onWeightChange(value.toDouble())
                    },
                    visibleItems = 5,
                    itemHeight = 44.dp
                )
            }
        }
    }
}
