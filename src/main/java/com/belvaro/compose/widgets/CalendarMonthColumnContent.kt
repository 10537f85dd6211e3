/*
 * Renders one month of a workout calendar inside a Glance widget column. It shows either a small
 * month title or a one-letter weekday header, followed by one row of circles per week. Each
 * non-null day is drawn as a tinted circle image, and each null day as an equally sized blank, so
 * every slot in a week row lines up under a header letter. Header cells, circles and blanks all
 * use overrideCircleSize when it is non-null, otherwise defaultCircleSize, which keeps their
 * widths equal.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.belvaro.compose.R
import java.time.DayOfWeek

/**
 * This is a composable ColumnScope extension function type, so an instance can be passed directly
 * to a Glance Column as its content.
 */
private class CalendarMonthColumnContent(
    private val showDaysOfTheWeek: Boolean,
    private val monthName: String,
    private val month: WorkoutsConsistencyWidget.WorkoutMonth,
    private val firstDayOfWeekIndex: Int,
    private val firstDayOfTheWeek: DayOfWeek,
    private val overrideCircleSize: Dp?,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // The month name and the weekday header are alternatives, and only one of them appears
        // above the weeks.
        if (!showDaysOfTheWeek) {
            Text(
                text = monthName,
                modifier = GlanceModifier.height(monthTitleSize),
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 10.sp,
                ),
            )
        } else {
            // Header row with the first letter of each weekday
            Row(
                modifier = GlanceModifier.wrapContentSize(),
            ) {
                (0 until 7).forEach { dayOfTheWeekIndex ->
                    Row {
                        // DayOfWeek.plus wraps around the week, so starting from SATURDAY the
                        // indices 0..6 give SATURDAY, SUNDAY, MONDAY and so on. take(1) then
                        // yields the uppercase first letter of the enum name, such as "S".
                        val dayOfTheWeekName = firstDayOfTheWeek.plus(dayOfTheWeekIndex.toLong()).name

                        Text(
                            text = dayOfTheWeekName.take(1),
                            modifier = GlanceModifier
                                .width(overrideCircleSize ?: defaultCircleSize)
                                .height(monthTitleSize),
                            style = TextStyle(
                                color = GlanceTheme.colors.onBackground,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )

                        // Six spacers go between the seven letters, with none after the last,
                        // matching the gaps between circles in the week rows below.
                        if (dayOfTheWeekIndex < 6) {
                            Spacer(modifier = GlanceModifier.width(circlesHorizontalSpacing))
                        }
                    }
                }
            }
        }

        // Weeks are stacked vertically, and each week gets its own column holding a row of days
        // followed by a vertical gap.
        month.weeks.forEachIndexed { weekIndex, week ->
            Column(
                modifier = GlanceModifier.wrapContentSize(),
            ) {
                Row(
                    modifier = GlanceModifier.wrapContentWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    week.days.forEachIndexed { index, day ->
                        Row(modifier = GlanceModifier.wrapContentSize()) {
                            // A null day keeps its slot as a circle-sized blank, so later days in
                            // the same week stay under the right weekday letter.
                            if (day != null) {
                                // The circle is tinted primary when day.isCompleted() returns true
                                // and surfaceVariant otherwise.
                                Image(
                                    provider = ImageProvider(R.drawable.circle),
                                    contentDescription = null,
                                    modifier = GlanceModifier
                                        .size(overrideCircleSize ?: defaultCircleSize),
                                    colorFilter = ColorFilter.tint(
                                        if (day.isCompleted()) {
                                            GlanceTheme.colors.primary
                                        } else {
                                            GlanceTheme.colors.surfaceVariant
                                        }
                                    ),
                                )
                            } else {
                                Spacer(
                                    modifier = GlanceModifier.size(overrideCircleSize ?: defaultCircleSize),
                                )
                            }

                            // A horizontal gap follows every day except the last, so a seven-day
                            // week gets six gaps, as in the header.
                            if (index < week.days.size - 1) {
                                Spacer(modifier = GlanceModifier.width(circlesHorizontalSpacing))
                            } else {
                                // The last day gets a zero-width spacer instead of the gap, so
                                // every day cell has the same children.
                                Spacer(modifier = GlanceModifier.width(0.dp))
                            }
                        }
                    }
                }

                // A vertical gap separates weeks but does not follow the last one, which gets a
                // zero-size spacer instead.
                if (weekIndex < month.weeks.size - 1) {
                    Spacer(modifier = GlanceModifier.size(circlesVerticalSpacing))
                } else {
                    Spacer(modifier = GlanceModifier.size(0.dp))
                }
            }
        }
    }
}
