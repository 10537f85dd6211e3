/*
 * Glance click callback that opens the app's main activity, marked as launched from the widget.
 */
package com.belvaro.compose.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.belvaro.lib.core.temp.navigation.GoToAction

class TapAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        context.startActivity(GoToAction.mainActivityIntent(fromWidget = true).apply {
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // clears activities above an existing instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }
}
