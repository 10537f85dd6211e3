package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3Header
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Title and description at the top of a question screen, from string resources.
 */
@Composable
fun SL3ScreenIntroCard(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
) {
    // Both strings are resolved with stringResource, so the header follows a locale change on
    // recomposition.
    SL3Header(
        title = stringResource(titleRes),
        subtitle = stringResource(descriptionRes),
    )
}

/**
 * Small centered note under the choices of a question screen.
 */
@Composable
fun SL3HelperText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        style = SL3.typography.bodySmall,
        color = SL3.colors.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}

/**
 * Header of a question screen whose content sits in its own column: primaryText as the title and
 * secondaryText below it.
 */
@Composable
fun SL3SelectionTopContent(
    primaryText: String,
    secondaryText: String? = null,
) {
    SL3Header(
        title = primaryText,
        subtitle = secondaryText,
    )
}

/**
 * The bench press list: header, weight unit buttons, then the reps and weight pickers side by
 * side. The pickers write into repsState and weightState before reporting a change.
 */
@Composable
fun AskBenchPressContent(
    padding: PaddingValues,
    unit: Weight.Unit,
    onUnitChange: (Weight.Unit) -> Unit,
    onRepsChange: (Int) -> Unit,
    maxWeight: Float,
    weightState: MutableFloatState,
    onWeightChange: (Double) -> Unit,
    repsState: MutableFloatState,
) {
    // The Scaffold padding is applied first, so the 24 dp side inset is added inside it rather
    // than replacing it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 24.dp),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item { AskBenchPressHeader() }
        // This is the same unit row builder as the squat list, so both screens show one unit row
        // built from unit and onUnitChange.
        item(content = SL3ScreenAskBenchPressItem(unit, onUnitChange))
        item {
            // The pickers get the state holders, not their values, so they can write the new reps
            // and weight before the callbacks fire.
            AskBenchPressItem(
                currentReps = repsState,
                onRepsChange = onRepsChange,
                unit = unit,
                maxWeight = maxWeight,
                currentWeight = weightState,
                onWeightChange = onWeightChange,
            )
        }
    }
}

/**
 * Adds the squat header, the weight unit buttons and the reps and weight pickers to scope, the
 * same pickers as the bench press screen.
 */
fun SL3Screen_AskSquatLazyList(
    unit: Weight.Unit,
    onUnitChange: (Weight.Unit) -> Unit,
    weightState: MutableFloatState,
    onRepsChange: (Int) -> Unit,
    maxWeight: Float,
    repsState: MutableFloatState,
    onWeightChange: (Double) -> Unit,
    scope: LazyListScope,
) {
    // The item order matches the bench press screen: header, unit row, then pickers. Only the
    // header differs. The caller owns the LazyColumn and passes its scope.
    scope.item(content = ComposableSingletonsSL3ScreenAskSquat.squatHeader)
    scope.item(content = SL3ScreenAskBenchPressItem(unit, onUnitChange))
    scope.item {
        AskBenchPressItem(
            currentReps = repsState,
            onRepsChange = onRepsChange,
            unit = unit,
            maxWeight = maxWeight,
            currentWeight = weightState,
            onWeightChange = onWeightChange,
        )
    }
}
