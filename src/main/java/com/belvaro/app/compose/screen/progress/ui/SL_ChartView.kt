/*
 * Draws a progress chart from two MPAndroidChart views stacked in a Compose Box: a line chart of
 * weight and E1RM, and a bar chart of volume and reps over its lower part. The public composable
 * works out one x window from the entries' x positions (the Float in each pair) and the chosen
 * interval. It passes the same bounds to both private charts so bars and points line up. Each
 * chart view is built once in AndroidView's factory; its update block resets the x range on every
 * recomposition but rebuilds datasets only when the entry list differs from the one last stored.
 * Selections on the line chart are mapped back to ProgressDataEntry objects and reported through
 * onEntrySelected.
 */
package com.belvaro.app.compose.screen.progress.ui

import android.graphics.Color
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.belvaro.app.R
import com.belvaro.app.compose.branding.repsChartColor
import com.belvaro.app.compose.data.util.dayStart
import com.belvaro.app.compose.data.util.today
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import kotlin.math.max
import kotlin.math.min

/**
 * Lays out both charts for one list of (entry, x position) pairs, where only entries dated before
 * now decide the window. The line chart fills the Box and the bar chart is aligned to its bottom.
 * onEntrySelected receives the tapped entry, or null when the selection is cleared.
 */
@Composable
fun SL_ChartView(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    interval: ProgressChartInterval,
    visibleButtons: ProgressViewModel.VisibleButtons,
    onEntrySelected: (ProgressDataEntry?) -> Unit,
) {
    // Nothing is drawn without an entry dated before now (an empty list, or only workouts moved to
    // a later date); the maxOf calls below need one.
    if (fullData.none { it.first.dateInMillis < today() }) return

    // Whole days between the latest past entry and the start of today
    val daysUntilToday = fullData.filter { it.first.dateInMillis < today() }.maxOf { it.first.dateInMillis }.let {
        ((dayStart(today()) - it) / DateUtils.DAY_IN_MILLIS).toInt()
    }

    // Right edge of the data, moved on by the days since the latest past entry. Example: largest
    // past x of 100, with that entry 3 whole days before today's start, gives max = 103.
    val max = fullData.filter { it.first.dateInMillis < today() }.maxOf { it.second } + daysUntilToday
    // Each fixed interval looks back that many days from max, floored at 0; for max = 103,
    // ONE_MONTH gives 73 and THREE_MONTHS gives 13. Any other interval shows everything from 0.
    val xMin = when (interval) {
        ProgressChartInterval.ONE_MONTH -> max(0f, max - 30)
        ProgressChartInterval.THREE_MONTHS -> max(0f, max - 90)
        ProgressChartInterval.SIX_MONTHS -> max(0f, max - 180)
        ProgressChartInterval.ONE_YEAR -> max(0f, max - 365)
        ProgressChartInterval.TWO_YEARS -> max(0f, max - 365 * 2)
        else -> 0f
    }
    // Leaves six x units of empty space to the right of max, so for max = 103 the axis ends at
    // 109.
    val xMax = max + 6

    // Point circles are turned off for the one-year, two-year and all-time intervals and kept for
    // shorter ones.
    val circleFilled = interval != ProgressChartInterval.ONE_YEAR
            && interval != ProgressChartInterval.TWO_YEARS
            && interval != ProgressChartInterval.ALL_TIME

    // Decides the bar chart's height from the weight and E1RM toggles. It takes the bottom 30%
    // when either line is shown and the full height when neither is.
    val showVolumeOrReps =
        visibleButtons.weightVisibleEnabled.second || visibleButtons.e1rmVisibleEnabled.second

    // Later Box children draw on top, so the bar chart covers the lower part of the line chart.
    // Touch is off on the bar chart, so taps there reach the line chart below.
    Box(modifier) {
        // Both charts receive xMin - 1, one unit left of the computed start, so their x ranges
        // stay identical.
        SL_ChartView_WeightAndE1rm(
            modifier = Modifier.fillMaxSize(),
            fullData = fullData,
            visibleButtons = visibleButtons,
            xMin = xMin - 1,
            xMax = xMax,
            circleFilled = circleFilled,
            onEntrySelected = onEntrySelected
        )

        SL_ChartView_RepsAndVolume(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(if (showVolumeOrReps) 0.3f else 1f)
                .align(Alignment.BottomCenter),
            fullData = fullData,
            visibleButtons = visibleButtons,
            xMin = xMin - 1,
            xMax = xMax
        )
    }
}

