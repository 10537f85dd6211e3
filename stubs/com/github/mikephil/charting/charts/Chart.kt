// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: a small chart View that keeps the data it is given and draws it
// plainly with Canvas (axes with labels, grid, lines or stacked bars, the selected entry), with
// only the members this app calls. No zoom, pan, legend, markers or value labels are drawn.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/** A chart with an x axis and a y axis on each side, drawn in the area between the axis labels. */
abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The data to draw; setting it redraws the chart. */
    var data: T? = null
        set(value) {
            field = value
            onDataChanged()
            invalidate()
        }

    /**
     * The legend and description are kept but never drawn here, unlike MPAndroidChart, which draws
     * both by default.
     */
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)

    @set:JvmName("assignHighlightPerTapEnabled")
    var isHighlightPerTapEnabled = true
    @set:JvmName("assignHighlightPerDragEnabled")
    var isHighlightPerDragEnabled = true

    /** Whether a tap selects the nearest entry (a second tap on it clears the selection). */
    fun setHighlightPerTapEnabled(enabled: Boolean) {
        isHighlightPerTapEnabled = enabled
    }

    /** Whether dragging moves the selection to the nearest entry. */
    fun setHighlightPerDragEnabled(enabled: Boolean) {
        isHighlightPerDragEnabled = enabled
    }
    /** Dragging only moves the selection here: there is no zoom, so nothing to pan. */
    var isDragEnabled = true
    protected var touchOn = true
    protected var listener: OnChartValueSelectedListener? = null
    private var drawBorders = false
    /**
     * This is only stored, since nothing here zooms, whereas in MPAndroidChart it turns pinch and
     * double-tap zoom on or off.
     */
    private var scaleEnabled = true
    /**
     * This is only stored and no marker is ever drawn, unlike MPAndroidChart, which draws a set
     * marker view over the selected entry when this is on.
     */
    private var drawMarkers = true

    protected val density = context.resources.displayMetrics.density
    protected val content = RectF()
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10f * density }

    fun setTouchEnabled(enabled: Boolean) {
        touchOn = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setDrawMarkers(enabled: Boolean) {
        drawMarkers = enabled
    }

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) {
        listener = l
    }

    /** Sets each axis's data range: x over all sets; y over the sets that depend on that axis. */
    protected abstract fun onDataChanged()

    /** Re-reads the data and the axis ranges after they were changed in place. */
    fun notifyDataSetChanged() {
        if (data != null) onDataChanged()
    }

    /** Draws the data inside [content]. */
    protected abstract fun drawData(canvas: Canvas)

    protected fun axis(dependency: YAxis.AxisDependency) =
        if (dependency == YAxis.AxisDependency.LEFT) axisLeft else axisRight

    protected fun xToPx(x: Float): Float {
        val range = (xAxis.axisMaximum - xAxis.axisMinimum).takeIf { it != 0f } ?: 1f
        return content.left + (x - xAxis.axisMinimum) / range * content.width()
    }

    protected fun pxToX(px: Float): Float {
        val range = xAxis.axisMaximum - xAxis.axisMinimum
        return xAxis.axisMinimum + (px - content.left) / content.width().coerceAtLeast(1f) * range
    }

    protected fun yToPx(y: Float, dependency: YAxis.AxisDependency): Float {
        val axis = axis(dependency)
        val range = (axis.axisMaximum - axis.axisMinimum).takeIf { it != 0f } ?: 1f
        return content.bottom - (y - axis.axisMinimum) / range * content.height()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val labelHeight = textPaint.textSize + 6f * density
        content.set(paddingLeft.toFloat(), paddingTop.toFloat(), width - paddingRight.toFloat(), height - paddingBottom.toFloat())
        if (xAxis.isEnabled) {
            if (xAxis.position != XAxis.XAxisPosition.TOP) content.bottom -= labelHeight
            if (xAxis.position == XAxis.XAxisPosition.TOP || xAxis.position == XAxis.XAxisPosition.BOTH_SIDED) content.top += labelHeight
        }
        for (axis in listOf(axisLeft, axisRight)) {
            if (!axis.isEnabled || axis.position == YAxis.YAxisLabelPosition.INSIDE_CHART) continue
            val width = labelWidth(axis) + 6f * density
            if (axis === axisLeft) content.left += width else content.right -= width
        }
        if (content.width() <= 0f || content.height() <= 0f) return
        if (xAxis.isEnabled) drawXAxis(canvas)
        if (axisLeft.isEnabled) drawYAxis(canvas, axisLeft)
        if (axisRight.isEnabled) drawYAxis(canvas, axisRight)
        if (drawBorders) {
            paint.apply { reset(); isAntiAlias = true; style = Paint.Style.STROKE; color = Color.BLACK; strokeWidth = density }
            canvas.drawRect(content, paint)
        }
        canvas.save()
        canvas.clipRect(content)
        drawData(canvas)
        canvas.restore()
    }

    private fun labelWidth(axis: AxisBase) =
        steps(axis).maxOfOrNull { textPaint.measureText(axis.valueFormatter.getAxisLabel(it, axis)) } ?: 0f

    /** The label values: round steps across the axis range, no finer than its granularity. */
    private fun steps(axis: AxisBase): List<Float> {
        val min = axis.axisMinimum
        val max = axis.axisMaximum
        if (max <= min) return listOf(min)
        val raw = (max - min) / 5f
        val magnitude = 10.0.pow(floor(log10(raw.toDouble()))).toFloat()
        val normalized = raw / magnitude
        var step = magnitude * when {
            normalized <= 1f -> 1f
            normalized <= 2f -> 2f
            normalized <= 5f -> 5f
            else -> 10f
        }
        if (axis.granularity > 0f && step < axis.granularity) step = axis.granularity
        val first = kotlin.math.ceil(min / step) * step
        return generateSequence(first) { it + step }.takeWhile { it <= max + step * 1e-3f }.toList()
    }

    private fun gridPaint(axis: AxisBase) = paint.apply {
        reset()
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = axis.gridColor
        strokeWidth = density
        pathEffect = axis.gridDash?.let { DashPathEffect(floatArrayOf(it[0] * density, it[1] * density), axis.gridDashPhase) }
    }

    private fun styleText(axis: AxisBase, align: Paint.Align) = textPaint.apply {
        color = axis.textColor
        typeface = axis.typeface
        textAlign = align
    }

    private fun drawXAxis(canvas: Canvas) {
        val onTop = xAxis.position == XAxis.XAxisPosition.TOP
        for (x in steps(xAxis)) {
            val px = xToPx(x)
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint(xAxis))
            val text = xAxis.valueFormatter.getAxisLabel(x, xAxis)
            val baseline = if (onTop) content.top - 4f * density else content.bottom + textPaint.textSize + 2f * density
            canvas.drawText(text, px, baseline, styleText(xAxis, Paint.Align.CENTER))
        }
        paint.apply { reset(); color = xAxis.axisLineColor; strokeWidth = density }
        val lineY = if (onTop) content.top else content.bottom
        canvas.drawLine(content.left, lineY, content.right, lineY, paint)
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis) {
        val inside = axis.position == YAxis.YAxisLabelPosition.INSIDE_CHART
        val left = axis === axisLeft
        for (y in steps(axis)) {
            val py = yToPx(y, axis.axisDependency)
            canvas.drawLine(content.left, py, content.right, py, gridPaint(axis))
            val text = axis.valueFormatter.getAxisLabel(y, axis)
            val (x, align) = when {
                left == inside -> (if (left) content.left else content.right) + 4f * density to Paint.Align.LEFT
                else -> (if (left) content.left else content.right) - 4f * density to Paint.Align.RIGHT
            }
            canvas.drawText(text, x, py - 2f * density, styleText(axis, align))
        }
        paint.apply { reset(); color = axis.axisLineColor; strokeWidth = density }
        val lineX = if (left) content.left else content.right
        canvas.drawLine(lineX, content.top, lineX, content.bottom, paint)
    }

    protected companion object {
        /** A data range with room above and below, so lines do not touch the edges. */
        fun padded(axis: AxisBase, min: Float, max: Float, fromZero: Boolean = false) {
            val lo = if (fromZero) minOf(0f, min) else min
            val span = (max - lo).takeIf { it > 0f } ?: maxOf(1f, kotlin.math.abs(max))
            axis.dataMin = if (fromZero && lo == 0f) 0f else lo - span * 0.1f
            axis.dataMax = max + span * 0.1f
        }
    }
}
