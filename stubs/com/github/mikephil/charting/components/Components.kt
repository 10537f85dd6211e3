// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** A part of a chart that can be switched off and whose text can be styled. */
open class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = Color.BLACK
    var typeface: Typeface? = null
}

class Legend : ComponentBase()

class Description : ComponentBase()

/** An axis: its range (from the data unless set), labels and grid. */
open class AxisBase : ComponentBase() {
    private var customMin: Float? = null
    private var customMax: Float? = null
    internal var dataMin = 0f
    internal var dataMax = 0f

    var axisMinimum: Float
        get() = customMin ?: dataMin
        set(value) {
            customMin = value
        }

    var axisMaximum: Float
        get() = customMax ?: dataMax
        set(value) {
            customMax = value
        }

    /** The smallest step between two labels; 0 lets the chart choose. */
    var granularity: Float = 0f
    var valueFormatter: ValueFormatter = ValueFormatter()
    var axisLineColor: Int = Color.GRAY
    var gridColor: Int = Color.LTGRAY
    internal var gridDash: FloatArray? = null
    internal var gridDashPhase = 0f

    /** Draws the grid dashed: [lineLength] on, [spaceLength] off (in dp), starting at [phase]. */
    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        gridDash = floatArrayOf(lineLength, spaceLength)
        gridDashPhase = phase
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    var position: YAxisLabelPosition = YAxisLabelPosition.OUTSIDE_CHART
}
