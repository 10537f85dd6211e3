/*
 * Labels chart x-axis values with short localized dates, reading x as a number of days counted
 * back from the date of the last entry.
 */
package com.belvaro.compose.screen.progress.ui

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.belvaro.compose.data.util.toDate
import com.belvaro.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort

class MyXAxisFormatter(private val fullData: List<Pair<ProgressDataEntry, Float>>) : ValueFormatter() {
	override fun getAxisLabel(value: Float, axis: AxisBase?): String {
		// With empty data, every label is a blank string.
		val latestValue = fullData.lastOrNull() ?: return ""
		// For example, a latest x of 10 and a value of 7 give 3 days, which is 259,200,000 ms
		// before the latest date.
		val diff = latestValue.second - value
		val millis = (24L * 60 * 60 * 1000 * diff).toLong()
		return (latestValue.first.dateInMillis - millis).toDate()
			.toLocalizedStringShort()
	}
}
