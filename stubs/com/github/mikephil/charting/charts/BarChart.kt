// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see Chart.kt.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.github.mikephil.charting.data.BarData

/** Draws each entry of its [BarData] as a bar, its values stacked from zero in the set's colours. */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<BarData>(context, attrs) {

    /**
     * Unlike the library's bar chart, this stub has no touch handling, so a tap never selects a
     * bar or reaches the listener.
     */
    private var fitBars = false

    /** Whether the x range is widened by half a bar on each side so that edge bars show whole. */
    fun setFitBars(enabled: Boolean) {
        fitBars = enabled
        onDataChanged()
        invalidate()
    }

    override fun onDataChanged() {
        val data = data
        val sets = data?.dataSets.orEmpty()
        val half = if (fitBars && data != null) data.barWidth / 2f else 0f
        xAxis.dataMin = (sets.minOfOrNull { it.xMin } ?: 0f) - half
        xAxis.dataMax = (sets.maxOfOrNull { it.xMax } ?: 0f) + half
        for (axis in listOf(axisLeft, axisRight)) {
            val own = sets.filter { it.axisDependency == axis.axisDependency }
            padded(axis, own.minOfOrNull { it.yMin } ?: 0f, own.maxOfOrNull { it.yMax } ?: 0f, fromZero = true)
        }
    }

    override fun drawData(canvas: Canvas) {
        val data = data ?: return
        paint.apply { reset(); isAntiAlias = true; style = Paint.Style.FILL }
        for (set in data.dataSets) {
            for (entry in set.entries) {
                val left = xToPx(entry.x - data.barWidth / 2f)
                val right = xToPx(entry.x + data.barWidth / 2f)
                var positive = 0f
                var negative = 0f
                entry.yVals.forEachIndexed { i, value ->
                    val base = if (value >= 0f) positive else negative
                    val top = base + value
                    if (value >= 0f) positive = top else negative = top
                    paint.color = set.colorAt(i)
                    val y1 = yToPx(base, set.axisDependency)
                    val y2 = yToPx(top, set.axisDependency)
                    canvas.drawRect(left, minOf(y1, y2), right, maxOf(y1, y2), paint)
                }
            }
        }
    }
}
