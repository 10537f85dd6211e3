/*
 * Wraps one month calendar in a Glance Column that sizes to its content and aligns children to the
 * start edge. Every constructor value is forwarded unchanged to CalendarMonthViewColumnContent,
 * which supplies the column body.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.wrapContentSize
import java.time.DayOfWeek

/**
 * Implementing a composable function type lets an instance be passed, or invoked, wherever a
 * parameterless composable content block is expected.
 */
internal class CalendarMonthViewContent(
    private val showDaysOfTheWeek: Boolean,
    private val monthName: String,
    private val month: WorkoutsConsistencyWidget.WorkoutMonth,
    private val firstDayOfWeekIndex: Int,
    private val firstDayOfTheWeek: DayOfWeek,
    private val overrideCircleSize: Dp
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = GlanceModifier.wrapContentSize(),
            horizontalAlignment = Alignment.Start, content = CalendarMonthViewColumnContent(
                showDaysOfTheWeek = showDaysOfTheWeek,
                monthName = monthName,
                month = month,
                firstDayOfWeekIndex = firstDayOfWeekIndex,
                firstDayOfTheWeek = firstDayOfTheWeek,
                overrideCircleSize = overrideCircleSize
            )
        )
    }
}
