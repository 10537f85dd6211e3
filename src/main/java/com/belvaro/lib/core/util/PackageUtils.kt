/*
 * Reports whether the app is on its first install, judged by PackageManager's install time
 * equalling its last-update time. A failed package lookup counts as not first install.
 */
package com.belvaro.lib.core.util

import android.content.Context
import android.content.pm.PackageManager

fun isFirstInstall(context: Context): Boolean {
    var firstInstallTime: Long = 0
    var lastUpdateTime: Long = 0
    try {
        firstInstallTime = context.packageManager
            .getPackageInfo(context.packageName, 0).firstInstallTime
        lastUpdateTime = context.packageManager
            .getPackageInfo(context.packageName, 0).lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return false
    }
    return firstInstallTime == lastUpdateTime
}
