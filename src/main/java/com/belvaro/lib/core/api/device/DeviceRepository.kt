/*
 * Declares a request for unrestricted battery mode and a check of whether the app runs in it.
 */
package com.belvaro.lib.core.api.device

interface DeviceRepository {
    fun requestUnrestrictedBatteryMode()

    fun isAppRunningInUnrestrictedMode(): Boolean
}
