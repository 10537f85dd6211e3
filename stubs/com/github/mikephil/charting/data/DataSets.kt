// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** A labelled list of entries with the colours to draw them in. */
abstract class DataSet<T : Entry>(entries: List<T>, val label: String) {
    /** The entries in x order. */
    val entries: List<T> = entries.sortedBy { it.x }
    val entryCount: Int get() = entries.size
    /**
     * These read the sorted copy. The library sorts nothing and expects its entries to arrive
     * already in x order.
     */
    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
    open val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    open val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f

    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    @set:JvmName("assignHighLightColor")
    var highLightColor: Int = Color.rgb(255, 187, 115)
    internal var colorList: List<Int> = listOf(Color.rgb(140, 234, 255))
    internal var drawValues = true
    internal var drawIcons = true

    /** The first colour; setting it makes it the only one. */
    @set:JvmName("assignColor")
    var color: Int
        get() = colorList.first()
        set(value) {
            colorList = listOf(value)
        }

    /** Makes [color] the only colour, as the library's Java setter does. */
    fun setColor(color: Int) {
        this.color = color
    }

    /** The colour of the line marking a selected entry. */
    fun setHighLightColor(color: Int) {
        highLightColor = color
    }

    internal fun colorAt(index: Int): Int = colorList[index % colorList.size]

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) colorList = colors.toList()
    }

    /**
     * Stored only: this stub never draws value labels or icons. The library draws value labels by
     * default.
     */
    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setDrawIcons(enabled: Boolean) {
        drawIcons = enabled
    }
}

/** A line through its entries, optionally with circles at them and a fill below. */
class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label), ILineDataSet {
    /** Line width in dp. */
    override var lineWidth: Float = 1f
    /** Circle radius in dp. */
    override var circleRadius: Float = 4f
    /** Width in dp of the line marking a selected entry. */
    override var highlightLineWidth: Float = 0.5f
    override var fillDrawable: Drawable? = null
    private var circleColor: Int = Color.rgb(140, 234, 255)
    private var circleHoleColor: Int = Color.WHITE
    private var drawCircles = true
    private var drawCircleHole = true
    private var drawFilled = false
    private var drawHorizontalHighlight = true

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    /** The colour of the dot drawn inside each circle while circle holes are on. */
    fun setCircleHoleColor(color: Int) {
        circleHoleColor = color
    }

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }

    fun setDrawCircleHole(enabled: Boolean) {
        drawCircleHole = enabled
    }

    fun setDrawFilled(enabled: Boolean) {
        drawFilled = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        drawHorizontalHighlight = enabled
    }

    override fun circleColor() = circleColor
    override fun circleHoleColor() = circleHoleColor
    override fun isDrawCirclesEnabled() = drawCircles
    override fun isDrawCircleHoleEnabled() = drawCircleHole
    override fun isDrawFilledEnabled() = drawFilled
    override fun isHorizontalHighlightIndicatorEnabled() = drawHorizontalHighlight
}

/** Bars, each one a stack of its entry's values, drawn in [setColors] order. */
class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label) {
    /** A label for each level of the stacks. */
    var stackLabels: Array<String> = emptyArray()
    override val yMin: Float get() = minOf(0f, entries.minOfOrNull { e -> e.yVals.filter { it < 0 }.sum() } ?: 0f)
    override val yMax: Float get() = entries.maxOfOrNull { e -> e.yVals.filter { it > 0 }.sum() } ?: 0f
}

/** All data sets of one chart. */
abstract class ChartData<T>(val dataSets: List<T>)

class LineData(vararg dataSets: ILineDataSet) : ChartData<ILineDataSet>(dataSets.toList())

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList()) {
    /** The width of a bar in x units. */
    var barWidth: Float = 0.85f
}
