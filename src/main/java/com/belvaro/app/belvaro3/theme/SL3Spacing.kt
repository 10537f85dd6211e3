package com.belvaro.app.belvaro3.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the SL3 screens; the same in light and dark.
 */
@Immutable
class SL3Spacing internal constructor() {
    /**
     * The internal constructor means only this module creates instances, such as SL3.spacing.
     */
    val weight5: Dp = 24.dp
}
