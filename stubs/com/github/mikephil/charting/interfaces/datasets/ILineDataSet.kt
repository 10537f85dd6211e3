// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.interfaces.datasets

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry

/** What a line chart reads from one of its lines. */
interface ILineDataSet {
    val entries: List<Entry>
    val entryCount: Int
    val xMin: Float
    val xMax: Float
    val yMin: Float
    val yMax: Float
    val axisDependency: YAxis.AxisDependency
    val color: Int
    val lineWidth: Float
    val circleRadius: Float
    val highLightColor: Int
    val highlightLineWidth: Float
    val fillDrawable: Drawable?

    fun circleColor(): Int
    fun circleHoleColor(): Int
    fun isDrawCirclesEnabled(): Boolean
    fun isDrawCircleHoleEnabled(): Boolean
    fun isDrawFilledEnabled(): Boolean
    fun isHorizontalHighlightIndicatorEnabled(): Boolean
}
