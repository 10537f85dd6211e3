/*
 * Glance tap callback that opens the app's main activity from a widget.
 */
package com.belvaro.app.compose.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class MainActivityTapNavigation : ActionCallback {

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val intent = GoToAction.mainActivityIntent()
        // NEW_TASK lets startActivity run from a non-Activity context. CLEAR_TOP clears activities
        // above an existing instance of the target instead of stacking them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }
}
