/*
 * Handles a tap on the workout widget. It opens the main activity and clears any activities above
 * it, then starts the workout activity on top, so Back from the workout returns to the main
 * screen.
 */
package com.belvaro.app.compose.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.belvaro.lib.core.temp.navigation.GoToAction

class WorkoutTapAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the callback's context is not an Activity.
        // CLEAR_TOP removes anything stacked above an existing main activity.
        context.startActivity(GoToAction.mainActivityIntent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        })

        // Started second so it lands above the main activity.
        context.startActivity(GoToAction.workoutActivityIntent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}
