/*
 * Renders the heading for the starting-weights adjustment step, giving SL3Header_Centered a
 * localized title and subtitle as a lazy list item.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header_Centered

@Composable
fun LazyItemScope.AdjustStartingWeightsHeader() {
    // The title and subtitle are resolved at composition time, so they follow the device locale.
    SL3Header_Centered(
        title = stringResource(R.string.sl3_program_plan_adjust_starting_weights),
        subtitle = stringResource(R.string.sl3_program_plan_subtitle)
    )
}
