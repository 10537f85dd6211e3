/*
 * Wraps an optional Weight for an e1rm progress value; it defaults to null.
 */
package com.belvaro.app.compose.screen.progress.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ProgressE1rmEntry(
    val weight: Weight? = null,
)
