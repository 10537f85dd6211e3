/*
 * Shows one exercise as a row with a title, the last recorded value, a bookmark icon and a small
 * line chart of its history. The init block inflates the layout and looks up the child views and
 * the chart colour once. Setting data pushes every field into those children and rebuilds the
 * chart from scratch. Assigning null leaves the previous content on screen.
 */
package com.belvaro.feat.progress.ui.list.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

class ExerciseProgressView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Everything one row shows. Each weightHistory pair is one chart point, with first as x and
     * second as y, plotted in list order.
     */
    data class Data(
        val dataId: String,
        val title: String,
        val lastWeight: Float?,
        val isBookmarked: Boolean,
        val hasAdditionalInfo: Boolean,
        val weightHistory: List<Pair<Float, Float>>,
        val isWeightUnitApplicable: Boolean,
        val weightUnit: Weight.Unit,
    )

    private val exerciseNameTextView: MaterialTextView
    private val exerciseLastWeightTextView: MaterialTextView
    private val bookmarkImageView: AppCompatImageView
    private val additionalInfoImageView: AppCompatImageView
    private val exerciseLineChart: LineChart

    @ColorInt
    private val chartColor: Int

    init {
        inflate(context, R.layout.view_exercise_progress, this)

        exerciseNameTextView = findViewById(R.id.exerciseNameTextView)
        exerciseLastWeightTextView = findViewById(R.id.exerciseLastWeightTextView)
        bookmarkImageView = findViewById(R.id.bookmarkImageView)
        additionalInfoImageView = findViewById(R.id.additionalInfoImageView)
        exerciseLineChart = findViewById(R.id.exerciseLineChart)

        // The third argument of resolveAttribute is true, so a colour reference is followed to its
        // final value and data holds the colour itself.
        chartColor = TypedValue().also {
            context.theme.resolveAttribute(R.attr.sl_colorChart, it, true)
        }.data

        // The whole row takes clicks and gives press feedback.
        isClickable = true
    }

    var data: Data? = null
        set(value) {
            // The children are filled before the field is stored. A null value only clears the
            // field, so the children keep the last data.
            value?.let { applyNewData(value) }
            field = value
        }

    private fun applyNewData(data: Data) {
        exerciseNameTextView.text = data.title
        // A null lastWeight sets null text, which empties the label. Otherwise weighted exercises
        // show a localized weight, and others show seconds with trailing zeros stripped. For
        // example, 30.0 strips to 3E+1, and toPlainString turns that into 30sec.
        exerciseLastWeightTextView.text = data.lastWeight?.let {
            if (data.isWeightUnitApplicable) {
                Weight(data.weightUnit, it.toDouble()).toLocalizedString(context)
            } else {
                "${it.toBigDecimal().stripTrailingZeros().toPlainString()}sec"
            }
        }
        bookmarkImageView.visibility = if (data.isBookmarked) VISIBLE else GONE
        // Hidden whatever hasAdditionalInfo holds.
        additionalInfoImageView.visibility = GONE

        val entries = data.weightHistory.map { Entry(it.first, it.second) }

        // The label is empty and values and circles are off, so only a plain line is drawn in the
        // theme colour.
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.color = chartColor
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawCircles(false)
        dataSet.lineWidth = 1.8f

        // Axes, legend, description, highlighting and touch are all switched off on every bind, so
        // the chart shows only the line.
        exerciseLineChart.setDrawBorders(false)
        exerciseLineChart.setDrawMarkers(false)
        exerciseLineChart.isHighlightPerDragEnabled = false
        exerciseLineChart.setHighlightPerTapEnabled(false)
        exerciseLineChart.legend.isEnabled = false
        exerciseLineChart.xAxis.isEnabled = false
        exerciseLineChart.axisLeft.isEnabled = false
        exerciseLineChart.axisRight.isEnabled = false
        exerciseLineChart.description.isEnabled = false
        exerciseLineChart.data = LineData(dataSet)
        exerciseLineChart.setTouchEnabled(false)
        // Forces a redraw with the new data set.
        exerciseLineChart.invalidate()
    }
}
