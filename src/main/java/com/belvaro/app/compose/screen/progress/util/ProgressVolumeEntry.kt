/*
 * Wraps an optional Weight for a volume progress value; it defaults to null.
 */
package com.belvaro.app.compose.screen.progress.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ProgressVolumeEntry(
    val weight: Weight? = null,
)
