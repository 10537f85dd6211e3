package com.belvaro.app.belvaro3.repos.notification

import androidx.activity.result.ActivityResultCaller

/**
 * Small app-layer seam around Android's runtime notification permission flow.
 *
 * The repo hides the version split, callback registration, and cleanup required to
 * launch the permission prompt from a screen.
 */
interface SL3NotificationPermissionRepo {
    fun hasNotificationPermission(): Boolean

    /**
     * Must be called before launchPermissionFlow; onFlowCompleted receives whether permission is
     * granted once the flow ends.
     */
    fun register(
        caller: ActivityResultCaller,
        onFlowCompleted: (Boolean) -> Unit,
    )

    fun launchPermissionFlow()

    /**
     * Drops the launcher and callback so a finished screen is not held.
     */
    fun unregister()
}
