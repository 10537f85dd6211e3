/*
 * Relaunches an activity by rebuilding its back stack with MainActivity beneath the activity's own
 * launching intent.
 */
package com.belvaro.app.util

import android.app.Activity
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.belvaro.app.ui.main.MainActivity

fun Activity.restart() {
    with(this) {
        TaskStackBuilder.create(this)
                .addNextIntent(Intent(this, MainActivity::class.java))
                .addNextIntent(intent)
                .startActivities()
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0)
    }
}
