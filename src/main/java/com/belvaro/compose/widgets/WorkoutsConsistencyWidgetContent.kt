/*
 * Builds the Glance content of the workouts consistency widget. It collects the last six months of
 * calendar data from the widget's processor as state and lays out a full-size themed column. The
 * column holds an empty toolbar row above the calendar. A tap anywhere on the column runs
 * TapAction with no parameters.
 */
package com.belvaro.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.compose.ui.unit.dp

@Composable
internal fun WorkoutsConsistencyWidgetContent(widget: WorkoutsConsistencyWidget) {
    // Until the flow emits, the calendar renders from an empty list, and each later emission
    // recomposes the content with the new data.
    val calendarViewData = widget.calendarProcessor.observeLastSixMonths()
        .collectAsState(emptyList())
        .value

    // Read so the content recomposes when the widget size changes
    LocalSize.current

    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .clickable(actionRunCallback<TapAction>(actionParametersOf()))
            .background(GlanceTheme.colors.widgetBackground)
    ) {
        // Toolbar
        Row(
            modifier = GlanceModifier
                .height(mainToolbarSize)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

        }

        widget.CalendarView(calendarViewData)
    }
}