/**
 * Non-interactive stacked bar chart of volume and reps per entry. It uses the same x range as the
 * line chart and plots against a hidden right axis.
 */
@Composable
private fun SL_ChartView_RepsAndVolume(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    visibleButtons: ProgressViewModel.VisibleButtons,
    xMin: Float,
    xMax: Float
) {
    // Theme colors are read here during composition because the AndroidView factory and update
    // lambdas are not composable.
    val secondarySurfaceColor = MaterialTheme.colors.secondary.toArgb()
    val gradientReps = repsChartColor.toArgb()

    // Holds the list last turned into bar data; it starts empty, so the first update with entries
    // always builds the data.
    var fullDataCompare = remember { emptyList<Pair<ProgressDataEntry, Float>>() }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            BarChart(context).apply {
                setDrawBorders(false)
                setDrawMarkers(false)
                setScaleEnabled(false)
                // All input is turned off; selection belongs only to the line chart underneath.
                setTouchEnabled(false)
                isClickable = false
                isDragEnabled = false
                isLongClickable = false

                // The axis range is set here and set again in update, so a later change of xMin
                // or xMax reaches this chart.
                xAxis.axisMinimum = xMin
                xAxis.axisMaximum = xMax

                legend.isEnabled = false
                // With the x axis, both y axes, legend and description disabled, only the bars
                // themselves are drawn.
                xAxis.isEnabled = false
                axisRight.position = YAxis.YAxisLabelPosition.INSIDE_CHART
                axisLeft.isEnabled = false
                isHighlightPerTapEnabled = false
                isHighlightPerDragEnabled = false
                axisRight.isEnabled = false
                description.isEnabled = false
            }
        },
        update = { chart ->
            chart.xAxis.axisMinimum = xMin
            chart.xAxis.axisMaximum = xMax
            chart.notifyDataSetChanged()
            chart.invalidate()
            if (fullDataCompare == fullData) return@AndroidView
            fullDataCompare = fullData

            val stackedData = ArrayList<BarEntry>()

            fullData.forEach { entry ->
                val volume = entry.first.volume?.weight?.value?.toFloat() ?: 0f
                // Reps are multiplied by 100 before stacking, so 12 reps add 1200 to the bar
                // height. A missing total counts as 0.
                val reps = (entry.first.totalReps?.totalReps ?: 0f).toFloat() * 100

                // Branches are checked in order: both toggles give a two-value stack with volume
                // at the bottom and reps on top, and one toggle gives a single value.
                val values = when {
                    visibleButtons.volumeVisibleEnabled.second && visibleButtons.repsVisibleEnabled.second ->
                        floatArrayOf(volume, reps)

                    visibleButtons.volumeVisibleEnabled.second ->
                        floatArrayOf(volume)

                    visibleButtons.repsVisibleEnabled.second ->
                        floatArrayOf(reps)

                    else -> null
                }
                // With neither toggle on, no bar entries are added and the data set stays empty.
                if (values != null) {
                    stackedData.add(BarEntry(entry.second, values))
                }
            }

            val set = BarDataSet(stackedData, "Stacked Data")
            if (visibleButtons.volumeVisibleEnabled.second && visibleButtons.repsVisibleEnabled.second) {
                // Colors and stack labels follow the same order as the values in each stack,
                // volume then reps.
                set.setColors(secondarySurfaceColor, gradientReps)
                set.stackLabels = arrayOf("Volume", "Reps")
            } else if (visibleButtons.volumeVisibleEnabled.second) {
                set.setColors(secondarySurfaceColor)
                set.stackLabels = arrayOf("Volume")
            } else if (visibleButtons.repsVisibleEnabled.second) {
                set.setColors(gradientReps)
                set.stackLabels = arrayOf("Reps")
            }

            set.setDrawIcons(false)
            set.setDrawValues(false)

            set.axisDependency = YAxis.AxisDependency.RIGHT

            val data = BarData(set)
            data.barWidth = 0.5f

            chart.data = data
            chart.setFitBars(false)

            chart.invalidate()
        }
    )
}

/**
 * Line chart of weight and E1RM over the shared x range, with its own y range fitted to whichever
 * lines are visible. It reports highlighted points back as entries.
 */
