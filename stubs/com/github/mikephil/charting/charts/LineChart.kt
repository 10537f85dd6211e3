// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see Chart.kt.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs

/**
 * Draws each line of its [LineData] through its entries, with circles and a fill when the line
 * asks for them. A tap selects the entry nearest to it (a second tap on it clears the selection);
 * a drag moves the selection.
 */
open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<LineData>(context, attrs) {

    private var highlight: Highlight? = null
    private var downX = 0f
    private var moved = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onDataChanged() {
        highlight = null
        val sets = data?.dataSets.orEmpty()
        xAxis.dataMin = sets.minOfOrNull { it.xMin } ?: 0f
        xAxis.dataMax = sets.maxOfOrNull { it.xMax } ?: 0f
        for (axis in listOf(axisLeft, axisRight)) {
            val own = sets.filter { it.axisDependency == axis.axisDependency }
            padded(axis, own.minOfOrNull { it.yMin } ?: 0f, own.maxOfOrNull { it.yMax } ?: 0f)
        }
    }

    override fun drawData(canvas: Canvas) {
        val sets = data?.dataSets ?: return
        for (set in sets) {
            val points = set.entries.map { xToPx(it.x) to yToPx(it.y, set.axisDependency) }
            if (points.isEmpty()) continue
            val line = Path().apply {
                moveTo(points[0].first, points[0].second)
                points.drop(1).forEach { lineTo(it.first, it.second) }
            }
            val fill = set.fillDrawable
            if (set.isDrawFilledEnabled() && fill != null) {
                val area = Path(line).apply {
                    lineTo(points.last().first, content.bottom)
                    lineTo(points.first().first, content.bottom)
                    close()
                }
                canvas.save()
                canvas.clipPath(area)
                fill.setBounds(content.left.toInt(), content.top.toInt(), content.right.toInt(), content.bottom.toInt())
                fill.draw(canvas)
                canvas.restore()
            }
            if (set.lineWidth > 0f) {
                paint.apply {
                    reset(); isAntiAlias = true; style = Paint.Style.STROKE
                    color = set.color; strokeWidth = set.lineWidth * density
                }
                canvas.drawPath(line, paint)
            }
            if (set.isDrawCirclesEnabled() && set.circleRadius > 0f) {
                paint.apply { reset(); isAntiAlias = true; style = Paint.Style.FILL; color = set.circleColor() }
                points.forEach { canvas.drawCircle(it.first, it.second, set.circleRadius * density, paint) }
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is half the circle's radius, the library's default proportion.
                    paint.color = set.circleHoleColor()
                    points.forEach { canvas.drawCircle(it.first, it.second, set.circleRadius * density / 2f, paint) }
                }
            }
        }
        val h = highlight ?: return
        val set = sets.getOrNull(h.dataSetIndex) ?: return
        if (set.highlightLineWidth <= 0f) return
        paint.apply {
            reset(); isAntiAlias = true; style = Paint.Style.STROKE
            color = set.highLightColor; strokeWidth = set.highlightLineWidth * density
        }
        val px = xToPx(h.x)
        // The vertical highlight line is always drawn here; MPAndroidChart skips it when the data
        // set's vertical highlight indicator is turned off.
        canvas.drawLine(px, content.top, px, content.bottom, paint)
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            val py = yToPx(h.y, set.axisDependency)
            canvas.drawLine(content.left, py, content.right, py, paint)
        }
    }

    /**
     * Touch only moves or clears the selection here; MPAndroidChart's chart also zooms and pans
     * with pinch, drag and double tap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchOn || data == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                moved = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - downX) > touchSlop) moved = true
                if (moved && isHighlightPerDragEnabled) select(nearest(event.x), toggle = false)
            }
            MotionEvent.ACTION_UP -> {
                if (!moved && isHighlightPerTapEnabled) select(nearest(event.x), toggle = true)
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** The entry whose x is nearest to the touched position, over all lines. */
    private fun nearest(px: Float): Pair<Entry, Int>? {
        // Only x distance counts and ties go to the earliest set; MPAndroidChart also weighs the
        // touch's y to pick between lines near that x.
        val x = pxToX(px)
        return data?.dataSets.orEmpty()
            .flatMapIndexed { index, set -> set.entries.map { it to index } }
            .minByOrNull { abs(it.first.x - x) }
    }

    private fun select(found: Pair<Entry, Int>?, toggle: Boolean) {
        val (entry, index) = found ?: return
        val current = highlight
        if (toggle && current != null && current.x == entry.x && current.dataSetIndex == index) {
            highlight = null
            listener?.onNothingSelected()
        } else if (current == null || current.x != entry.x || current.dataSetIndex != index) {
            highlight = Highlight(entry.x, entry.y, index).also { listener?.onValueSelected(entry, it) }
        }
        invalidate()
    }
}
