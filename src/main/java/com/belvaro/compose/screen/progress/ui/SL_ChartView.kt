/*
 * Draws a progress chart from a list of data entries paired with x positions by layering two
 * MPAndroidChart views in a Compose Box: a line chart for weight and E1RM, and a bar chart for
 * volume and reps. SL_ChartView works out one x window from the selected interval and the latest
 * entry before today. It passes the same minimum and maximum to both charts so their x axes line
 * up. Each chart is built once in an AndroidView factory and refilled in its update block from
 * fullData and the second component of each VisibleButtons pair. Only the line chart takes
 * touches, and it reports the selected entry, or null when the selection clears, through
 * onEntrySelected.
 */
package com.belvaro.compose.screen.progress.ui

import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.belvaro.compose.R
import com.belvaro.compose.branding.repsChartColor
import com.belvaro.compose.data.util.dayStart
import com.belvaro.compose.data.util.today
import com.belvaro.compose.screen.progress.ProgressViewModel
import com.belvaro.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.compose.screen.progress.util.ProgressDataEntry
import kotlin.math.max
import kotlin.math.min

/**
 * Works out the shared x window and stacks the two charts in one Box, with the bar chart's height
 * set by which lines are shown.
 */
@Composable
fun SL_ChartView(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    interval: ProgressChartInterval,
    visibleButtons: ProgressViewModel.VisibleButtons,
    onEntrySelected: (ProgressDataEntry?) -> Unit,
) {
    // An empty list draws nothing. Past this point at least one entry must also be dated before
    // today(), because maxOf throws on an empty filtered list.
    if (fullData.isEmpty())
        return

    // Entries dated today or later are ignored when finding the right edge.
    val maxDateMs = fullData.filter { it.first.dateInMillis < today() }.maxOf { it.first.dateInMillis }
    // Counts whole days from the latest past entry to the start of today. Long division truncates,
    // so a gap of 3.5 days gives 3.
    val diffInDays = ((dayStart(today()) - maxDateMs) / (1000 * 60 * 60 * 24)).toInt()
    // The largest x among past entries is pushed forward by the day gap, so x values act as day
    // positions: a largest x of 120 with a gap of 3 gives a rightEdge of 123.
    val rightEdge = fullData.filter { it.first.dateInMillis < today() }.maxOf { it.second } + diffInDays
    // The left edge sits the interval's day count before the right edge, clamped at 0. For
    // ONE_MONTH, a rightEdge of 123 gives 93 and a rightEdge of 20 gives 0. Any interval not
    // listed, such as ALL_TIME, starts at 0.
    val leftEdge = when (interval) {
        ProgressChartInterval.ONE_MONTH -> max(0f, rightEdge - 30f)
        ProgressChartInterval.THREE_MONTHS -> max(0f, rightEdge - 90f)
        ProgressChartInterval.SIX_MONTHS -> max(0f, rightEdge - 180f)
        ProgressChartInterval.ONE_YEAR -> max(0f, rightEdge - 365f)
        ProgressChartInterval.TWO_YEARS -> max(0f, rightEdge - 730f)
        else -> 0f
    }
    // True when the weight or E1RM line is shown. The bar chart then takes only the bottom 30% of
    // the height, otherwise the full height.
    val hasBarChart = visibleButtons.weightVisibleEnabled.second || visibleButtons.e1rmVisibleEnabled.second

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Both charts get leftEdge - 1 and rightEdge + 6, which in the ONE_MONTH example gives an
        // x range of 92 to 129. Circles on line points are turned off for ONE_YEAR, TWO_YEARS and
        // ALL_TIME.
        SL_ChartView_WeightAndE1rm(
            Modifier.fillMaxSize(),
            fullData = fullData,
            visibleButtons = visibleButtons,
            minValue = leftEdge - 1,
            maxValue = rightEdge + 6,
            drawCircles = interval != ProgressChartInterval.ONE_YEAR &&
                    interval != ProgressChartInterval.TWO_YEARS &&
                    interval != ProgressChartInterval.ALL_TIME,
            onEntrySelected = onEntrySelected,
        )

        // This chart is composed after the line chart, so it draws on top of the lower part of the
        // line chart's area.
        SL_ChartView_RepsAndVolume(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(
                    if (hasBarChart) 0.3f
                    else 1f
                )
                .align(Alignment.BottomCenter),
            fullData = fullData,
            visibleButtons = visibleButtons,
            minValue = leftEdge - 1,
            maxValue = rightEdge + 6
        )
    }
}

