/*
 * Lays out a vertical stack of month calendars inside a content-sized, start-aligned Glance
 * Column. All four constructor values go straight to CalendarViewColumnContent, which decides
 * which months appear and how they are spaced.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.wrapContentSize

/**
 * lastSixMonths is passed through as given; ordering and trimming happen only in the content
 * class.
 */
internal class CalendarViewColumn(
    private val lastSixMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    private val monthsToShow: Int,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = GlanceModifier.wrapContentSize(),
            horizontalAlignment = Alignment.Start, content = CalendarViewColumnContent(
                lastSixMonths = lastSixMonths,
                monthsToShow = monthsToShow,
                widget = widget,
                fittedCircleSize = fittedCircleSize
            )
        )
    }
}
