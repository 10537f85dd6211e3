// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/** Told when a tap or drag selects an entry, or clears the selection. */
interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry?, h: Highlight?)

    fun onNothingSelected()
}
