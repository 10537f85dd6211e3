/*
 * Turns chart x-axis values into short localized date labels by shifting the latest entry's
 * timestamp back by its x-distance from the requested value.
 */
package com.belvaro.app.compose.screen.progress.ui

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort

class MyXAxisFormatter(private val fullData: List<Pair<ProgressDataEntry, Float>>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // An empty list gives an empty label for every axis value.
        val latestEntry = fullData.lastOrNull() ?: return ""
        // X values are in days; the label date is counted back from the latest entry
        val latestX = latestEntry.second
        // Fractional days keep their hours; for example, latestX 30 and value 27.5 give 2.5 days,
        // or 216,000,000 ms earlier.
        val daysAgo = latestX - value
        val millisInDay = 24 * 60 * 60 * 1000L
        val targetTime = latestEntry.first.dateInMillis - (daysAgo * millisInDay).toLong()
        val labelDate = toDate(targetTime)
        return labelDate.toLocalizedStringShort()
    }
}
