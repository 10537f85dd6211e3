/*
 * Shows an onboarding screen that asks for a squat weight and rep count. Weight and reps live in
 * float state holders that are passed, with the change callbacks, to SL3Screen_AskSquatLazyList.
 * An effect clamps the incoming weight to a unit-dependent range and reports any clamped value
 * upward. Both bottom-bar buttons only call onNext.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingInputLimits
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonOutlined
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import com.belvaro.lib.core.temp.data.model.base.Weight

@Composable
fun SL3Screen_AskSquat(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,

    reps: Int = 5,
    weight: Double = 50.0,
    unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onWeightChange: (Double) -> Unit,
    onRepsChange: (Int) -> Unit,
    onUnitChange: (Weight.Unit) -> Unit,

    progress: Float? = null
) {
    // System back is intercepted only when a back callback is given; otherwise default back
    // behaviour applies.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Keyed on the unit name, so switching unit reseeds the state from the current weight, while
    // other recompositions keep the edited value.
    val weightState = remember(unit.name) { mutableFloatStateOf(weight.toFloat()) }
    // No key, so later changes to the reps argument do not reseed this state.
    val repsState = remember { mutableFloatStateOf(reps.toFloat()) }

    // Kilograms gives a 2.5 floor and every other unit gives 5.0.
    val minWeight = if (unit == Weight.Unit.KILOGRAMS) 2.5f else 5.0f
    val maxWeight = SL3OnboardingInputLimits.maxSquatOrBench(unit)
    // Keep the weight inside the allowed range and report it back if it had to be adjusted
    LaunchedEffect(unit, weight) {
        // Example: weight 1.0 in kilograms is raised to 2.5, which differs from the input, so 2.5
        // is sent through onWeightChange.
        val coercedWeight = weight.toFloat().coerceIn(minWeight, maxWeight)
        weightState.floatValue = coercedWeight
        if (coercedWeight != weight.toFloat()) {
            onWeightChange(coercedWeight.toDouble())
        }
    }

    // The "not sure" button leaves the values untouched and advances exactly like continue.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
        },
        bottomBar = {
            SL3SelectionBottomBar(
                onActions = {
                    SL3ButtonOutlined(
                        title = stringResource(R.string.sl3_selection_not_sure),
                        onClick = { onNext() }
                    )
                    SL3ButtonFilledPrimary(
                        title = stringResource(R.string.sl3_selection_continue),
                        onClick = { onNext() },
                    )
                },
            )
        },
        content = { paddingValues ->
            LazyColumn(contentPadding = paddingValues) {
                // The LazyListScope is passed explicitly as the last argument so the helper can
                // add items.
                SL3Screen_AskSquatLazyList(
                    unit,
                    onUnitChange,
                    weightState,
                    onRepsChange,
                    maxWeight,
                    repsState,
                    onWeightChange,
                    this
                )
            }
        }
    )
}
