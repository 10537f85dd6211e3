package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvaro.app.belvaro3.views.SL3ButtonGroup_WeightUnit
import com.belvaro.lib.core.temp.data.model.base.Weight

internal object SL3ScreenAskBenchPressItem {
    /**
     * Returns the content of a lazy list item rather than drawing it. The caller owns the unit and
     * must pass the new one back after onUnitChange.
     */
    operator fun invoke(
        unit: Weight.Unit,
        onUnitChange: (Weight.Unit) -> Unit,
    ): @Composable (LazyItemScope.() -> Unit) = {
        SL3ButtonGroup_WeightUnit(
            modifier = Modifier
                .fillMaxWidth(),
            unit = unit,
            onUnitChange = onUnitChange,
        )
    }
}
