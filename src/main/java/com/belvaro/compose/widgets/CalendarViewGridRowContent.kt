/*
 * Emits one grid row: a CalendarMonthView for each month in itemsInRow, all drawn with the same
 * fittedCircleSize converted to dp and separated horizontally by calendarsSpacing.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize

internal class CalendarViewGridRowContent(
    private val itemsInRow: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        itemsInRow.forEachIndexed { rowIndex, month ->
            widget.CalendarMonthView(
                modifier = GlanceModifier.wrapContentSize(),
                month = month,
                overrideCircleSize = fittedCircleSize.dp
            )
            // Comparing against the row's own size leaves no trailing spacer; three months produce
            // month, gap, month, gap, month.
            if (rowIndex < itemsInRow.size - 1) {
                Spacer(modifier = GlanceModifier.width(calendarsSpacing))
            }
        }
    }
}
