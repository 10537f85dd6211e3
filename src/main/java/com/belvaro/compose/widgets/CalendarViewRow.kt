/*
 * Lays out month calendars side by side in a content-sized Glance Row, top-aligned so calendars of
 * different heights share a top edge. The constructor values are forwarded unchanged to
 * CalendarViewRowContent, which selects and spaces the months.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.wrapContentSize

internal class CalendarViewRow(
    private val lastSixMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    private val monthsToShow: Int,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = GlanceModifier.wrapContentSize(),
            verticalAlignment = Alignment.Top, content = CalendarViewRowContent(
                lastSixMonths = lastSixMonths,
                monthsToShow = monthsToShow,
                widget = widget,
                fittedCircleSize = fittedCircleSize
            )
        )
    }
}
