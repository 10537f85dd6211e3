/*
 * Wraps the captured state and callback into a (Float) -> Unit that hands every float to
 * SL3ScreenAskBenchPressSliderHandlers.onFloatChange.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.runtime.MutableFloatState

internal object SL3ScreenAskBenchPressSliderLambda0 {
    operator fun invoke(
        state: MutableFloatState,
        onValueChange: (Float) -> Unit,
    ): (Float) -> Unit = { float -> SL3ScreenAskBenchPressSliderHandlers.onFloatChange(state, onValueChange, float) }
}
