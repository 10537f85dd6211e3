/*
 * Emits the body of a vertical calendar stack: one CalendarMonthView per selected month, all drawn
 * with fittedCircleSize as dp, separated by calendarsSpacing-tall spacers.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentSize

internal class CalendarViewColumnContent(
    private val lastSixMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    private val monthsToShow: Int,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Reversing and then keeping the last monthsToShow entries selects the first monthsToShow
        // items of the original list in reverse order, e.g. [A,B,C,D,E,F] with 3 gives [C,B,A];
        // zero yields no calendars, and a negative count makes takeLast throw.
        lastSixMonths.reversed().takeLast(monthsToShow).forEachIndexed { index, month ->
            widget.CalendarMonthView(
                modifier = GlanceModifier.wrapContentSize(),
                month = month,
                overrideCircleSize = fittedCircleSize.dp
            )
            // The gap check uses monthsToShow rather than the list size, so if the list holds
            // fewer months than monthsToShow, a spacer also follows the final calendar.
            if (index < monthsToShow - 1) {
                Spacer(modifier = GlanceModifier.height(calendarsSpacing))
            }
        }
    }
}
