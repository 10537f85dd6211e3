// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import java.text.DecimalFormat

/** Turns axis values into label text; by default the number with at most one decimal. */
open class ValueFormatter {
    /**
     * The real ValueFormatter's default label is String.valueOf(value), with no grouping or
     * rounding.
     */
    open fun getAxisLabel(value: Float, axis: AxisBase?): String = DecimalFormat("#,##0.#").format(value)
}
