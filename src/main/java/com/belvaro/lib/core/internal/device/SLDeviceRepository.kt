/*
 * Reports whether the app is exempt from battery optimizations and opens the system settings
 * screen where the user can grant that exemption.
 */
package com.belvaro.lib.core.internal.device

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.belvaro.lib.core.api.device.DeviceRepository

class SLDeviceRepository(private val context: Context) : DeviceRepository {

    override fun isAppRunningInUnrestrictedMode(): Boolean
        {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.packageName
            // Below Android 12 (S) the platform check is skipped and the app is always reported as
            // unrestricted.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                true
            }
        }

    override fun requestUnrestrictedBatteryMode() {
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        context.startActivity(intent)
    }
}
