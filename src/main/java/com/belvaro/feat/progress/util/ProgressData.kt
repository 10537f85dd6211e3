/*
 * Wraps the entry list that convertToRelativeEntries maps to time-based progress fractions.
 */
package com.belvaro.feat.progress.util

data class ProgressData(
    val entries: List<ProgressDataEntry>,
)
