/*
 * Reports whether the app has not been updated since it was installed, by comparing the package's
 * timestamps.
 */
package com.belvaro.lib.core.temp.util

import android.content.Context
import android.content.pm.PackageManager

fun isFirstInstall(context: Context): Boolean {
    return try {
        // The two times are equal only while no update has been installed.
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime == context.packageManager.getPackageInfo(
            context.packageName, 0
        ).lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        // If the package lookup fails, the stack trace is printed and the result is false.
        e.printStackTrace()
        false
    }
}
