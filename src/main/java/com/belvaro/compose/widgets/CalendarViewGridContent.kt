/*
 * Emits the grid body: each inner list of itemsInGrid becomes one top-aligned, content-sized Row
 * built by CalendarViewGridRowContent, stacked in order inside the caller's Column.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentSize

internal class CalendarViewGridContent(
    private val itemsInGrid: List<List<WorkoutsConsistencyWidget.WorkoutMonth>>,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Rows may differ in length; each Row wraps its own content, so a shorter row is simply
        // narrower.
        itemsInGrid.forEachIndexed { index, itemsInRow ->
            Row(
                modifier = GlanceModifier.wrapContentSize(),
                verticalAlignment = Alignment.Top,
                content = CalendarViewGridRowContent(
                    itemsInRow = itemsInRow,
                    widget = widget,
                    fittedCircleSize = fittedCircleSize
                )
            )
            // Spacers go only between rows, so n rows get n-1 gaps of calendarsSpacing, and an
            // empty grid emits nothing.
            if (index < itemsInGrid.size - 1) {
                Spacer(modifier = GlanceModifier.height(calendarsSpacing))
            }
        }
    }
}