/**
 * Draws volume and reps as stacked bars with no axes, legend or touch handling, over the same x
 * range as the line chart.
 */
@Composable
private fun SL_ChartView_RepsAndVolume(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    visibleButtons: ProgressViewModel.VisibleButtons,
    minValue: Float,
    maxValue: Float,
) {
    val colors = MaterialTheme.colors
    val volumeColor = colors.secondary.toArgb()
    val repsColor = repsChartColor.toArgb()

    // Keeps the colours and stack labels in the same order as the values built in update, volume
    // first and reps second. If neither is shown, the data set keeps the colours its constructor
    // gave it.
    fun setColorsAndLabels(barDataSet: BarDataSet) {
        when {
            visibleButtons.volumeVisibleEnabled.second && visibleButtons.repsVisibleEnabled.second -> {
                barDataSet.colors = listOf(volumeColor, repsColor)

                barDataSet.stackLabels = arrayOf(
                    "Volume", "Reps"
                )
            }
            visibleButtons.volumeVisibleEnabled.second -> {
                barDataSet.colors = listOf(volumeColor)

                barDataSet.stackLabels = arrayOf(
                    "Volume"
                )
            }
            visibleButtons.repsVisibleEnabled.second -> {
                barDataSet.colors = listOf(repsColor)

                barDataSet.stackLabels = arrayOf(
                    "Reps"
                )
            }
        }
    }

    AndroidView(
        factory = { context ->
            BarChart(context).apply {
                setDrawBorders(false)
                setDrawMarkers(false)
                setScaleEnabled(false)
                // Touch and highlighting are off here, so selection comes only from the line
                // chart.
                setTouchEnabled(false)
                // The x range is set here and again in update, so a later change to minValue or
                // maxValue also reaches an existing chart.
                xAxis.axisMinimum = minValue
                xAxis.axisMaximum = maxValue
                legend.isEnabled = false
                xAxis.isEnabled = false
                axisRight.position = YAxis.YAxisLabelPosition.INSIDE_CHART
                axisLeft.isEnabled = false
                isHighlightPerTapEnabled = false
                isHighlightPerDragEnabled = false
                axisRight.isEnabled = false
                description.isEnabled = false
            }
        },
        modifier = modifier,
        update = { chart ->
            val entriesBarChart = arrayListOf<BarEntry>()
            fullData.onEach {
                // Each entry becomes one bar at its x position, and the branch order mirrors
                // setColorsAndLabels so stack values and colours match. With neither volume nor
                // reps shown, no bar is added and the chart gets an empty data set.
                when {
                    visibleButtons.volumeVisibleEnabled.second && visibleButtons.repsVisibleEnabled.second -> {
                        // Reps are multiplied by 100 and stacked on top of volume on the one right
                        // axis, so 25 reps add 2500. A missing volume or rep count counts as 0.
                        entriesBarChart.add(
                            BarEntry(
                                it.second,
                                floatArrayOf(
                                    it.first.volume?.weight?.value?.toFloat() ?: 0f,
                                    (it.first.totalReps?.totalReps ?: 0) * 100f,
                                )
                            )
                        )
                    }
                    visibleButtons.volumeVisibleEnabled.second -> {
                        entriesBarChart.add(
                            BarEntry(
                                it.second,
                                floatArrayOf(
                                    it.first.volume?.weight?.value?.toFloat() ?: 0f,
                                )
                            )
                        )
                    }
                    visibleButtons.repsVisibleEnabled.second -> {
                        entriesBarChart.add(
                            BarEntry(
                                it.second,
                                floatArrayOf(
                                    (it.first.totalReps?.totalReps ?: 0) * 100f,
                                )
                            )
                        )
                    }
                }
            }

            val barDataSet = BarDataSet(entriesBarChart, "Stacked Data").apply {
                setColorsAndLabels(this)

                setDrawIcons(false)
                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.RIGHT
            }

            val dataSets = listOf(barDataSet)
            val barData = BarData(dataSets).apply {
                // Bar width is in x units, so each bar spans half of one day position.
                barWidth = 0.5f
            }

            chart.apply {
                data = barData
                xAxis.axisMinimum = minValue
                xAxis.axisMaximum = maxValue
                // With fit-bars off, the chart keeps the x bounds set just above instead of
                // widening them to fit whole bars.
                setFitBars(false)
                invalidate()
            }
        }
    )
}

