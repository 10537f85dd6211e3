/*
 * Slider change callback that writes each reported percentage into the shared state as is, with no
 * clamping or filtering.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

internal class SLDeloadAfterBreakDialogSliderLambda(
    private val sliderPercentage: MutableState<Float>
) : Function1<Float, Unit> {
    override operator fun invoke(percentage: Float) {
        sliderPercentage.value = percentage
    }
}
