/*
 * Glance tap callback that opens the main activity with openAddWorkout set.
 */
package com.belvaro.app.compose.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class TapAction : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // This argument is the only difference from MainActivityTapNavigation, which builds the
        // same intent without it.
        val intent = GoToAction.mainActivityIntent(
            openAddWorkout = true,
        )
        // Same flags as MainActivityTapNavigation, with NEW_TASK needed to launch from the
        // callback's context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }
}
