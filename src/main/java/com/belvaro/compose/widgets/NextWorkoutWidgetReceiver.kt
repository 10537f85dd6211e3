/*
 * Supplies Glance with a NextWorkoutWidget, built lazily on first access and then reused by this
 * receiver.
 */
package com.belvaro.compose.widgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class NextWorkoutWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget by lazy {
        NextWorkoutWidget()
    }
}
