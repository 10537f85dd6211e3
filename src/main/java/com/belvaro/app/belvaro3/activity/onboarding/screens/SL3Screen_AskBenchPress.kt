/*
 * Shows an onboarding step that asks for a bench press weight and rep count. Both values are held
 * as float states and passed, with the unit and callbacks, into AskBenchPressContent inside a
 * Scaffold. The weight is clamped into a unit-dependent range whenever the unit or initial weight
 * changes, and both bottom buttons advance through onNext.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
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
fun SL3Screen_AskBenchPress(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    initialReps: Int = 5,
    initialWeight: Double = 50.0,
    unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onWeightChange: (Double) -> Unit,
    onRepsChange: (Int) -> Unit,
    onUnitChange: (Weight.Unit) -> Unit,
    progress: Float? = null,
) {
    // The system back handler is installed only when onBack is non-null, so a screen without
    // onBack leaves back presses to outer handlers.
    onBack?.let { handleBack -> BackHandler(onBack = handleBack) }

    // Keyed on the unit name, so switching units drops the edited weight and restarts from
    // initialWeight.
    val weightState = remember(unit.name) { mutableFloatStateOf(initialWeight.toFloat()) }
    // Not keyed, so later changes to initialReps do not reset an existing reps value.
    val repsState = remember { mutableFloatStateOf(initialReps.toFloat()) }
    // The lower bound is 2.5 for kilograms and 5 for any other unit.
    val minWeight = if (unit == Weight.Unit.KILOGRAMS) 2.5f else 5f
    val maxWeight = SL3OnboardingInputLimits.maxSquatOrBench(unit)
    // Keep the initial weight within the allowed range and report any adjustment.
    LaunchedEffect(unit, initialWeight) {
        // For example, an initialWeight of 1.0 in kilograms becomes 2.5 and is reported through
        // onWeightChange, while an in-range value is stored but not reported.
        val clamped = initialWeight.toFloat().coerceIn(minWeight, maxWeight)
        weightState.floatValue = clamped
        if (clamped != initialWeight.toFloat()) onWeightChange(clamped.toDouble())
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SL3SelectionTopBar(progress = progress, onBack = onBack) },
        bottomBar = {
            SL3SelectionBottomBar {
                // Both buttons call onNext, and neither reads the weight or reps state here.
                SL3ButtonOutlined(text = stringResource(R.string.sl3_selection_not_sure), onClick = onNext)
                SL3ButtonFilledPrimary(text = stringResource(R.string.sl3_selection_continue), onClick = onNext)
            }
        },
    ) { padding ->
        AskBenchPressContent(
            padding,
            unit,
            onUnitChange,
            onRepsChange,
            maxWeight,
            weightState,
            onWeightChange,
            repsState
        )
    }
}
