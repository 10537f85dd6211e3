package com.belvaro.feat.progress.util

import com.belvaro.lib.core.temp.data.util.time.today

/**
 * With no start date, the oldest entry sets the start, and with no entries either it falls back to
 * 0.
 */
fun ProgressData.convertToRelativeEntries(
    startDate: Long?,
): List<Pair<ProgressDataEntry, Float>> {
    // Entries dated before the start are dropped
    val oldestTimestamp: Long = startDate
        ?: entries.minByOrNull { entry ->
            entry.dateInMillis
        }?.dateInMillis
        ?: 0

    // Zero when the start equals today, and then each entry's progress is 0.
    val totalTime: Float = (today() - oldestTimestamp).toFloat()

    return entries.mapNotNull { entry ->
        if (entry.dateInMillis >= oldestTimestamp) {
            val consumedTime: Float = (entry.dateInMillis - oldestTimestamp).toFloat()
            // Share of the span from start to today, e.g. 5 days in of 10 gives 0.5.
            val progress: Float = if (totalTime == 0f) 0f else consumedTime / totalTime
            entry to progress
        } else {
            null
        }
    }
}
