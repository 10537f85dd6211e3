/*
 * Reads the app's own package info to report its version name and version code, returning an empty
 * string or zero when the lookup fails.
 */
package com.belvaro.lib.core.api.util

import android.content.Context
import android.content.pm.PackageManager

fun getAppVersion(context: Context): String {
    return try {
        // Flag 0 asks only for the basic package info, which already holds both version fields.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun getAppVersionCode(context: Context): Int {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0
    }
}
