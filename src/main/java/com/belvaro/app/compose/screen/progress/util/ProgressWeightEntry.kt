/*
 * Holds a progress weight and a seconds count, both optional and null by default.
 */
package com.belvaro.app.compose.screen.progress.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ProgressWeightEntry(
    val weight: Weight? = null,
    val seconds: Int? = null,
)
