/*
 * Broadcast receiver that hosts the next-workout Glance widget.
 */
package com.belvaro.app.compose.widgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class NextWorkoutWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Lazy, so the widget instance is built once, on first access.
     */
    override val glanceAppWidget: GlanceAppWidget by lazy { NextWorkoutWidget() }
}
