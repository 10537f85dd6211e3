/*
 * Emits the body of a horizontal calendar strip, choosing months the same way as
 * CalendarViewColumnContent and separating them with calendarsSpacing-wide spacers.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize

internal class CalendarViewRowContent(
    private val lastSixMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    private val monthsToShow: Int,
    private val widget: WorkoutsConsistencyWidget,
    private val fittedCircleSize: Float
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // With six months and monthsToShow 2, the reversed list's last two entries give the second
        // then the first original month, left to right. Weekday headers are requested only when
        // exactly one month is shown.
        lastSixMonths.reversed().takeLast(monthsToShow).forEachIndexed { index, month ->
            widget.CalendarMonthView(
                modifier = GlanceModifier.wrapContentSize(),
                month = month,
                overrideCircleSize = fittedCircleSize.dp,
                showDaysOfTheWeek = monthsToShow == 1
            )
            // Gaps go after each index below monthsToShow - 1, so they fall between calendars when
            // the list holds at least monthsToShow months.
            if (index < monthsToShow - 1) {
                Spacer(modifier = GlanceModifier.width(calendarsSpacing))
            }
        }
    }
}
