/*
 * Checks for and requests Android's notification-posting permission, which needs a runtime grant
 * only on API 33 (Tiramisu) and above. A screen must call register with its ActivityResultCaller
 * before launchPermissionFlow, which otherwise fails its check and throws. Calling register again
 * replaces any earlier registration, and unregister clears the launcher, the listener and the
 * flag. After the prompt closes, the listener gets the permission state read again. If the
 * permission is already held, the listener gets true at once and no prompt is shown.
 */
package com.belvaro.app.belvaro3.repos.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Android implementation that checks and requests the runtime notification permission.
 */
class SL3NotificationPermissionRepoImpl(
    private val context: Context
) : SL3NotificationPermissionRepo {

    private var notificationPermissionLauncher: ActivityResultLauncher<String>? = null
    private var flowListener: ((Boolean) -> Unit)? = null
    private var registered: Boolean = false

    override fun hasNotificationPermission(): Boolean {
        // Below API 33 this is always true, because notifications need no runtime grant there.
        return !needsRuntimeNotificationPermission() || isRuntimeNotificationGranted()
    }

    override fun register(
        caller: ActivityResultCaller,
        onFlowCompleted: (Boolean) -> Unit
    ) {
        // Unregisters first so that calling register a second time never leaves an older launcher
        // or listener live.
        unregister()
        flowListener = onFlowCompleted
        notificationPermissionLauncher = caller.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // Ignores the granted flag that the contract returns and reads the actual permission
            // state again.
            flowListener?.invoke(hasNotificationPermission())
        }
        registered = true
    }

    override fun launchPermissionFlow() {
        check(registered) {
            "SL3NotificationPermissionRepoImpl must be registered before launching the permission flow."
        }

        if (hasNotificationPermission()) {
            flowListener?.invoke(true)
            return
        }

        val launcher = notificationPermissionLauncher
        if (launcher != null) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            flowListener?.invoke(hasNotificationPermission())
        }
    }

    override fun unregister() {
        notificationPermissionLauncher?.unregister()
        notificationPermissionLauncher = null
        flowListener = null
        registered = false
    }

    private fun needsRuntimeNotificationPermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    private fun isRuntimeNotificationGranted(): Boolean {
        if (!needsRuntimeNotificationPermission()) {
            return true
        }

        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }
}
