/*
 * Renders one progress-list row from a ProgressListData. On the left are the item's name, optional
 * info and bookmark icons, and its latest value. On the right is a 120 dp line chart of the whole
 * series. The row reports its exerciseId when tapped, and the info icon calls an optional
 * callback. toChartData turns the timestamped series into evenly spaced chart points; the
 * timestamps themselves are not plotted.
 */
package com.belvaro.app.compose.screen.main.progress.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.belvaro.app.R
import com.belvaro.app.compose.screen.progress.util.ProgressListData
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * One row of the progress list: the exercise (or total / body weight) name with its latest value,
 * a bookmark mark and, for the total, an info icon, beside a small line chart of its history.
 * Tapping the row reports the exercise id.
 */
@Composable
internal fun SLProgress_Item(
    viewObject: ProgressListData,
    isBookmarked: Boolean,
    onItemClicked: (String) -> Unit,
    onCalendarClicked: (() -> Unit)? = null
) {
    // This local is the one that data.data refers to inside the chart's apply block. In Kotlin, a
    // local variable takes precedence over the chart's own data property.
    val data = viewObject
    val context = LocalContext.current

    // The whole row is clickable and reports the item's exerciseId. For the total row that id is
    // "SL_TOTAL_WEIGHT".
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClicked(data.exerciseId) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f, fill = true),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null exerciseName means a non-exercise row: "SL_TOTAL_WEIGHT" is labelled as
                // the total, and any other id as body weight. weight(1f, false) lets a long name
                // shrink without pushing the icons off the row.
                Text(
                    modifier = Modifier.weight(1f, false),
                    text = data.exerciseName
                        ?: if (data.exerciseId == "SL_TOTAL_WEIGHT") stringResource(id = R.string.total)
                        else stringResource(id = R.string.body_weight),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )

                if (data.exerciseId == "SL_TOTAL_WEIGHT") {
                    Spacer(modifier = Modifier.width(8.dp))
                    // Only the total row has this icon. When onCalendarClicked is null, tapping it
                    // does nothing.
                    Icon(
                        modifier = Modifier
                            .size(18.dp)
                            .clickable { onCalendarClicked?.invoke() },
                        painter = painterResource(id = R.drawable.icon_info),
                        contentDescription = "info",
                        tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                    )
                }

                if (isBookmarked) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        modifier = Modifier.size(18.dp),
                        painter = painterResource(id = R.drawable.icon_bookmark),
                        contentDescription = "Bookmark",
                        tint = MaterialTheme.colors.secondary
                    )
                }
            }

            // Shows the last point of the series, so data.data must not be empty; last() throws on
            // an empty list.
            Text(
                text = when (data.exerciseGoalType) {
                    // Weight goals are shown with unit and 2 decimals. Every other goal type is
                    // shown as seconds: the value is formatted with 0 decimals, without a unit,
                    // then parsed to Int for the seconds string.
                    Exercise.GoalType.WEIGHT -> Weight(data.weightUnit, data.data.last().second.toDouble())
                        .toLocalizedString(context, 2)
                    else -> stringResource(
                        R.string.x_seconds,
                        Weight(data.weightUnit, data.data.last().second.toDouble()).toLocalizedStringWithoutUnit(
                            context,
                            0
                        ).toInt()
                    )
                },
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }

        // Read here because the AndroidView factory is not a composable context, so MaterialTheme
        // cannot be read inside it.
        val toColor = MaterialTheme.colors.secondary.toArgb()
        // The factory runs once per view instance, so the chart keeps the entries it was built
        // with; keying on data recreates the view whenever data changes.
        key(data) {
        AndroidView(
            modifier = Modifier.width(120.dp),
            factory = {
                LineChart(context).apply {
                    // Only the y values come from the series; toChartData supplies evenly spaced x
                    // values.
                    val entries: List<Entry> = ArrayList<Entry>().apply {
                        data.data.toChartData().forEach {
                            add(Entry(it.first, it.second))
                        }
                    }

                    // Values, circles and circle holes are switched off, so only a thin coloured
                    // line is drawn.
                    val dataSet = LineDataSet(entries, "")
                        .apply {
                            setDrawValues(false)
                            color = toColor
                            setDrawCircleHole(false)
                            setDrawCircles(false)
                            lineWidth = 1.8f
                        }

                    // Borders, markers, highlights, legend, axes and description are all disabled,
                    // leaving a bare sparkline.
                    setDrawBorders(false)
                    setDrawMarkers(false)
                    isHighlightPerDragEnabled = false
                    isHighlightPerTapEnabled = false
                    legend.isEnabled = false
                    xAxis.isEnabled = false
                    axisLeft.isEnabled = false
                    axisRight.isEnabled = false
                    description.isEnabled = false
                    // this.data is the chart's own property. It is set after the styling so the
                    // chart draws one line from this data set.
                    this.data = LineData(dataSet)
                    setTouchEnabled(false)
                    // Asks the chart to redraw with the data just assigned.
                    invalidate()
                }
            })
        }
    }
}

// Spreads the points evenly over an x range of 0..100, keeping only the y values.
private fun List<Pair<Long, Float>>.toChartData(): List<Pair<Float, Float>> {
    // Example: 4 points give a step of 25, so their x values are 0, 25, 50 and 75; the last point
    // never reaches 100. An empty list divides by zero, but the loop then never runs and the
    // result is empty.
    val xValuePeriod = 100f / this.size
    var xAxisDividerCurrent = 0f

    return ArrayList<Pair<Float, Float>>().apply {
        this@toChartData.forEach { pair ->
            this.add(Pair(xAxisDividerCurrent, pair.second))
            // x advances by the same step for every point, whatever the gap between the points'
            // timestamps.
            xAxisDividerCurrent += xValuePeriod
        }
    }
}
