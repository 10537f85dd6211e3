/*
 * Builds a (Float) -> Unit that forwards each float, with the captured state and callback, to
 * SL3ScreenAskBenchPressSliderHandlers.onFloatStep.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.runtime.MutableFloatState

internal object SL3ScreenAskBenchPressSliderLambda2 {
    operator fun invoke(
        state: MutableFloatState,
        onValueChange: (Float) -> Unit,
    ): (Float) -> Unit = { float -> SL3ScreenAskBenchPressSliderHandlers.onFloatStep(state, onValueChange, float) }
}
