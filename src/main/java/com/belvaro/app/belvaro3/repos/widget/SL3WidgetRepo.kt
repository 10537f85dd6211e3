/*
 * Declares the widget-pinning flow: register with an activity, request the widget, get completion,
 * unregister.
 */
package com.belvaro.app.belvaro3.repos.widget

import androidx.activity.ComponentActivity

interface SL3WidgetRepo {
    fun hasNextWorkoutWidget(): Boolean
    fun register(
        activity: ComponentActivity,
        onFlowCompleted: (Boolean) -> Unit,
    )

    fun requestNextWorkoutWidget()
    fun unregister()
}
