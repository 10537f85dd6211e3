/*
 * Supplies the consistency Glance widget to the app widget system, creating it once per receiver
 * instance.
 */
package com.belvaro.app.compose.widgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class WorkoutConsistencyWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Lazy, so every read of glanceAppWidget returns this same instance.
     */
    private val widget by lazy { WorkoutsConsistencyWidget() }
    override val glanceAppWidget: GlanceAppWidget
        get() = widget
}