/**
 * Draws weight and E1RM as filled lines on the right axis, with x labels from MyXAxisFormatter,
 * and reports selected points through onEntrySelected.
 */
@Composable
private fun SL_ChartView_WeightAndE1rm(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    visibleButtons: ProgressViewModel.VisibleButtons,
    minValue: Float,
    maxValue: Float,
    drawCircles: Boolean,
    onEntrySelected: (ProgressDataEntry?) -> Unit,
) {
    // This composition context is used in update to load the fill gradients, while the factory
    // uses its own context parameter.
    val context = LocalContext.current

    val colors = MaterialTheme.colors
    val chartColorWeight = colors.secondary.toArgb()
    val chartColorE1rm = colors.primary.toArgb()
    // Axis text uses the surface content colour at disabled alpha, and the highlight line uses the
    // same colour at 20% alpha.
    val chartTextColor = colors.onSurface.copy(ContentAlpha.disabled).toArgb()
    val highlightColor = colors.onSurface.copy(0.20f).toArgb()

    AndroidView(
        factory = { context ->
            LineChart(context).apply {
                setDrawBorders(false)
                setDrawMarkers(false)
                setScaleEnabled(false)
                legend.isEnabled = false
                xAxis.valueFormatter = MyXAxisFormatter(fullData)
                xAxis.isEnabled = true
                xAxis.textColor = chartTextColor
                xAxis.typeface = ResourcesCompat.getFont(context, com.belvaro.lib.ui.R.font.public_sans_regular)
                axisLeft.isEnabled = false
                // Tapping and dragging both highlight points, which fires the listener set in
                // update.
                isHighlightPerTapEnabled = true
                isHighlightPerDragEnabled = true
                xAxis.axisMinimum = minValue
                xAxis.axisMaximum = maxValue
                // Right-axis labels are kept at least 1 unit apart.
                axisRight.granularity = 1f
                xAxis.enableGridDashedLine(12f, 12f, 0f)
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                axisRight.position = YAxis.YAxisLabelPosition.INSIDE_CHART
                axisRight.axisLineColor = context.getColor(android.R.color.transparent)
                axisRight.enableGridDashedLine(12f, 12f, 0f)
                axisRight.typeface = ResourcesCompat.getFont(context, com.belvaro.lib.ui.R.font.public_sans_regular)
                axisRight.textColor = chartTextColor
                description.isEnabled = false
            }

        },
        modifier = modifier,
        update = { chart ->
            val entriesPlaceholder = arrayListOf<Entry>()
            fullData.onEach {
                // The placeholder holds the same values as the weight line but is drawn fully
                // transparent. It is used only when neither line is shown, so the chart still has
                // data and a y range for its grid and x labels.
                entriesPlaceholder.add(
                    Entry(
                        it.second,
                        it.first.weight.weight?.value?.toFloat() ?: it.first.weight.seconds?.toFloat() ?: 0f
                    )
                )
            }

            val lineDataSetPlaceholder = LineDataSet(entriesPlaceholder, "Placeholder").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                color = Color.TRANSPARENT
                circleRadius = 0f
                setDrawCircleHole(false)
                setCircleColor(Color.TRANSPARENT)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = Color.TRANSPARENT
                highlightLineWidth = 0f
                lineWidth = 0f
                setDrawFilled(false)
            }

            val entriesWeight = arrayListOf<Entry>()
            fullData.onEach {
                // Weight falls back to the seconds value when there is no weight value, then to 0.
                entriesWeight.add(
                    Entry(
                        it.second,
                        it.first.weight.weight?.value?.toFloat() ?: it.first.weight.seconds?.toFloat() ?: 0f
                    )
                )
            }

            val lineDataSetWeight = LineDataSet(entriesWeight, "Weight").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                color = chartColorWeight
                circleRadius = 2f
                setDrawCircles(drawCircles)
                setDrawCircleHole(false)
                setCircleColor(chartColorWeight)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = highlightColor
                highlightLineWidth = 4f
                lineWidth = 1.8f
                setDrawFilled(true)
                // The gradient fill is set only if the drawable loads, and an alpha of 50 out of
                // 255 keeps it faint.
                ContextCompat.getDrawable(context, R.drawable.gradient_chart1)?.let {
                    it.alpha = 50
                    fillDrawable = it
                }
            }

            val entriesE1rm = arrayListOf<Entry>()
            fullData.filter { it.first.e1rm != null }.onEach {
                // Only entries with an E1RM are plotted, so this line can have fewer points than
                // the weight line. The seconds fallback applies when the E1RM has no weight value.
                entriesE1rm.add(
                    Entry(
                        it.second,
                        it.first.e1rm?.weight?.value?.toFloat() ?: it.first.weight.seconds?.toFloat() ?: 0f
                    )
                )
            }

            val lineDataSetE1rm = LineDataSet(entriesE1rm, "E1RM").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                color = chartColorE1rm
                // Above 100 points the circle radius drops to 0, which hides the circles even when
                // drawCircles is true.
                circleRadius = if (entriesE1rm.size > 100) 0f else 2f
                setDrawCircleHole(false)
                setDrawCircles(drawCircles)
                setCircleColor(chartColorE1rm)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = highlightColor
                lineWidth = 1.8f
                setDrawFilled(true)
                ContextCompat.getDrawable(context, R.drawable.gradient_chart2)?.let {
                    it.alpha = 20
                    fillDrawable = it
                }
                highlightLineWidth = 4f
            }

            chart.axisRight.setTextColor(chartTextColor)
            chart.xAxis.axisMinimum = minValue
            chart.xAxis.axisMaximum = maxValue

            val minDataValue: Float
            val maxDataValue: Float

            chart.apply {
                // Each branch sets the data and its y span: both lines, either one, or the
                // invisible placeholder. minDataValue and maxDataValue are assigned exactly once
                // in every branch.
                when {
                    visibleButtons.weightVisibleEnabled.second && visibleButtons.e1rmVisibleEnabled.second -> {
                        data = LineData(
                            lineDataSetWeight,
                            lineDataSetE1rm
                        )

                        minDataValue = min(lineDataSetWeight.yMin, lineDataSetE1rm.yMin)
                        maxDataValue = max(lineDataSetWeight.yMax, lineDataSetE1rm.yMax)
                    }
                    visibleButtons.weightVisibleEnabled.second -> {
                        data = LineData(
                            lineDataSetWeight,
                        )

                        minDataValue = lineDataSetWeight.yMin
                        maxDataValue = lineDataSetWeight.yMax
                    }
                    visibleButtons.e1rmVisibleEnabled.second -> {
                        data = LineData(
                            lineDataSetE1rm
                        )

                        minDataValue = lineDataSetE1rm.yMin
                        maxDataValue = lineDataSetE1rm.yMax
                    }
                    else -> {
                        data = LineData(
                            lineDataSetPlaceholder
                        )

                        minDataValue = lineDataSetPlaceholder.yMin
                        maxDataValue = lineDataSetPlaceholder.yMax
                        axisRight.setTextColor(Color.TRANSPARENT)
                    }
                }

                val valuesRange = maxDataValue - minDataValue

                // A positive span adds half the span below and a fifth above. Values from 60 to
                // 100 give a span of 40 and an axis from 40 to 108, which puts the lowest point
                // about 29% up the chart, near the top of the bar chart's 30% band.
                if (valuesRange > 0) {
                    axisRight.axisMinimum = minDataValue - (0.5f * valuesRange)
                    axisRight.axisMaximum = maxDataValue + (0.2f * valuesRange)
                } else {
                    max(0f, minDataValue - 10f)
                }

                invalidate()

                // Each update installs a new listener in place of the previous one, so the search
                // runs over the fullData of that update.
                setOnChartValueSelectedListener(
                    object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, h: Highlight?) {
                            // The selected point is matched back to its entry by exact x equality,
                            // and the first entry with that x wins. A null or unmatched entry
                            // sends nothing.
                            fullData.find { it.second == e?.x }?.let {
                                onEntrySelected(it.first)
                            }
                        }

                        override fun onNothingSelected() {
                            // Clearing the highlight reports null to the caller.
                            onEntrySelected(null)
                        }
                    }
                )
            }
        },
    )
}
