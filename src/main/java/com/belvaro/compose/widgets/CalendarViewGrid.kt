/*
 * Renders a grid of month calendars as a content-sized, start-aligned Glance Column whose body
 * comes from CalendarViewGridContent.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.wrapContentSize

/**
 * itemsInGrid holds rows of months, the outer list ordered top to bottom and each inner list
 * forming one row; it is passed on unchanged with the shared circle size.
 */
internal class CalendarViewGrid(
    private val itemsInGrid: List<List<WorkoutsConsistencyWidget.WorkoutMonth>>,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = GlanceModifier.wrapContentSize(),
            horizontalAlignment = Alignment.Start, content = CalendarViewGridContent(
                itemsInGrid = itemsInGrid, widget = widget, fittedCircleSize = fittedCircleSize
            )
        )
    }
}
