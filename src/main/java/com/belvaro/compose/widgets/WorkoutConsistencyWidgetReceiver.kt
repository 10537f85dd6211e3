/*
 * Binds WorkoutsConsistencyWidget to the system widget host, creating the widget lazily on first
 * use.
 */
package com.belvaro.compose.widgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class WorkoutConsistencyWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget by lazy { WorkoutsConsistencyWidget() }
}