@Composable
private fun SL_ChartView_WeightAndE1rm(
    modifier: Modifier,
    fullData: List<Pair<ProgressDataEntry, Float>>,
    visibleButtons: ProgressViewModel.VisibleButtons,
    xMin: Float,
    xMax: Float,
    circleFilled: Boolean,
    onEntrySelected: (ProgressDataEntry?) -> Unit
) {
    // This composition context is used in update to load the fill drawables; the factory uses its
    // own context parameter.
    val context = LocalContext.current

    // The weight line uses the theme's secondary color and the E1RM line uses the primary color.
    val primaryColor = MaterialTheme.colors.secondary.toArgb()
    val primaryColorVariant = MaterialTheme.colors.primary.toArgb()
    val disabledColor = MaterialTheme.colors.onSurface.copy(ContentAlpha.disabled).toArgb()
    // A faint onSurface tint used as the highlight line color for both weight and E1RM.
    val e1rmColor = MaterialTheme.colors.onSurface.copy(0.2f).toArgb()

    var fullDataCompare = remember { emptyList<Pair<ProgressDataEntry, Float>>() }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            LineChart(context).apply {
                setDrawBorders(false)
                setDrawMarkers(false)
                // These are the View's own scale properties, not chart zoom; pinch and double-tap
                // zoom are disabled on the next line.
                scaleX = 1f
                scaleY = 1f
                setScaleEnabled(false)
                // Dragging stays on so a finger can slide the highlight across points even though
                // zoom is off.
                isDragEnabled = true

                legend.isEnabled = false
                // The x labels come from MyXAxisFormatter, built from the list given when the view
                // is first created.
                xAxis.valueFormatter = MyXAxisFormatter(fullData)
                xAxis.isEnabled = true
                xAxis.textColor = disabledColor
                xAxis.typeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)

                description.isEnabled = false

                axisLeft.isEnabled = false

                // Tap and drag highlighting fire the selection listener set at the end of update.
                isHighlightPerTapEnabled = true
                isHighlightPerDragEnabled = true

                xAxis.axisMinimum = xMin
                xAxis.axisMaximum = xMax

                // Right axis labels step by at least one unit.
                axisRight.granularity = 1f
                xAxis.enableGridDashedLine(12f, 12f, 0f)
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                axisRight.position = YAxis.YAxisLabelPosition.INSIDE_CHART
                // The right axis line is hidden while its dashed grid lines and labels are kept.
                axisRight.axisLineColor = context.getColor(android.R.color.transparent)
                axisRight.enableGridDashedLine(12f, 12f, 0f)
                axisRight.typeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)
                axisRight.textColor = disabledColor
            }
        },
        update = { chart ->
            chart.xAxis.axisMinimum = xMin
            chart.xAxis.axisMaximum = xMax
            chart.notifyDataSetChanged()
            chart.invalidate()
            if (fullData == fullDataCompare) return@AndroidView
            fullDataCompare = fullData

            val datasets = ArrayList<ILineDataSet>(2).apply {
                // PLACEHOLDER
                add(
                    LineDataSet(
                        fullData.map {
                            // Same values as the weight line, so when both lines are toggled off
                            // the chart keeps the y range and x labels it would have had.
                            Entry(
                                it.second,
                                it.first.weight.weight?.value?.toFloat()
                                    ?: it.first.weight.seconds?.toFloat() ?: 0f
                            )
                        },
                        "Placeholder"
                    ).apply {
                        // All three sets plot against the right axis, the only y axis enabled.
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setDrawValues(false)

                        // Don't show it
                        color = Color.TRANSPARENT
                        // Zero radius and width plus transparent colors leave this set with
                        // nothing visible, including its highlight.
                        circleRadius = 0f
                        setDrawCircleHole(false)
                        setCircleColor(Color.TRANSPARENT)
                        setDrawHorizontalHighlightIndicator(false)
                        highLightColor = Color.TRANSPARENT
                        highlightLineWidth = 0f
                        lineWidth = 0f
                        setDrawFilled(false)
                    }
                )

                // WEIGHT
                add(
                    LineDataSet(
                        fullData.map {
                            // A weighted entry uses its weight; an entry with only a time uses its
                            // seconds; otherwise the point sits at 0.
                            Entry(
                                it.second,
                                it.first.weight.weight?.value?.toFloat()
                                    ?: it.first.weight.seconds?.toFloat() ?: 0f
                            )
                        },
                        "Weight"
                    ).apply {
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setDrawValues(false)

                        color = primaryColor
                        circleRadius = 2f
                        // Circles follow the interval rule; with a hole disabled they draw as
                        // solid dots.
                        setDrawCircles(circleFilled)
                        setDrawCircleHole(false)
                        setCircleColor(primaryColor)
                        setDrawHorizontalHighlightIndicator(false)

                        highLightColor = e1rmColor
                        highlightLineWidth = 4f
                        lineWidth = 1.8f

                        setDrawFilled(true)
                        // Fill alpha is on the 0 to 255 scale, so 50 is about a fifth opaque. If
                        // the drawable is not found, no fill drawable is set.
                        ContextCompat.getDrawable(context, R.drawable.gradient_chart1)?.let {
                            it.alpha = 50
                            fillDrawable = it
                        }
                    }
                )

                // E1RM
                add(
                    LineDataSet(
                        fullData.filter { it.first.e1rm != null }.map {
                            // Only entries with an E1RM become points, so this set can be shorter
                            // than the weight set. The seconds fallback applies only to an E1RM
                            // with no weight value.
                            Entry(
                                it.second,
                                it.first.e1rm?.weight?.value?.toFloat()
                                    ?: it.first.weight.seconds?.toFloat()
                                    ?: 0f
                            )
                        },
                        "E1RM"
                    ).apply {
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setDrawValues(false)

                        color = primaryColorVariant
                        // entryCount is read after the entries are passed in. Above 100 points the
                        // circles shrink to radius 0 even when circles are on.
                        circleRadius = if (entryCount > 100) 0f else 2f
                        setDrawCircleHole(false)
                        this.setDrawCircles(circleFilled)
                        setCircleColor(primaryColorVariant)
                        setDrawHorizontalHighlightIndicator(false)
                        highLightColor = e1rmColor
                        lineWidth = 1.8f
                        setDrawFilled(true)
                        ContextCompat.getDrawable(context, R.drawable.gradient_chart2)?.let {
                            // A lighter fill than the weight line, 20 out of 255.
                            it.alpha = 20
                            fillDrawable = it
                        }
                        highlightLineWidth = 4f
                    }
                )
            }

            chart.axisRight.textColor = disabledColor

            var min = 0f
            var max = 0f

            when {
                // The datasets list is indexed as placeholder 0, weight 1, E1RM 2; the y bounds
                // come from whichever sets are shown.
                visibleButtons.weightVisibleEnabled.second && visibleButtons.e1rmVisibleEnabled.second -> {
                    val lineData = LineData(datasets[1], datasets[2])
                    chart.data = lineData
                    min = min(datasets[1].yMin, datasets[2].yMin)
                    max = max(datasets[1].yMax, datasets[2].yMax)
                }

                visibleButtons.weightVisibleEnabled.second -> {
                    chart.data = LineData(datasets[1])
                    min = datasets[1].yMin
                    max = datasets[1].yMax
                }

                visibleButtons.e1rmVisibleEnabled.second -> {
                    chart.data = LineData(datasets[2])
                    min = datasets[2].yMin
                    max = datasets[2].yMax
                }

                else -> {
                    // With both lines hidden the invisible placeholder keeps the axes laid out,
                    // and its labels are made transparent below.
                    chart.data = LineData(datasets[0])
                    // don't draw values or anything...
                    min = datasets[0].yMin
                    max = datasets[0].yMax
                    chart.axisRight.textColor = Color.TRANSPARENT
                }
            }

            val between = max - min
            if (between > 0f) {
                // Extra room of half the spread below and a fifth above. Example: values 50 to 70
                // give a spread of 20, so the axis runs from 40 to 74.
                chart.axisRight.axisMinimum = min - 0.5f * between
                chart.axisRight.axisMaximum = max + 0.2f * between
            } else {
                // A flat line gets 10 units below it, not below 0.
                chart.axisRight.axisMinimum = max(0f, min - 10f)
            }

            chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // The highlighted point's x is matched against the x positions in fullData and
                    // the first entry with that exact x is reported. A null entry or no match
                    // reports nothing.
                    val selectedEntry = e?.x?.let { x -> fullData.firstOrNull { it.second == x } }
                    if (selectedEntry != null) onEntrySelected(selectedEntry.first)
                }

                override fun onNothingSelected() {
                    // Clearing the highlight reports null so the caller can drop its selected
                    // entry.
                    onEntrySelected(null)
                }

            })

            chart.invalidate()
        }
    )
}
