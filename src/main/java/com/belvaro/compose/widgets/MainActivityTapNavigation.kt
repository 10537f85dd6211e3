/*
 * Answers a widget tap by starting the intent from GoToAction.mainActivityIntent; the widget id
 * and parameters are unused.
 */
package com.belvaro.compose.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.belvaro.lib.core.temp.navigation.GoToAction

class MainActivityTapNavigation : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val intent = GoToAction.mainActivityIntent()
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
        // existing instance of the target.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }
}
