/*
 * Wraps a non-null rep total for one progress point; nothing here rejects negative values.
 */
package com.belvaro.app.compose.screen.progress.util

data class ProgressRepsEntry(
    val totalReps: Int
)
